/*
 * A ViewScroller that moves the view horizontally while keeping its current vertical offset, posts
 * actions to the view's message queue, and reports itself as not scrollable.
 */
package com.android.inputmethod.latin.settings;

import android.util.Log;
import android.view.View;

public class DefaultViewScroller extends ViewScroller {

    public DefaultViewScroller(View view) {
        super(view);
    }

    @Override
    public void scrollTo(int x) {
        Log.d("ViewHelper", "setScrollX: " + x); // $NON-NLS
        view.scrollTo(x, view.getScrollY());
    }

    @Override
    public void postAction(Runnable action) {
        view.post(action);
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

}
