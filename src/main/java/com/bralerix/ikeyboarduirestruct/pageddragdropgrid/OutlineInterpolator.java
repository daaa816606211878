package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.view.animation.Interpolator;

/** The fading of an OutlineContainer's outline: fast at first, then slower. */
final class OutlineInterpolator implements Interpolator {
    final OutlineContainer container;

    OutlineInterpolator(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t + 1.0f;
    }
}
