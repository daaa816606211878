package com.bralerix.ikeyboarduirestruct.view;

/** The buttons of the resize frame (DragScaleLayout). */
public interface DragScaleListener {
    void onLeftClick();

    void onRightClick();
}
