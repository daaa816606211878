/*
 * Throttles ImageLoader for the sticker grids. Loading pauses during a fling and resumes on any
 * other scroll state. The constructor keeps nothing.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Pauses loading sticker images while a grid flings, and resumes when it stops. */
final class StickerScrollListener implements AbsListView.OnScrollListener {
    StickerScrollListener(StickerView view) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both idle and touch scrolling resume loading, so images load while a finger drags but
        // not during momentum.
        if (scrollState == SCROLL_STATE_FLING)
            ImageLoader.getInstance().pause();
        else
            ImageLoader.getInstance().resume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
