/*
 * A FrameLayout that pads its children by the dpToPx of 10 and, after they draw, strokes a
 * rectangle outline inset from its measured edges. The outline's colour comes from
 * JazzyViewPager.outlineColor and its opacity from the alpha field. As an Animatable, start
 * records startTime and posts the ticker once; stop only clears the running flag. The ticker and
 * interpolator are both built with this container, so they can reach the package-private startTime
 * and alpha fields.
 */
package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.bralerix.utils.DensityUtils;

public class OutlineContainer extends FrameLayout implements Animatable {

    private Paint paint;
    final Interpolator interpolator = new OutlineInterpolator(this);
    long startTime;

    /**
     * Outline opacity from 0 to 1; dispatchDraw scales it to 0..255, so 0.5 gives a paint alpha of
     * 127.
     */
    float alpha = 1.0f;
    private boolean running = false;

    final Runnable ticker = new OutlineTicker(this);

    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {

        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));
        paint.setColor(getResources().getColor(android.R.color.holo_blue_bright));
        paint.setStyle(Paint.Style.STROKE);
        int padding = DensityUtils.dpToPx(getContext(), 10f);
        this.setPadding(padding, padding, padding, padding);
    }

    /**
     * Restores full opacity, so the next dispatchDraw paints with alpha 255.
     */
    public final void resetAlpha() {
        alpha = 1.0f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the outline stays on top of them.
        super.dispatchDraw(canvas);
        int offset = DensityUtils.dpToPx(getContext(), 5f);

        // The static colour is checked on every draw, so a change made elsewhere shows on the next
        // redraw without rebuilding the paint.
        if (paint.getColor() != JazzyViewPager.outlineColor) {
            paint.setColor(JazzyViewPager.outlineColor);
        }

        paint.setAlpha((int) (alpha * 255));

        // The rectangle is inset by the 5dp offset on each side, which puts it inside the 10dp
        // padding and clear of the children.
        canvas.drawRect(new Rect(offset, offset,
                        this.getMeasuredWidth() - offset, this.getMeasuredHeight() - offset),
                paint);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // Guarded so repeated start calls neither post the ticker twice nor reset startTime
        // mid-run.
        if (!running) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            post(ticker);
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
        }
    }
}
