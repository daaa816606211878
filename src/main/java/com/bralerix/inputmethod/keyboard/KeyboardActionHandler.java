/*
 * Declares callbacks for key presses (with an optional code and sticky value), key selection,
 * release, update, close and finish, plus a query for whether it is showing.
 */
package com.bralerix.inputmethod.keyboard;

public interface KeyboardActionHandler
{

    public abstract void onFinish();
    
    public abstract void onPressKey(KeyboardButton key);

    public abstract void onPressKeyWithCode(KeyboardButton key, int code);

    public abstract void onPressKeyAt(KeyboardButton key, int code, int sticky);
    
    public abstract void onSelectKey(Key key);
    
    public abstract void onReleaseKey(KeyboardButton key);

    public abstract boolean isShowing();

    public abstract void onUpdate();

    public abstract void onClose();
}
