/*
 * Resizes the resize frame's box when a handle is dragged vertically. The down event records the
 * finger's screen Y and the box's height. Each later move or lift sets the box height from that
 * start, clamped to the layout's lower and upper limits.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The resize frame's handles: dragging one up makes the box taller and down makes it lower, kept
 * between the frame's height limits.
 */
final class DragTouchListener implements View.OnTouchListener {
    final DragScaleLayout layout;
    private float startY;

    DragTouchListener(DragScaleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getRawY();
            layout.startHeight = layout.getContainerHeight();
            return true;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // Raw screen Y keeps the distance steady even though the handle itself moves with the
            // box. E.g. if the box starts at 400 px and the finger goes from 900 to 850, the box
            // becomes 450 px tall.
            int height = layout.startHeight + (int) (startY - event.getRawY());
            height = Math.max(layout.heightLowerLimit, Math.min(layout.heightUpperLimit, height));
            ViewGroup.LayoutParams params = layout.container.getLayoutParams();
            params.height = height;
            layout.container.setLayoutParams(params);
            return true;
        default:
            return false;
        }
    }
}
