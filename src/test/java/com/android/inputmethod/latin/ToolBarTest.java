/*
 * Robolectric tests of the keyboard's toolbar on a running keyboard. Each test clicks a toolbar
 * button, works the popup or panel it opens, then checks the editor text, the saved preferences or
 * the layout. The helpers run the main looper between steps so that posted and timed work
 * finishes, and click returns the popup's content view so a test can reach the views inside it.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.InputSettings;
import com.android.inputmethod.latin.settings.ToolBarSettingActivity;
import com.synovik.ikeyboard.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The keyboard's toolbar and the panels it opens, on the running keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    /**
     * idleFor moves Robolectric's clock forward and runs the tasks that fall due, so waits such as
     * the long-press timeout or the T9 typing interval pass without real time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View click(ImeHarness h, int id) {
        h.inputView.findViewById(id).performClick();
        idle(0);
        // Null when the toolbar holds no popup after the click.
        return h.ime.toolBar.popup == null ? null : h.ime.toolBar.popup.getContentView();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void hidingAnItemInToolBarSettingsRemovesItFromTheRunningToolbar() {
        ImeHarness h = ImeHarness.start(TEXT);
        View coolFont = h.inputView.findViewById(R.id.tool_bar_cool_font);
        assertEquals(View.VISIBLE, coolFont.getVisibility());
        click(h, R.id.tool_bar_setting);
        // The settings button starts ToolBarSettingActivity from the service; the recorded intent
        // is used to build that activity under Robolectric, so its preferences are the real ones.
        Intent intent = shadowOf(h.ime.getApplication()).getNextStartedActivity();
        assertEquals(ToolBarSettingActivity.class.getName(), intent.getComponent().getClassName());
        ToolBarSettingActivity settings = Robolectric.buildActivity(ToolBarSettingActivity.class, intent).setup().get();

        ((CheckBoxPreference) settings.findPreference("pref_tool_bar_setting_cool_font")).setChecked(false);
        assertEquals(View.GONE, coolFont.getVisibility());
        ((CheckBoxPreference) settings.findPreference("tool_bar_setting_hide_all")).setChecked(true);
        assertEquals(View.GONE, h.inputView.findViewById(R.id.tool_bar_theme).getVisibility());
        ((CheckBoxPreference) settings.findPreference("tool_bar_setting_hide_all")).setChecked(false);
        assertEquals(View.VISIBLE, h.inputView.findViewById(R.id.tool_bar_theme).getVisibility());
        // Turning "hide all" off brings the items back, but cool font stays hidden because its own
        // preference is still unchecked.
        assertEquals(View.GONE, coolFont.getVisibility());
    }

    @Test
    public void utilityPanelSelectAllThenCutEmptiesTheField() {
        ImeHarness h = ImeHarness.start(TEXT);
        h.type("hello");
        View panel = click(h, R.id.tool_bar_selector);
        panel.findViewById(R.id.panel_select_all).performClick();
        // Select-all has to come first because cut removes only the selection; the toast text
        // shows that the cut path ran.
        panel.findViewById(R.id.panel_cut).performClick();
        assertEquals("", h.text());
        assertEquals(h.ime.getString(R.string.panel_toast_cut), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenCoolFontStylesTypedLettersUntilNone() {
        ImeHarness h = ImeHarness.start(TEXT);
        View picker = click(h, R.id.tool_bar_cool_font);
        // The pager's first child is a page of font styles: a GridView whose adapter builds each
        // style's item view.
        GridView page = (GridView) ((ViewPager) picker.findViewById(R.id.cool_fonts_viewpager)).getChildAt(0);
        // The third style: circled letters.
        page.getAdapter().getView(2, null, page).findViewById(R.id.font_item).performClick();
        assertFalse(h.ime.toolBar.popup.isShowing());
        h.type("a");
        assertEquals("\u24d0", h.text());

        click(h, R.id.tool_bar_cool_font).findViewById(R.id.reset_cool_font).performClick();
        h.type("a");
        // After the reset the new "a" is plain, while the styled letter typed before it stays.
        assertEquals("\u24d0a", h.text());
    }

    @Test
    public void moreOptionsT9ItemShowsCandidateLettersThatComposeOrCommit() {
        ImeHarness h = ImeHarness.start(TEXT);
        GridView grid = (GridView) click(h, R.id.more_option_button).findViewById(R.id.kbd_grid_view);
        // Items are matched by id rather than position because dragging can change the grid's
        // order (see the drag test); the item with id 8 turns T9 on.
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getItemIdAtPosition(i) == 8)
                grid.performItemClick(null, i, 8);
        assertTrue(InputSettings.isT9On(h.ime));
        assertFalse(h.ime.toolBar.popup != null && h.ime.toolBar.popup.isShowing());
        assertEquals(3, h.keyboardView().getKeyboard().keyboardId.element);

        ViewGroup letters = (ViewGroup) h.inputView.findViewById(R.id.t9_word_list);
        h.tap('2');
        // Key 2 offers three candidate letters; index 1 gives "b" here and index 0 gives "a" later
        // in the test.
        assertEquals(3, letters.getChildCount());
        letters.getChildAt(1).performClick();
        assertEquals("b", h.text());
        TextView composed = (TextView) h.inputView.findViewById(R.id.candidate_text);
        assertEquals("b", composed.getText().toString());
        h.tap('3'); // within the typing interval: adds to the composition
        letters.getChildAt(1).performClick();
        assertEquals("be", composed.getText().toString());
        h.tap('1');
        letters.getChildAt(0).performClick();
        assertEquals("be.", h.text());
        h.tap('2');
        letters.getChildAt(0).performClick();
        idle(2000); // a pause ends it
        h.tap('2');
        letters.getChildAt(1).performClick();
        // After the pause the composition starts afresh, so the candidate view shows only "b",
        // while the editor holds everything: "be." then "a" then "b" gives "be.ab".
        assertEquals("b", composed.getText().toString());
        assertEquals("be.ab", h.text());
    }

    @Test
    public void draggingAMoreOptionsItemReordersAndKeepsTheOrder() {
        ImeHarness h = ImeHarness.start(TEXT);
        View view = click(h, R.id.more_option_button);
        GridView grid = (GridView) view.findViewById(R.id.kbd_grid_view);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        long firstId = grid.getItemIdAtPosition(0);
        // The touch lands 5 px inside the first item and is held past the long-press timeout to
        // start the drag; the move then goes to the same spot on the second item.
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5);
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        touch(grid, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5);
        // The items slide while the window draws; the move lands when the slide ends.
        idle(500);
        touch(grid, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5);

        assertEquals(firstId, grid.getItemIdAtPosition(1));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.ime);
        // The saved positions show the swap was kept: the collection entry, which started first,
        // is now at 1, and the theme entry has moved up to 0.
        assertEquals(1, InputSettings.getCollectionPosition(prefs));
        assertEquals(0, InputSettings.getThemePosition(prefs));
    }

    @Test
    public void oneHandedButtonsMoveTheKeyboardToEitherSide() {
        ImeHarness h = ImeHarness.start(TEXT);
        click(h, R.id.tool_bar_location);
        // The layout is run again after each click because visibility and size changes appear in
        // the views' bounds only after measuring.
        h.layout();
        View frame = h.inputView.findViewById(R.id.keyboard_frame);
        View left = h.inputView.findViewById(R.id.toolbar_left);
        View right = h.inputView.findViewById(R.id.toolbar_right);
        assertEquals(0, frame.getLeft());
        assertEquals(right.getLeft(), frame.getRight());

        right.findViewById(R.id.right0).performClick();
        h.layout();
        // right0 moves the keyboard to the right: the saved side becomes 2, the right toolbar is
        // hidden and the frame now starts where the left toolbar ends.
        assertEquals(2, InputSettings.getOneHandedSide(h.ime));
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(left.getRight(), frame.getLeft());

        left.findViewById(R.id.left2).performClick();
        h.layout();
        assertFalse(InputSettings.isOneHanded(h.ime));
        assertEquals(h.inputView.getWidth(), frame.getWidth());
    }

    @Test
    public void resizeFrameDragChangesAndKeepsTheKeyboardHeight() {
        ImeHarness h = ImeHarness.start(TEXT);
        int height = h.keyboardView().getKeyboard().keyboardHeight;
        View frame = click(h, R.id.tool_bar_size);
        View handle = frame.findViewById(R.id.handle);
        // Dragging the handle from y 300 to 260 moves it up 40 px, so after confirming with
        // right_button the keyboard is 40 px taller; a 600 px keyboard would become 640.
        touch(handle, MotionEvent.ACTION_DOWN, 10, 300);
        touch(handle, MotionEvent.ACTION_MOVE, 10, 260);
        touch(handle, MotionEvent.ACTION_UP, 10, 260);
        idle(0);
        frame.findViewById(R.id.right_button).performClick();
        assertEquals(height + 40, h.keyboardView().getKeyboard().keyboardHeight);

        // A new input view, as after a configuration change, still has the new height, which shows
        // the height was saved and not only applied to the current view.
        h.showInputView();
        assertEquals(height + 40, h.keyboardView().getKeyboard().keyboardHeight);
    }
}
