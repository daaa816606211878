package com.android.inputmethod.latin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of layout input_view: the suggestion strip, the keyboard frame and the one-handed toolbars.
 */
public final class InputView extends LinearLayout {

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the keyboard right by the layout's left padding. */
    public void setKeyboardLeftPadding(int px) {
        setPadding(px, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
