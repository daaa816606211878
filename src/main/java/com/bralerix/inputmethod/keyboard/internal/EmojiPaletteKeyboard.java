package com.bralerix.inputmethod.keyboard.internal;

import android.content.SharedPreferences;

import com.bralerix.inputmethod.keyboard.KeyboardLayout;

/** One page of an emoji category, at most maxKeysPerPage keys; category 0 is the recents page. */
public final class EmojiPaletteKeyboard extends EditableKeyboard {
    public EmojiPaletteKeyboard(int width, SharedPreferences prefs, KeyboardLayout template,
            int maxKeysPerPage, int categoryIndex) {
        super(template, prefs, width, maxKeysPerPage, categoryIndex == 0);
    }
}
