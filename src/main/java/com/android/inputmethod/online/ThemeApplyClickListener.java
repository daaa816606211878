/*
 * Handles the action button of a ranking row: a theme in state 1 or 2 is applied and the fragment
 * is registered for theme changes, while any other state opens the theme's market page.
 */
package com.android.inputmethod.online;

import android.view.View;

import com.android.inputmethod.online.domain.ThemeItem;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.MarketUtils;

final class ThemeApplyClickListener implements View.OnClickListener {
    final ThemeItem theme;
    final ThemeRankListAdapter adapter;

    ThemeApplyClickListener(final ThemeRankListAdapter themeRankListAdapter, final ThemeItem theme) {
        this.adapter = themeRankListAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(final View view) {
        // The live state, not the one parsed with the list: the theme may have been installed since.
        final int state = ThemeManager.getInstance(this.adapter.fragment.getActivity())
                .getThemeState(this.theme.getPackageName());
        // After applying, the fragment is added as a ThemeListener and the visible buttons are
        // redrawn at once, so the row's label changes without waiting for a callback.
        if (state == 1 || state == 2) {
            ThemeManager.getInstance(this.adapter.fragment.getActivity()).applyTheme(this.theme.getPackageName());
            ThemeManager.getInstance(this.adapter.fragment.getActivity()).addListener(this.adapter.fragment);
            this.adapter.fragment.refreshVisibleButtons();
            return;
        }
        MarketUtils.openInMarket(this.adapter.context, this.theme.getPackageName());
    }
}
