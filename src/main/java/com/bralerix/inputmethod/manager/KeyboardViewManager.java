/*
 * A process-wide singleton that stores the MainKeyboardView last passed to setKeyboardView. A
 * later call replaces it, and null is accepted.
 */
package com.bralerix.inputmethod.manager;

import com.bralerix.inputmethod.keyboard.MainKeyboardView;

/** Holds the keyboard view of the current input view. */
public final class KeyboardViewManager {
    private static final KeyboardViewManager INSTANCE = new KeyboardViewManager();

    private MainKeyboardView keyboardView;

    private KeyboardViewManager() {
    }

    public static KeyboardViewManager getInstance() {
        return INSTANCE;
    }

    public void setKeyboardView(MainKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }
}
