package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.view.animation.AnimationUtils;

/**
 * Posted by OutlineContainer.start(): fades the outline from opaque to clear over DURATION ms
 * since container.startTime, one frame a run, and stops the container at the end.
 */
final class OutlineTicker implements Runnable {
    private static final long DURATION = 500;
    private static final long FRAME = 16;
    final OutlineContainer container;

    OutlineTicker(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (!container.isRunning())
            return;
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - container.startTime;
        float progress = Math.min(1.0f, elapsed / (float) DURATION);
        container.alpha = 1.0f - container.interpolator.getInterpolation(progress);
        container.invalidate();
        if (progress < 1.0f)
            container.postDelayed(this, FRAME);
        else
            container.stop();
    }
}
