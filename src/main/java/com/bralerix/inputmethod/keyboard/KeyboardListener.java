/*
 * Declares the callbacks a keyboard sends for key presses and releases, code and text input, and
 * the start, finish and cancel of input, plus a query for whether input is active; onCodeInput
 * comes with and without coordinates.
 */
package com.bralerix.inputmethod.keyboard;

import com.android.inputmethod.latin.KeyInput;

public interface KeyboardListener {
    
    public static final KeyboardListener NULL_LISTENER = new NoOpKeyboardListener();
    
    public void onPressKey(int code, int repeatCount, boolean ofNewKey);
    
    public void onCodeInput(int code, int x, int y);
    
    public void onStartInput();
    
    public void onFinishInput();
    
    public void onCodeInput();
    
    public void onTextInput(String text);
    
    public void onCancelInput();
    
    public boolean isInputActive();
    
    public void onKeyPressed(KeyInput key);
    
    public void onKeyReleased(KeyInput key);
    
    public void onReleaseKey(int code, boolean withSliding);

}
