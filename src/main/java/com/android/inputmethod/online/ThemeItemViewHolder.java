/*
 * Holds the child views of one ranking row so ThemeRankListAdapter can rebind a recycled row
 * without lookups; it is stored as the row's tag, which refreshVisibleButtons also checks to find
 * rows.
 */
package com.android.inputmethod.online;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ThemeItemViewHolder {
    Button applyButton;
    TextView downloadCount;
    ImageView rankIcon;
    RatingBar ratingBar;
    TextView name;
    View detailView;
    ImageView themeImage;
    final ThemeRankListFragment fragment;

    private ThemeItemViewHolder(final ThemeRankListFragment fragment) {
        this.fragment = fragment;
    }

    ThemeItemViewHolder(ThemeRankListFragment fragment, byte b) {
        this(fragment);
    }
}
