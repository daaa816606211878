package com.bralerix.inputmethod.keyboard.internal;

/** Typing attributes of a keyboard. */
public final class KeyboardAttributes {
    /** Milliseconds between two key events that still count as one run of typing. */
    public int typingInterval;
}
