package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The keyboard layouts a custom input style can have: the keyboard's one alphabet layout
 * (R.array.kbd_alphabet).
 */
final class SubtypeSpinnerAdapter extends ArrayAdapter<String> {
    /** The layouts as the subtypes name them (KeyboardLayoutSet=...), and their subtype names. */
    static final String[] LAYOUTS = {"qwerty"};
    static final int[] SUBTYPE_NAMES = {R.string.subtype_qwerty};

    SubtypeSpinnerAdapter(final Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        add(context.getString(R.string.layout_qwerty));
    }
}
