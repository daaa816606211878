package com.android.inputmethod.online;

import android.view.View;

import com.android.inputmethod.online.domain.ThemeInfo;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.MarketUtils;

final class ThemeApplyClickListener implements View.OnClickListener {
    final ThemeInfo theme;
    final ThemeRankListAdapter adapter;

    ThemeApplyClickListener(final ThemeRankListAdapter themeRankListAdapter, final ThemeInfo theme) {
        this.adapter = themeRankListAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(final View view) {
        if (this.theme.isInstalled()) {
            ThemeManager.getInstance(this.adapter.fragment.getActivity()).applyTheme(this.theme.getPackageName());
            ThemeManager.getInstance(this.adapter.fragment.getActivity()).setListener(this.adapter.fragment);
            this.adapter.fragment.refreshVisibleButtons();
            return;
        }
        MarketUtils.openMarket(this.adapter.context, this.theme.getPackageName());
    }
}
