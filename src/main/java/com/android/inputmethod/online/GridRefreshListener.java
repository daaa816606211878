/*
 * Routes both pull gestures of the grid to ThemeGridBaseFragment.startLoad, so pulling down and
 * pulling up each restart the same full download rather than fetching a next page.
 */
package com.android.inputmethod.online;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final ThemeGridBaseFragment fragment;

    protected GridRefreshListener(final ThemeGridBaseFragment themeGridBaseFragment) {
        this.fragment = themeGridBaseFragment;
    }

    @Override
    public final void onPullDownToRefresh(final PullToRefreshBase<GridView> pullToRefreshBase) {
        this.fragment.startLoad();
    }

    @Override
    public final void onPullUpToRefresh(final PullToRefreshBase<GridView> pullToRefreshBase) {
        this.fragment.startLoad();
    }
}
