/*
 * Holds the views of one two-theme grid row, so ThemeGridAdapter can store it as the row's tag and
 * rebind a recycled row without looking its views up again.
 */
package com.android.inputmethod.online;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    final ThemeOnlineFragment fragment;
    ImageView firstThumb;
    TextView firstTitle;
    ImageView secondThumb;
    TextView secondTitle;
    FrameLayout secondContainer;
    ImageView firstBadge;
    ImageView secondBadge;

    private GridViewHolder(ThemeOnlineFragment fragment) {
        this.fragment = fragment;
    }

    GridViewHolder(ThemeOnlineFragment fragment, byte b) {
        this(fragment);
    }
}
