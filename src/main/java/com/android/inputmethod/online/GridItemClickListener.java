/*
 * Click handler bound to a row's first thumbnail; it opens the detail screen for the ThemeItem
 * captured when the row was last bound.
 */
package com.android.inputmethod.online;

import android.view.View;

import com.android.inputmethod.online.domain.ThemeItem;

final class GridItemClickListener implements View.OnClickListener {
    final ThemeGridAdapter adapter;
    final ThemeItem item;

    GridItemClickListener(ThemeGridAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineFragment.openThemeDetail(adapter.fragment, item);
    }
}
