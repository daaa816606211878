package com.android.inputmethod.latin.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.synovik.ikeyboard.R;

/**
 * The strip above the keys (view suggestionarea of input_view). The static heights are the strip
 * plus keyboard heights that KeyboardSwitcher records per orientation in onStartInputView: the
 * current ones and the ones a keyboard of default height would give.
 */
public class SuggestionStripView extends LinearLayout {
    public static int portraitHeight;
    public static int landscapeHeight;
    public static int defaultPortraitHeight;
    public static int defaultLandscapeHeight;

    public SuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getStripHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
    }
}
