/*
 * Scrolls content horizontally by driving two AxisScroller instances, one per axis, and reading
 * positions back after each frame. There are two motion modes: startScroll sets mode 0, a timed
 * glide along an easing curve, while startFling and springBack set mode 1, where each axis
 * advances itself. The vertical axis is always started at 0, yet it still counts toward isFinished
 * and getCurrVelocity. update must be called once per frame, before getCurrX, to move the
 * positions forward.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class EdgeScroller {

    private final AxisScroller horizontalScroller;
    private int mode;
    private final boolean enabled = true;
    private final AxisScroller verticalScroller;
    private Interpolator interpolator = null;
    /**
     * viscousFluidScale stretches the input so that x < 1 covers only the first eighth of the
     * fraction. viscousFluidNormalize is fixed in the static block.
     */
    private static float viscousFluidScale = 8F;
    private static float viscousFluidNormalize = 1F;

    /**
     * Maps a time fraction in 0..1 to progress, rising fast and then easing off. For example,
     * fraction 0.0625 gives x = 0.5, which gives 0.5 - 1 + exp(-0.5) ≈ 0.1065 before normalizing.
     */
    private static float viscousFluid(float x) {
        x = viscousFluidScale * x;
        if (x < 1.0F) {
            x -= 1.0F - (float) Math.exp(-x);
        } else {
            // t is what the first branch gives at x = 1 (1 - 1 + exp(-1)), so the two pieces join
            // without a jump.
            float t = 0.36787945F;
            x = 1.0F - (float) Math.exp(1.0F - x);
            x = t + (1.0F - t) * x;
        }
        x = viscousFluidNormalize * x;
        return x;
    }

    static {
        // The factor is reset to 1 first, so the call below measures the raw curve at fraction 1.
        viscousFluidNormalize = 1.0F;
        // Dividing by the raw value at 1 makes viscousFluid(1) return exactly 1, so a timed scroll
        // lands on its final position.
        viscousFluidNormalize = 1.0F / viscousFluid(1.0F);
    }


    public EdgeScroller(Context context) {
        horizontalScroller = new AxisScroller(context);
        verticalScroller = new AxisScroller(context);
    }

    /**
     * Only the horizontal axis gets a new start position.
     */
    public final void setStartPosition(int startX, int finalX) {
        horizontalScroller.setStartPosition(startX, finalX);
    }

    public final void startScroll(int currX, int finalX, int duration) {
        mode = 0;
        horizontalScroller.startScroll(currX, finalX, duration);
        // The vertical axis gets zero distance but the same duration, so both axes finish
        // together.
        verticalScroller.startScroll(0, 0, duration);
    }

    /**
     * When a fling lands on a fling that is still running in the same x direction with no vertical
     * velocity, the speeds add. For example, a current 1200 plus a new 800 gives 2000. Otherwise
     * the new velocity replaces the old one.
     */
    public final void startFling(int currX, int velocityX, int velocityY, int minX, int maxX, int maxY) {
        if (enabled && !isFinished()) {
            float currVelocityX = horizontalScroller.currVelocity;
            float currVelocityY = verticalScroller.currVelocity;
            // Math.signum(0.0f) is 0, so this part only holds while the vertical velocity is zero.
            if (Math.signum(velocityX) == Math.signum(currVelocityX)
                    && Math.signum(0.0f) == Math.signum(currVelocityY)) {
                velocityX = (int) (velocityX + currVelocityX);
                velocityY = (int) currVelocityY;
            }
        }
        mode = 1;
        horizontalScroller.fling(currX, velocityX, minX, Integer.MAX_VALUE, maxY);
        verticalScroller.fling(0, velocityY, 0, maxX, 0);
    }

    final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final boolean isFinished() {
        return (horizontalScroller.finished) && (verticalScroller.finished);
    }

    /**
     * True only while scrolling, with horizontal travel having the sign of direction and no
     * vertical travel.
     */
    public final boolean isScrollingInDirection(float direction) {
        int distanceX = horizontalScroller.finalPosition - horizontalScroller.startPosition;
        int distanceY = verticalScroller.finalPosition - verticalScroller.startPosition;
        return (!isFinished()) &&
                (Math.signum(direction) == Math.signum(distanceX))
                && (Math.signum(0.0f) == Math.signum(distanceY));
    }

    /**
     * Sets mode 1 so that update steps each axis itself. Returns true if either axis started a
     * spring.
     */
    public final boolean springBack (int startX)
    {
        this.mode = 1;
        boolean horizontalSprung = this.horizontalScroller.springBack(startX);
        boolean verticalSprung = this.verticalScroller.springBack(0);
        return (horizontalSprung) || (verticalSprung);
    }

    public final int getCurrX() {
        return horizontalScroller.currentPosition;
    }

    /**
     * Returns the length of the combined velocity. For example, 3 horizontal and 4 vertical give
     * 5.
     */
    public final float getCurrVelocity() {
        return (float) Math.sqrt(this.horizontalScroller.currVelocity * this.horizontalScroller.currVelocity + this.verticalScroller.currVelocity * this.verticalScroller.currVelocity);
    }

    /**
     * Returns false only once both axes are finished. The frame that forces a finish still returns
     * true.
     */
    public final boolean update() {
        boolean running;
        if (isFinished()) {
            running = false;
        } else {
            switch (mode) {
                case 0:
                    long elapsed = AnimationUtils.currentAnimationTimeMillis() - horizontalScroller.startTime;
                    int duration = horizontalScroller.duration;
                    // A duration of 0 always takes the else branch, so the division below never
                    // divides by zero.
                    if (elapsed < duration) {
                        // For example, 100 ms into a 400 ms scroll gives a fraction of 0.25, which
                        // the curve then shapes.
                        float fraction = (float) elapsed / duration;
                        float progress;
                        if (interpolator == null) {
                            progress = viscousFluid(fraction);
                        } else {
                            progress = interpolator.getInterpolation(fraction);
                        }
                        horizontalScroller.updateScroll(progress);
                        verticalScroller.updateScroll(progress);
                    } else {
                        forceFinished();
                    }
                    break;
                case 1:
                    // An axis is finished only when its own step reports done and
                    // continueWhenFinished also declines. Because of short-circuiting, the second
                    // call happens only after the first returns false.
                    if (!horizontalScroller.finished && !horizontalScroller.update() && !horizontalScroller.continueWhenFinished()) {
                        horizontalScroller.finish();
                    }
                    if (!verticalScroller.finished && !verticalScroller.update() && !verticalScroller.continueWhenFinished()) {
                        verticalScroller.finish();
                    }
                    break;
                default:
                    break;
            }
            running = true;
        }
        return running;
    }

    public final void forceFinished() {
        horizontalScroller.finish();
        verticalScroller.finish();
    }

}
