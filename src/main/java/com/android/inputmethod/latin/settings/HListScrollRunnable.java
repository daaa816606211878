package com.android.inputmethod.latin.settings;

/**
 * Holds a position and a pixel offset so the move to that position can run later.
 */
final class HListScrollRunnable implements Runnable {

    private int position;
    private int offset;
    final HListView list;

    HListScrollRunnable(final HListView list) {
        this.list = list;
    }

    /**
     * Returns this so the call can be used directly where a Runnable is expected.
     */
    public final HListScrollRunnable withPosition(final int position, final int offset) {
        this.position = position;
        this.offset = offset;
        return this;
    }

    @Override
    public final void run() {
        list.moveToPosition(position, offset);
    }
}
