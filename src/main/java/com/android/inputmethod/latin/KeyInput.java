package com.android.inputmethod.latin;

/**
 * A key event as KeyboardListener.onKeyPressed/onKeyReleased hand it on. No view sends these: keys
 * travel as codes (see KeyboardListener).
 */
public final class KeyInput {
}
