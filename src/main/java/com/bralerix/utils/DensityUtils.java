/*
 * Converts dp to pixels by the screen density, rounding by adding 0.5: 10 dp at density 1.5 gives
 * 15.
 */
package com.bralerix.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Device-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
