package com.bralerix.inputmethod.keyboard;

import android.widget.TextView;

/** The text view of an emoticon cell. */
final class EmoticonViewHolder {
    TextView textView;
}
