package com.bralerix.inputmethod.keyboard;

import java.util.Locale;

/**
 * Names one built layout: its element (0-6 main layouts, 10-16 emoji categories), the subtype's
 * locale and the editor's mode.
 */
public final class KeyboardId {
    public static final int MODE_TEXT = 0;
    public static final int MODE_PHONE = 4;
    public static final int MODE_NUMBER = 5;

    public final int element;
    public final Locale locale;
    public final int mode;

    public KeyboardId(int element, Locale locale, int mode) {
        this.element = element;
        this.locale = locale;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "KeyboardId[" + element + " " + locale + " mode " + mode + "]";
    }
}
