/*
 * Immutable pair of a theme id and the style resource that applyTheme wraps the context with; ids
 * are compared to skip reapplying a theme.
 */
package com.bralerix.inputmethod.keyboard;

final class KeyboardTheme {
    public final int id;
    public final int styleRes;

    public KeyboardTheme(int id, int styleRes) {
        this.id = id;
        this.styleRes = styleRes;
    }
}
