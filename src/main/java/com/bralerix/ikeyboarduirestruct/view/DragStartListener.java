/*
 * A long-press handler that turns a grid item press into a drag on the DragGridView it was made
 * for. It uses the stored ACTION_DOWN event to place the floating copy and records start position,
 * item size and grab offset on the grid. It snapshots the item into a bitmap, hides the original
 * and takes the adapter out of idle. Returning true consumes the long press, and the grid's
 * onTouchEvent then carries the drag.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralerix.emoticondraggrid.EmoticonCategoryView;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.OptionGridAdapter;
import com.synovik.ikeyboard.R;

final class DragStartListener implements AdapterView.OnItemLongClickListener {
    final DragGridView targetGrid;
    final MotionEvent downEvent;

    DragStartListener(DragGridView grid, MotionEvent event) {
        targetGrid = grid;
        downEvent = event;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        // Any drag also switches on the shared static edit mode.
        if (!EmoticonCategoryView.editMode) {
            EmoticonCategoryView.editMode = true;
        }

        // 拖动开始
        targetGrid.dragging = true;
        int x = (int) downEvent.getX();
        int y = (int) downEvent.getY();

        targetGrid.startPosition = position;
        targetGrid.dragPosition = position;
        // The adapter position becomes a child index by subtracting the first visible position,
        // since the grid only holds children for visible rows.
        ViewGroup item = (ViewGroup) targetGrid.getChildAt(targetGrid.dragPosition - targetGrid.getFirstVisiblePosition());
        TextView dragTextView = (TextView) item.findViewById(R.id.item_category_name_TextView);
        // The label is marked selected and disabled while it is dragged.
        dragTextView.setSelected(true);
        dragTextView.setEnabled(false);
        // Item的高度
        targetGrid.itemHeight = item.getHeight();
        // Item的宽度
        targetGrid.itemWidth = item.getWidth();
        boolean dragStarted = false;
        if (targetGrid.dragPosition != AdapterView.INVALID_POSITION) {
            // Grab offset from the item's top-left; a press at (130, 75) on an item at (100, 50)
            // gives (30, 25).
            targetGrid.offsetX = targetGrid.downX - item.getLeft();
            targetGrid.offsetY = targetGrid.downY - item.getTop();
            //Get bitmap
            item.destroyDrawingCache();
            item.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
            item.setDrawingCacheEnabled(false);
            //Add view to popupWindow
            targetGrid.showDragView(bm, x - targetGrid.offsetX, y - targetGrid.offsetY);
            // 震动器
            targetGrid.vibrator.vibrate(50);
            ((OptionGridAdapter) targetGrid.getAdapter()).setIdle(false);
            item.setVisibility(View.INVISIBLE);
            targetGrid.dragLocked = false;
            dragStarted = true;
            // Stops parents from taking over the gesture during the drag; ACTION_UP allows it
            // again.
            targetGrid.requestDisallowInterceptTouchEvent(true);
        }
        return dragStarted;
    }
}
