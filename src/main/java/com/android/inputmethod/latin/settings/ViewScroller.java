package com.android.inputmethod.latin.settings;

import android.util.Log;
import android.view.View;

/**
 * Wraps a view so that it can be scrolled horizontally and have actions posted to it.
 */
public abstract class ViewScroller {

    protected View view;

    /**
     * Logs the concrete subclass name on every construction, under the tag the scroller classes
     * share.
     */
    protected ViewScroller(View view) {
        this.view = view;
        Log.i("ViewHelper", this.getClass().getSimpleName()); // $NON-NLS
    }

    public abstract void postAction(Runnable action);
    public abstract void scrollTo(int x);
    public abstract boolean isScrollable();
}
