package com.android.inputmethod.latin.settings;

/**
 * Holds a row and column so the move to that position can run later.
 */
final class HListScrollRunnable implements Runnable {

    private int row;
    private int column;
    final HListView list;

    HListScrollRunnable(final HListView aHListView) {
        this.list = aHListView;
    }

    /**
     * Returns this so the call can be used directly where a Runnable is expected.
     */
    public final HListScrollRunnable WithPosition(final int r, final int c) {
        row = r;
        column = c;
        return this;
    }

    @Override
    public final void run() {
        list.moveToPosition(row, column);
    }
}
