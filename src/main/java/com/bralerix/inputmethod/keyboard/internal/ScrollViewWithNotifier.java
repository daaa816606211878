/*
 * ScrollView that, after its own over-scroll handling, tells one OverScrollListener, a shared
 * default until setOverScrollListener replaces it.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithNotifier extends ScrollView {
    
    private static final OverScrollListener DEFAULT_LISTENER = new NoOpOverScrollListener();
    
    private OverScrollListener scrollListener;

    public ScrollViewWithNotifier(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        scrollListener = DEFAULT_LISTENER;
    }

    /**
     * The listener must not be null: onOverScrolled calls it without a check.
     */
    public void setOverScrollListener(final OverScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY,
            final boolean clampedX, final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Runs on every over-scroll, after the base class has handled it.
        scrollListener.onOverScroll();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
