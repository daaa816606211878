package com.bralerix.inputmethod.keyboard.internal;

import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardSwitcher;

/**
 * Which layout or palette the keyboard shows, and the shift state of the letters. Codes: -1 shift
 * (off, shifted, locked in turn), -2 symbols (and their second page), -3 letters, -6 alternate
 * symbols, -7 settings keyboard, -11 emoji, -14 emoticons, -15 emoji art, -16 stickers. Any other
 * code typed on the letters ends a one-shot shift; the editor's auto-caps state then decides.
 */
public final class PanelController {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SYMBOLS = -2;
    public static final int CODE_ALPHABET = -3;
    public static final int CODE_ALT_SYMBOLS = -6;
    public static final int CODE_SETTINGS = -7;
    public static final int CODE_EMOJI = -11;
    public static final int CODE_EMOTICON = -14;
    public static final int CODE_EMOJI_ART = -15;
    public static final int CODE_STICKER = -16;

    private static final int MODE_ALPHABET = 0;
    private static final int MODE_SYMBOLS = 1;
    private static final int MODE_SYMBOLS_SHIFTED = 2;
    private static final int MODE_ALT_SYMBOLS = 3;
    private static final int MODE_SETTINGS = 4;
    private static final int MODE_PALETTE = 5;

    private final KeyboardSwitcher switcher;
    private int mode = MODE_ALPHABET;
    private int savedMode = -1;

    public PanelController(KeyboardSwitcher switcher) {
        this.switcher = switcher;
    }

    /** Shows the letters (or the layout saved by saveState), then asks for the auto-caps state. */
    public void loadKeyboard() {
        if (savedMode > MODE_ALPHABET && savedMode < MODE_PALETTE)
            show(savedMode);
        else
            showAlphabet(DrawingContext.UNSHIFTED);
        savedMode = -1;
        switcher.onPaletteUpdate();
    }

    public void saveState() {
        savedMode = mode;
    }

    public void setPaused(boolean paused) {
        if (paused)
            switcher.onKeyboardPaused();
        else
            switcher.onKeyboardResumed();
    }

    /** Layouts change on code input, so a press alone changes nothing. */
    public void onPressKey(int code, boolean isSinglePointer, int autoCaps) {
    }

    public void onReleaseKey(int code, boolean withSliding) {
    }

    public void onCodeInput(int code, int autoCaps) {
        switch (code) {
        case CODE_SHIFT:
            if (mode == MODE_ALPHABET)
                setShift((shiftState() + 1) % 3);
            break;
        case CODE_SYMBOLS:
            show(mode == MODE_SYMBOLS ? MODE_SYMBOLS_SHIFTED : MODE_SYMBOLS);
            break;
        case CODE_ALPHABET:
            showAlphabet(autoCaps != 0 ? DrawingContext.SHIFTED : DrawingContext.UNSHIFTED);
            break;
        case CODE_ALT_SYMBOLS:
            show(MODE_ALT_SYMBOLS);
            break;
        case CODE_SETTINGS:
            show(MODE_SETTINGS);
            break;
        case CODE_EMOJI:
            mode = MODE_PALETTE;
            switcher.showEmojiPalette();
            break;
        case CODE_EMOTICON:
            mode = MODE_PALETTE;
            switcher.showEmoticonPalette();
            break;
        case CODE_EMOJI_ART:
            mode = MODE_PALETTE;
            switcher.showEmojiArtPalette();
            break;
        case CODE_STICKER:
            mode = MODE_PALETTE;
            switcher.showStickerPalette();
            break;
        default:
            updateShiftState(autoCaps, 0);
            break;
        }
    }

    /** On the letters and unless shift is locked, shift follows the editor's auto-caps state. */
    public void updateShiftState(int autoCaps, int recapitalize) {
        if (mode == MODE_ALPHABET && shiftState() != DrawingContext.SHIFT_LOCKED
                && !switcher.hasPendingInput())
            setShift(autoCaps != 0 ? DrawingContext.SHIFTED : DrawingContext.UNSHIFTED);
    }

    public void reset() {
        if (mode == MODE_ALPHABET)
            setShift(DrawingContext.UNSHIFTED);
    }

    /** A palette was closed: back to the letters. */
    public void onClosed() {
        showAlphabet(DrawingContext.UNSHIFTED);
    }

    private void showAlphabet(int shiftState) {
        show(MODE_ALPHABET);
        setShift(shiftState);
    }

    private void show(int newMode) {
        mode = newMode;
        switch (newMode) {
        case MODE_SYMBOLS:
            switcher.showSymbols();
            break;
        case MODE_SYMBOLS_SHIFTED:
            switcher.showSymbolsShifted();
            break;
        case MODE_ALT_SYMBOLS:
            switcher.showAlternateSymbols();
            break;
        case MODE_SETTINGS:
            switcher.showSettingsKeyboard();
            break;
        default:
            switcher.showMainKeyboard();
            break;
        }
    }

    private int shiftState() {
        KeyboardLayout layout = switcher.getKeyboard();
        return layout == null ? DrawingContext.UNSHIFTED : layout.keyState.shiftState;
    }

    private void setShift(int state) {
        KeyboardLayout layout = switcher.getKeyboard();
        if (layout != null && layout.keyState.shiftState != state) {
            layout.keyState.shiftState = state;
            switcher.getMainKeyboardView().invalidate();
        }
    }
}
