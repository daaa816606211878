/*
 * Reports list positions to a ScrollPositionCallback at two moments: once, on the first onScroll
 * that shows items, and again each time scrolling comes to rest. onScroll caches the latest first
 * position and count. onScrollStateChanged then reports them when the state becomes idle, so only
 * resting positions are sent after the first report.
 */
package com.bralerix.utils;

import android.widget.AbsListView;

public final class ScrollPositionNotifier implements AbsListView.OnScrollListener {
    private int firstVisibleItem;
    private ScrollPositionCallback listener;
    private boolean initialScrollPending;
    private int visibleItemCount;

    public ScrollPositionNotifier(ScrollPositionCallback scrollPositionCallback) {
        this.firstVisibleItem = 0;
        this.visibleItemCount = 0;
        this.initialScrollPending = true;
        this.listener = scrollPositionCallback;
    }

    public final void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalItemCount) {
        this.firstVisibleItem = firstVisible;
        this.visibleItemCount = visibleCount;
        // The list can call onScroll with a count of 0 before items are laid out, so waiting for a
        // positive count makes the first report carry real values.
        if (this.initialScrollPending && visibleCount > 0) {
            if (this.listener != null) {
                this.listener.onPositionChanged(firstVisible, visibleCount);
            }
            this.initialScrollPending = false;
        }
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (this.listener != null) {
                this.listener.onPositionChanged(this.firstVisibleItem, this.visibleItemCount);
            }
        }
    }
}
