/*
 * Scrolls its view horizontally by setting its scroll X directly. It reports the view as
 * scrollable only when the view is hardware-accelerated.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

public class ViewScrollHelper extends DefaultViewScroller {

    public ViewScrollHelper(View view) {
        super(view);
    }

    @Override
    public void scrollTo(int value) {
        view.setScrollX(value);
    }

    @Override
    public boolean isScrollable() {
        return view.isHardwareAccelerated();
    }
}
