/*
 * Robolectric tests that drive a real LatinIME through ImeHarness. Each test starts the keyboard
 * on an editor, taps keys by code and checks the editor's text or the keyboard's state. Together
 * they cover typing, delete, shift, the symbol and number layouts, the search action, key input
 * from another thread and switching themes.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.settings.InputAttributes;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.ikeyboarduirestruct.view.SearchEditText;
import com.bralerix.inputmethod.keyboard.KeyboardSwitcher;
import com.bralerix.inputmethod.keyboard.internal.PanelController;
import com.synovik.ikeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    @Test
    public void tappedKeysTypeIntoTheEditor() {
        ImeHarness h = ImeHarness.start(TEXT);
        h.type("hi");
        assertEquals("hi", h.text());
    }

    @Test
    public void deleteRemovesTheLastCharacter() {
        ImeHarness h = ImeHarness.start(TEXT);
        h.type("hi");
        h.tap(LatinIME.CODE_DELETE);
        assertEquals("h", h.text());
    }

    @Test
    public void shiftCapitalisesOneLetter() {
        ImeHarness h = ImeHarness.start(TEXT);
        h.tap(PanelController.CODE_SHIFT);
        h.type("hi");
        assertEquals("Hi", h.text());
    }

    @Test
    public void symbolsKeyGivesDigitsAndAbcGoesBack() {
        ImeHarness h = ImeHarness.start(TEXT);
        h.tap(PanelController.CODE_SYMBOLS);
        h.tap('1');
        h.tap(PanelController.CODE_ALPHABET);
        h.tap('a');
        assertEquals("1a", h.text());
    }

    @Test
    public void numberFieldStartsOnTheNumberPad() {
        ImeHarness h = ImeHarness.start(InputType.TYPE_CLASS_NUMBER);
        assertEquals(4, h.keyboardView().getKeyboard().keyboardId.element);
        h.tap('7');
        assertEquals("7", h.text());
    }

    @Test
    public void enterOnTheSearchFieldRunsItsSearchWithoutSuggestions() {
        ImeHarness h = ImeHarness.start(new SearchEditText(RuntimeEnvironment.getApplication(), null));
        final int[] action = {0};
        // The listener stores the action id it receives and reports the event as handled for any
        // non-zero id.
        h.editText.setOnEditorActionListener((view, id, event) -> (action[0] = id) != 0);
        h.tap('\n');
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        // Suggestions are checked against the same EditorInfo the harness passed to startInput, so
        // the check reflects what the search field reported.
        assertFalse(new InputAttributes(false, false).allowsSuggestions(h.editorInfo));
    }

    @Test
    public void keysFromAnotherThreadRunOnTheMainThread() throws InterruptedException {
        final ImeHarness h = ImeHarness.start(TEXT);
        h.type("hi");
        Thread repeat = new Thread(new Runnable() {
            @Override
            public void run() {
                h.ime.onCodeInput(LatinIME.CODE_DELETE, -1, -1);
            }
        });
        repeat.start();
        repeat.join();
        // The delete was sent from another thread, so right after join the text is unchanged; only
        // once the main looper runs its queued work does the delete apply, leaving "h".
        assertEquals("hi", h.text());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h", h.text());
    }

    @Test
    public void savedThemeIndexChangesTheKeyboardStyle() {
        ImeHarness h = ImeHarness.start(TEXT);
        // The index is saved, the flag is set, and onStartInputView is called again as a new input
        // session would call it, so the saved style gets applied.
        InputSettings.saveThemeIndex(PreferenceManager.getDefaultSharedPreferences(h.ime), 3);
        InputSettings.themeChanged = true;
        h.ime.onStartInputView(h.editorInfo, false);
        View container = KeyboardSwitcher.getInstance().getMainKeyboardView().getRootView()
                .findViewById(R.id.keyboard_layout);
        // Drawables are compared by constant state because each getDrawable call returns a new
        // object, while drawables from the same resource share one constant state.
        assertEquals(h.ime.getResources().getDrawable(R.drawable.keyboard_bg_basic_bright).getConstantState(),
                container.getBackground().getConstantState());
    }
}
