/*
 * Runnable holding a detail activity; its run method performs no work.
 */
package com.android.inputmethod.online;

final class NoOpRunnable implements Runnable {
    final ThemeOnlineDetailActivity activity;

    NoOpRunnable(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
