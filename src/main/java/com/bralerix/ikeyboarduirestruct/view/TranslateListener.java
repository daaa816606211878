package com.bralerix.ikeyboarduirestruct.view;

import android.view.animation.Animation;

import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.OptionGridAdapter;

/**
 * Follows the slide of the items a drag passes over. While they move, the grid takes no new target;
 * when the slide of the target cell ends, the dragged item moves to that place in the adapter,
 * which then counts as the drag's start.
 */
final class TranslateListener implements Animation.AnimationListener {
    final DragGridView grid;

    TranslateListener(DragGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.dragLocked = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation.toString().equals(grid.lastAnimationTag)) {
            ((OptionGridAdapter) grid.getAdapter()).moveItem(grid.startPosition, grid.targetPosition);
            grid.startPosition = grid.targetPosition;
            grid.dragPosition = grid.targetPosition;
            grid.dragLocked = false;
        }
    }
}
