package com.android.inputmethod.latin;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.settings.FontStyleRegistry;
import com.android.inputmethod.latin.settings.InputAttributes;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.KeyboardSwitcher;
import com.bralerix.theme.ThemeManager;
import com.synovik.ikeyboard.R;

/**
 * The input method service. KeyboardSwitcher owns the views; the keyboard view and the palettes
 * send their keys here as KeyboardListener calls: onPressKey(code, repeatCount, true) is a
 * press, onCodeInput(code, -1, -1) types the code, onReleaseKey(code, withSliding) is the release,
 * onTextInput(text) types text. Events from other threads (key repeat) are run on the main thread.
 */
public class LatinIME extends InputMethodService implements KeyboardListener {
    static final int CODE_DELETE = -5;
    private static final int CODE_ENTER = '\n';

    /** The running service, or null. */
    public static LatinIME instance;
    /** The user's word dictionary, which the account backup saves and restores. */
    public static final DictionaryHolder sDictionaryHolder = new DictionaryHolder();

    /** Configuration orientation: 1 portrait, 2 landscape. */
    public int orientation;
    /** Build the layouts for the default subtype because the system names no current one. */
    public boolean useDefaultSubtype;
    /** Set by whoever opens a settings screen from the keyboard that should close it on return. */
    public boolean shouldCloseKeyboard;
    /** How the keyboard is sized: 2 keeps its height between the settings' limits. */
    public int displayMode;
    /** The toolbar of the current input view. */
    public ToolBar toolBar;

    private KeyboardSwitcher switcher;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        orientation = getResources().getConfiguration().orientation;
        SettingsManager.init(this);
        InputMethodSwitchChecker.init(this);
        SoundSettingManager.init(this);
        // Loads the saved theme package, background image and text colour into InputSettings.
        ThemeManager.getInstance(this);
        KeyboardSwitcher.init(this);
        switcher = KeyboardSwitcher.getInstance();
        FontStyleRegistry.getInstance().initialize();
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // A new view reads the settings as they are now: nothing is left to rebuild for.
        InputSettings.themeChanged = InputSettings.wallpaperChanged = InputSettings.settingsChanged =
                InputSettings.fontChanged = false;
        final View inputView = switcher.createInputView(false);
        toolBar = new ToolBar(this, inputView);
        return inputView;
    }

    /** Gives KeyboardSwitcher the listener that follows the input view and its enabled state. */
    public void createViewListener() {
        switcher.setViewListener(new InputViewListener() {
            private View strip;

            @Override
            public void setEnabled(boolean enabled) {
                if (strip != null)
                    strip.setEnabled(enabled);
            }

            @Override
            public void setInputView(InputView inputView) {
                strip = inputView.findViewById(R.id.suggestionarea);
            }

            @Override
            public void onHidden() {
            }
        });
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        // The settings app changed the theme, wallpaper, font or another setting: rebuild the view.
        if (InputSettings.themeChanged || InputSettings.wallpaperChanged || InputSettings.settingsChanged
                || InputSettings.fontChanged) {
            setInputView(onCreateInputView());
        }
        useDefaultSubtype = SettingsManager.getInstance().getCurrentSubtype() == null;
        // The language key switches to any other enabled input method, not only to our subtypes.
        switcher.onStartInputView(editorInfo, new InputAttributes(
                InputSettings.readLanguageKeyEnabled(PreferenceManager.getDefaultSharedPreferences(this)), true));
        switcher.setPaused(false);
        toolBar.refreshT9();
    }

    /** Builds the layouts again at the current size (one-handed mode, a new height). */
    public void reloadKeyboard() {
        onStartInputView(getCurrentInputEditorInfo(), true);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        switcher.setPaused(true);
        if (toolBar != null)
            toolBar.dismissPopup();
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        switcher.onUpdateSelection();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        switcher.onFinishInput();
        switcher.resetAllViews();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        switcher.onViewHidden();
    }

    /** The service then creates and starts a new input view (onCreateInputView, onStartInputView). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    /** The editor's caps mode at the cursor (TextUtils.CAP_MODE_*), 0 when it asks for none. */
    public int getAutoCapsState() {
        final InputConnection ic = getCurrentInputConnection();
        final EditorInfo editorInfo = getCurrentInputEditorInfo();
        if (ic == null || editorInfo == null || editorInfo.inputType == 0)
            return 0;
        return ic.getCursorCapsMode(editorInfo.inputType);
    }

    /** Selected text is never re-capitalised by the shift key. */
    public int getRecapitalizeState() {
        return 0;
    }

    public boolean isVoiceInputAvailable() {
        return SettingsManager.getInstance().isShortcutReady();
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            handler.post(r);
    }

    /** A key went down (repeatCount counts the repeats of a held key). */
    protected void onKeyPress(int code, int repeatCount) {
        switcher.onPressKey(code, true);
        SoundSettingManager.getInstance().playKeySound(code);
    }

    /** Types one code point: the path of every character key. Letters take the cool font. */
    protected void commitCodePoint(InputConnection ic, int codePoint) {
        codePoint = FontStyleRegistry.getInstance().getStyledCode(this, codePoint);
        ic.commitText(new String(Character.toChars(codePoint)), 1);
    }

    private void onCode(int code) {
        // With T9 on, a digit shows its key's letters in the candidate-letter bar.
        if (toolBar != null && toolBar.t9Host != null && toolBar.t9Host.onKey(code))
            return;
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            if (code == CODE_DELETE)
                deleteBeforeCursor(ic);
            else if (code == CODE_ENTER)
                performEnter(ic);
            else if (code > 0)
                commitCodePoint(ic, code);
        }
        switcher.changeKeyboardMode(code);
    }

    /** Deletes the selection, else the character (or surrogate pair) before the cursor. */
    private static void deleteBeforeCursor(InputConnection ic) {
        if (!TextUtils.isEmpty(ic.getSelectedText(0))) {
            ic.commitText("", 1);
            return;
        }
        final CharSequence before = ic.getTextBeforeCursor(2, 0);
        final boolean pair = before != null && before.length() == 2
                && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
        ic.deleteSurroundingText(pair ? 2 : 1, 0);
    }

    /** Runs the editor's action when it has one, else types a new line. */
    private void performEnter(InputConnection ic) {
        final EditorInfo editorInfo = getCurrentInputEditorInfo();
        final int action = editorInfo == null ? EditorInfo.IME_ACTION_NONE
                : editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (action > EditorInfo.IME_ACTION_NONE
                && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0)
            ic.performEditorAction(action);
        else
            commitCodePoint(ic, CODE_ENTER);
    }

    @Override
    public void onPressKey(final int code, final int repeatCount, boolean ofNewKey) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onKeyPress(code, repeatCount);
            }
        });
    }

    @Override
    public void onCodeInput(final int code, int x, int y) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onCode(code);
            }
        });
    }

    @Override
    public void onReleaseKey(final int code, final boolean withSliding) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                switcher.onReleaseKey(code, withSliding);
            }
        });
    }

    @Override
    public void onTextInput(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                final InputConnection ic = getCurrentInputConnection();
                if (ic != null && text != null)
                    ic.commitText(text, 1);
            }
        });
    }

    @Override
    public void onStartInput() {
    }

    @Override
    public void onCodeInput() {
    }

    @Override
    public void onCancelInput() {
    }

    @Override
    public boolean isInputActive() {
        return getCurrentInputConnection() != null && isInputViewShown();
    }

    @Override
    public void onKeyPressed(KeyInput key) {
    }

    @Override
    public void onKeyReleased(KeyInput key) {
    }
}
