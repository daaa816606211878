package com.bralerix.ikeyboarduirestruct.utils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Redraws the view, if there is one. */
    public static void refresh(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
