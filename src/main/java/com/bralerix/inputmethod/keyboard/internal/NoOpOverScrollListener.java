package com.bralerix.inputmethod.keyboard.internal;

/** The listener of a ScrollViewWithNotifier that has none. */
final class NoOpOverScrollListener implements OverScrollListener {
    @Override
    public void onOverScroll() {
    }
}
