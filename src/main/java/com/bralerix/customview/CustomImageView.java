package com.bralerix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The theme thumbnail of the custom theme editor's theme list. */
public class CustomImageView extends ImageView {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
