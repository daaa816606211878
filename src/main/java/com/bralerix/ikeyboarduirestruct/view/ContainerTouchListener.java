package com.bralerix.ikeyboarduirestruct.view;

import android.view.MotionEvent;
import android.view.View;

/** The resize frame's box covers the keyboard: touches on it go no further while it is shown. */
final class ContainerTouchListener implements View.OnTouchListener {
    final DragScaleLayout layout;

    ContainerTouchListener(DragScaleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
