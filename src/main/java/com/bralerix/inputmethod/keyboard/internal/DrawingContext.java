package com.bralerix.inputmethod.keyboard.internal;

/**
 * Drawing state shared by the keys of one layout: the shift state that PanelController sets and
 * the keyboard view draws (shifted keys, lit shift key).
 */
public final class DrawingContext {
    public static final int UNSHIFTED = 0;
    public static final int SHIFTED = 1;
    public static final int SHIFT_LOCKED = 2;

    public int shiftState = UNSHIFTED;

    public boolean isShifted() {
        return shiftState != UNSHIFTED;
    }
}
