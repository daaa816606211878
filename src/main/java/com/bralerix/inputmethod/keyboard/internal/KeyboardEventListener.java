/*
 * Declares eleven calls that show a layout or palette, a palette-update notice, pause and resume
 * notices, and one query for pending input.
 */
package com.bralerix.inputmethod.keyboard.internal;

/** What PanelController asks of the keyboard switcher. */
public interface KeyboardEventListener {
    void showMainKeyboard();

    void showSymbols();

    void showSymbolsShifted();

    void showPhoneKeyboard();

    void showNumberKeyboard();

    void showSettingsKeyboard();

    void showEmojiPalette();

    void showEmoticonPalette();

    void showEmojiArtPalette();

    void showStickerPalette();

    void showAlternateSymbols();

    void onPaletteUpdate();

    void onKeyboardPaused();

    void onKeyboardResumed();

    boolean hasPendingInput();
}
