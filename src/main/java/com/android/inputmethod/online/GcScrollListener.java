/*
 * Scroll listener for the theme list that asks the runtime to collect garbage each time scrolling
 * comes to rest; position changes themselves trigger nothing.
 */
package com.android.inputmethod.online;

import android.widget.AbsListView;

final class GcScrollListener implements AbsListView.OnScrollListener {
    final ThemeOnlineFragment fragment;

    GcScrollListener(ThemeOnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                System.gc();
                break;
        }
    }
}
