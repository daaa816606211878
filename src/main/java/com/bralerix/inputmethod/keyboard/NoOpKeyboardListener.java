/*
 * Each overridden KeyboardListener callback has an empty body, so every press, release, code, text
 * and input-lifecycle event is dropped with no state kept between calls.
 */
package com.bralerix.inputmethod.keyboard;

import com.android.inputmethod.latin.KeyInput;

/** The listener of views that are not attached to the input method: drops every event. */
public final class NoOpKeyboardListener implements KeyboardListener {
    @Override
    public void onPressKey(int code, int repeatCount, boolean ofNewKey) {
    }

    @Override
    public void onCodeInput(int code, int x, int y) {
    }

    @Override
    public void onStartInput() {
    }

    @Override
    public void onFinishInput() {
    }

    @Override
    public void onCodeInput() {
    }

    @Override
    public void onTextInput(String text) {
    }

    @Override
    public void onCancelInput() {
    }

    @Override
    public boolean isInputActive() {
        // The one callback that returns a value reports no active input, so a caller that checks
        // isInputActive first will treat a view with this listener as idle.
        return false;
    }

    @Override
    public void onKeyPressed(KeyInput key) {
    }

    @Override
    public void onKeyReleased(KeyInput key) {
    }

    @Override
    public void onReleaseKey(int code, boolean withSliding) {
    }
}
