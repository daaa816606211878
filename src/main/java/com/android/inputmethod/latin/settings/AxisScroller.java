package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.animation.AnimationUtils;

/**
 * One axis of EdgeScroller: a timed scroll between two positions, or a fling that slows down at a
 * constant rate and stops at the bounds it is given.
 */
final class AxisScroller {
    /** Deceleration of a fling, in dp per second squared. */
    private static final float DECELERATION_DP = 2000f;

    int startPosition;
    int finalPosition;
    int currentPosition;
    float currVelocity;
    long startTime;
    int duration;
    boolean finished = true;
    private final float deceleration;
    private float startVelocity;
    private int min;
    private int max;

    AxisScroller(Context context) {
        deceleration = DECELERATION_DP * context.getResources().getDisplayMetrics().density;
    }

    void setStartPosition(int start, int end) {
        startPosition = currentPosition = start;
        finalPosition = end;
    }

    void startScroll(int start, int end, int duration) {
        finished = false;
        startPosition = currentPosition = start;
        finalPosition = end;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        currVelocity = 0;
        startVelocity = 0;
    }

    /** over is how far the fling may pass the bounds; it is held to them here. */
    void fling(int start, int velocity, int min, int max, int over) {
        finished = false;
        this.min = min;
        this.max = max;
        startPosition = currentPosition = start;
        startVelocity = currVelocity = velocity;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        float seconds = Math.abs(velocity) / deceleration;
        duration = (int) (seconds * 1000);
        float distance = Math.signum(velocity) * velocity * velocity / (2 * deceleration);
        finalPosition = Math.max(min, Math.min(max, start + Math.round(distance)));
    }

    /** True when a scroll back to start had to begin; a position at start needs none. */
    boolean springBack(int start) {
        if (currentPosition == start) {
            return false;
        }
        startScroll(currentPosition, start, 250);
        return true;
    }

    void updateScroll(float fraction) {
        currentPosition = startPosition + Math.round(fraction * (finalPosition - startPosition));
    }

    /** Moves the fling on to now; false once it has ended. */
    boolean update() {
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        if (elapsed >= duration) {
            return false;
        }
        float t = elapsed / 1000f;
        float sign = Math.signum(startVelocity);
        currVelocity = startVelocity - sign * deceleration * t;
        int position = startPosition + Math.round(startVelocity * t - sign * deceleration * t * t / 2);
        currentPosition = Math.max(min, Math.min(max, position));
        return currentPosition != finalPosition;
    }

    /** A fling has one phase, so it never goes on after it ends. */
    boolean continueWhenFinished() {
        return false;
    }

    void finish() {
        currentPosition = finalPosition;
        currVelocity = 0;
        finished = true;
    }
}
