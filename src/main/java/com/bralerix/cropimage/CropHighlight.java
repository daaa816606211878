package com.bralerix.cropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop frame over CropImageView: a rectangle (or circle) in bitmap coordinates that the user
 * moves by dragging inside it and resizes by dragging its edges. The outside is dimmed.
 */
public class CropHighlight {
    static final int NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 16;
    private static final float HYSTERESIS_DP = 20f;

    public boolean focused;
    private final View view;
    private final Matrix matrix = new Matrix();
    private Rect imageRect;
    private RectF cropRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    private float aspectRatio;
    private final Paint outline = new Paint();
    private final Paint dim = new Paint();

    public CropHighlight(View view) {
        this.view = view;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3f);
        outline.setAntiAlias(true);
        outline.setColor(Color.WHITE);
        dim.setColor(0x88000000);
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
            boolean maintainAspectRatio) {
        matrix.set(m);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        this.maintainAspectRatio = circle || maintainAspectRatio;
        this.aspectRatio = cropRect.width() / cropRect.height();
        view.invalidate();
    }

    void setMatrix(Matrix m) {
        matrix.set(m);
    }

    /** The crop rectangle in bitmap coordinates, as a new Rect. */
    public Rect getRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right,
                (int) cropRect.bottom);
    }

    /** The crop rectangle on screen. */
    RectF getDrawRect() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return r;
    }

    /** Which part of the frame the screen point (x, y) grabs. */
    int getHit(float x, float y) {
        RectF r = getDrawRect();
        float h = HYSTERESIS_DP * view.getResources().getDisplayMetrics().density;
        boolean vertical = y >= r.top - h && y < r.bottom + h;
        boolean horizontal = x >= r.left - h && x < r.right + h;
        int hit = NONE;
        if (Math.abs(r.left - x) < h && vertical) {
            hit |= GROW_LEFT;
        }
        if (Math.abs(r.right - x) < h && vertical) {
            hit |= GROW_RIGHT;
        }
        if (Math.abs(r.top - y) < h && horizontal) {
            hit |= GROW_TOP;
        }
        if (Math.abs(r.bottom - y) < h && horizontal) {
            hit |= GROW_BOTTOM;
        }
        if (hit == NONE && r.contains(x, y)) {
            hit = MOVE;
        }
        return hit;
    }

    /** Moves or resizes the frame by a screen distance. */
    void handleMotion(int hit, float dx, float dy) {
        RectF r = getDrawRect();
        float xScale = cropRect.width() / r.width();
        float yScale = cropRect.height() / r.height();
        dx *= xScale;
        dy *= yScale;
        if (hit == MOVE) {
            cropRect.offset(dx, dy);
            cropRect.offset(Math.max(0, imageRect.left - cropRect.left),
                    Math.max(0, imageRect.top - cropRect.top));
            cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
                    Math.min(0, imageRect.bottom - cropRect.bottom));
        } else if (hit != NONE) {
            float growX = (hit & GROW_LEFT) != 0 ? -dx : (hit & GROW_RIGHT) != 0 ? dx : 0;
            float growY = (hit & GROW_TOP) != 0 ? -dy : (hit & GROW_BOTTOM) != 0 ? dy : 0;
            grow(growX, growY);
        }
        view.invalidate();
    }

    /** Grows (or shrinks) the frame about its centre, kept inside the image. */
    private void grow(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        r.inset(-dx / 2, -dy / 2);
        float min = 25f;
        if (r.width() < min || r.height() < min || r.width() > imageRect.width()
                || r.height() > imageRect.height()) {
            return;
        }
        r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
        r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
        cropRect.set(r);
    }

    void draw(Canvas canvas) {
        RectF r = getDrawRect();
        Path path = new Path();
        if (circle) {
            path.addCircle(r.centerX(), r.centerY(), r.width() / 2, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dim);
        canvas.restore();
        outline.setColor(focused ? Color.WHITE : Color.GRAY);
        canvas.drawPath(path, outline);
    }
}
