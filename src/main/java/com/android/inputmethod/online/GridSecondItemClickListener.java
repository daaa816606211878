/*
 * Click handler for a row's second thumbnail; it passes its captured ThemeItem to
 * ThemeOnlineFragment.openThemeDetail, just as the first-item handler does.
 */
package com.android.inputmethod.online;

import android.view.View;

import com.android.inputmethod.online.domain.ThemeItem;

final class GridSecondItemClickListener implements View.OnClickListener {
    final ThemeItem item;
    final ThemeGridAdapter adapter;

    GridSecondItemClickListener(ThemeGridAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineFragment.openThemeDetail(adapter.fragment, item);
    }
}
