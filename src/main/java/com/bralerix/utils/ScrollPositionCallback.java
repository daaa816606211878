package com.bralerix.utils;

/**
 * Receives a list's first visible position and visible item count from ScrollPositionNotifier.
 */
public interface ScrollPositionCallback {
    void onPositionChanged(int position, int visibleCount);
}
