/*
 * Scroll listener for the ranking list that ignores scroll movement and, each time the list comes
 * to rest, asks the runtime for a garbage collection, which the runtime may ignore.
 */
package com.android.inputmethod.online;

import android.widget.AbsListView;

final class ThemeListScrollListener implements AbsListView.OnScrollListener {
    final ThemeRankListFragment fragment;

    ThemeListScrollListener(final ThemeRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                System.gc();
                break;
            default:
                break;
        }
    }
}
