/*
 * Holds one key's restyling: the key code, its replacement code point and the glyph string.
 */
package com.android.inputmethod.latin.settings;

final class FontStyleEntry {
    public int keyCode;
    public int code;
    public String glyph;

    FontStyleEntry() {
    }
}
