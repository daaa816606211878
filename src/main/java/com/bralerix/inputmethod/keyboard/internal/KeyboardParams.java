package com.bralerix.inputmethod.keyboard.internal;

/** Timing parameters of a layout. */
public final class KeyboardParams {
    /** Milliseconds after a reset during which a sliding input still counts as pending. */
    public int slideWindow;
}
