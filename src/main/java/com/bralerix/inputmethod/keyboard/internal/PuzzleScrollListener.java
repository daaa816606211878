package com.bralerix.inputmethod.keyboard.internal;

import android.widget.AbsListView;

/** Scroll listener of the puzzle list: nothing to do while it scrolls. */
final class PuzzleScrollListener implements AbsListView.OnScrollListener {
    PuzzleScrollListener(EmojiArtView view) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
