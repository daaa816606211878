package com.bralerix.inputmethod.keyboard.internal;

/** Told by ScrollViewWithNotifier each time it scrolls past an edge. */
public interface OverScrollListener {
    void onOverScroll();
}
