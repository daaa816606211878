/*
 * A grid whose items can be long-pressed and dragged, with a floating bitmap copy that follows the
 * finger inside dragContainer. On ACTION_DOWN, onInterceptTouchEvent stores the touch point and
 * installs a DragStartListener bound to that event. When the long press fires, that listener fills
 * startPosition, dragPosition, item size and offsets, then calls showDragView. While dragView
 * exists, onTouchEvent moves the copy and slides the items between start and the hovered cell with
 * translate animations; ACTION_UP removes the copy and refreshes the OptionGridAdapter.
 * setDragContainer must be called before any drag.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.OptionGridAdapter;
import com.bralerix.utils.DensityUtils;

public class DragGridView extends GridView {

    /**
     * Parent frame for the floating copy, set through setDragContainer.
     */
    FrameLayout dragContainer;

    private View dragView = null;
    /**
     * When true, ACTION_MOVE still moves the copy but skips the reorder animations.
     */
    boolean dragLocked = false;

    private FrameLayout.LayoutParams dragLayoutParams;
    private Context context;

    /**
     * 9dp gap between cells, converted to px in init.
     */
    private int dragPaddingX = 9;
    private int dragPaddingY = 9;
    /**
     * Item size in px, recorded by DragStartListener at drag start; used to express the padding as
     * a fraction of one cell.
     */
    int itemHeight;
    int itemWidth;

    /**
     * startPosition is the long-pressed adapter position and dragPosition the current one;
     * INVALID_POSITION in dragPosition turns off drag handling in onTouchEvent. targetPosition is
     * the cell last hovered or released on.
     */
    int startPosition;
    public int dragPosition;
    int targetPosition;

    Vibrator vibrator;
    boolean dragging = false;

    /**
     * Finger offset from the dragged item's top-left corner, so the copy keeps the same grab point
     * while it moves.
     */
    int offsetX;
    int offsetY;

    /**
     * Last ACTION_DOWN point in grid coordinates; public so the long-press listener can read it.
     */
    public int downX;
    public int downY;
    /**
     * Set from the animation started on the target cell during a reorder.
     */
    String lastAnimationTag;

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** The frame that holds the floating copy of a dragged item; it must contain this grid. */
    public final void setDragContainer(FrameLayout container) {
        dragContainer = container;
    }

    private void removeDragView() {
        // Does nothing when no copy is shown, so both showDragView and ACTION_UP can call it
        // unconditionally.
        if (dragView != null) {
            dragContainer.removeView(dragView);
            dragView = null;
        }
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // init runs from every constructor, so each instance converts the 9 to px exactly once.
        dragPaddingX = DensityUtils.dpToPx(context, dragPaddingX);
        dragPaddingY = DensityUtils.dpToPx(context, dragPaddingY);
        this.context = context;
    }

    public final void showDragView(Bitmap bitmap, int x, int y) {
        // Any earlier copy is removed first, so at most one floating view exists.
        removeDragView();
        ImageView iv = new ImageView(this.context);
        iv.setImageBitmap(bitmap);

        // 按指定大小显示dragview
        iv.setX(x);
        iv.setY(y);

        // The copy is sized to the bitmap, so it matches the captured item pixel for pixel.
        dragLayoutParams = new FrameLayout.LayoutParams((int) (bitmap.getWidth() * 1.0), (int) (bitmap.getHeight() * 1.0));
        iv.setLayoutParams(dragLayoutParams);
        // Added last, so it draws above the container's other children.
        dragContainer.addView(iv);
        dragView = iv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //记录手指按下的位置(相对于该GridView) x y
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // A new listener per touch binds the long press to this exact down event, whose
            // coordinates place the copy.
            setOnItemLongClickListener(new DragStartListener(this, ev));
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a shown copy or a valid drag position, touches go to normal grid handling.
        if (dragView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }

        int action = ev.getAction();
        // 长按拖拽时
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下的位置(相对于该GridView) x y
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    // x and y are grid-relative. Adding the grid's getX, and for y also
                    // subtracting the container's getY, moves them into container coordinates,
                    // minus the grab offset.
                    dragView.setX(x + this.getX() - offsetX);
                    dragView.setY(y + this.getY() - this.dragContainer.getY() - offsetY);
                    dragContainer.updateViewLayout(dragView, dragLayoutParams);
                }

                if (!dragLocked) {
                    int position = pointToPosition(x, y);

                    // Acts only when the finger is over a real cell other than the dragged one.
                    if (position != INVALID_POSITION && position != dragPosition) { //拖拽到另外的item上面了
                        targetPosition = position;
                        // Each move recomputes from the original start, so the animations always
                        // describe start-to-target rather than step-by-step moves.
                        if (dragPosition != startPosition) {
                            dragPosition = startPosition;
                        }

                        int fromPosition = dragPosition;
                        int distance = 0;
                        if (fromPosition != targetPosition) {
                            // distance is the signed number of cells between start and target. For
                            // example, start 2 and target 6 gives 4, so items 3 to 6 each shift
                            // back one slot.
                            distance = targetPosition - fromPosition;
                        }


                        if (distance != 0) {
                            int count = Math.abs(distance);

                            if (position != fromPosition) {
                                ViewGroup startItemView = (ViewGroup) getChildAt(fromPosition);
                                startItemView.setVisibility(View.INVISIBLE);

                                // Shift per slot as a fraction of the item's own size: one cell
                                // plus the gap. For a 100px wide item and 9px padding this gives
                                // 1.09.
                                float x_value = (float) dragPaddingX / itemWidth + 1.0f;
                                float y_value = (float) dragPaddingY / itemHeight + 1.0f;
                                Log.d("x_value", "x_value = " + x_value);

                                // One animation per item from just past start up to and including
                                // target; the /4 and %4 tests treat the grid as four columns.
                                for (int i = 0; i < count; i++) {
                                    int pos = 0;
                                    float toXValue = 0.0f;
                                    float toYValue = 0.0f;
                                    TranslateAnimation ta;
                                    if (distance > 0) {
                                        pos = fromPosition + i + 1;
                                        // 前进方向为从左到右
                                        if (fromPosition / 4 == pos / 4) {
                                            toXValue = -x_value;
                                        } else if (pos % 4 == 0) {// 前进方向分左右
                                            toXValue = 3 * x_value;
                                            toYValue = -y_value;
                                        } else {
                                            toXValue = -x_value;
                                        }
                                    } else {
                                        pos = fromPosition - i - 1;
                                        // 前进方向为从右到左
                                        if (fromPosition / 4 == pos / 4) {
                                            toXValue = x_value;
                                        } else if ((pos + 1) % 4 == 0) {
                                            toXValue = -3 * x_value;
                                            toYValue = y_value;
                                        } else {
                                            toXValue = x_value;
                                        }
                                    }
                                    ViewGroup moveViewGroup = (ViewGroup) getChildAt(pos);
                                    ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, toXValue, TranslateAnimation
                                            .RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, toYValue);
                                    // Fill-after keeps each item drawn at its shifted spot after
                                    // the 200ms animation ends.
                                    ta.setFillAfter(true);
                                    ta.setDuration(200);
                                    moveViewGroup.startAnimation(ta);
                                    if (pos == targetPosition) {
                                        lastAnimationTag = ta.toString();
                                    }
                                    ta.setAnimationListener(new TranslateListener(this));
                                }
                            }
                        }
                    }
                }
                int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) { // 超出边界了
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release ends the drag: the copy goes, the release cell is recorded, and the
                // adapter is set idle and refreshed so the items are rebound.
                dragging = false;
                removeDragView();
                targetPosition = pointToPosition(x, y);

                // 强制刷新一下GridView
                OptionGridAdapter itemAdapter = ((OptionGridAdapter) this.getAdapter());
                itemAdapter.setIdle(true);
                itemAdapter.notifyDataSetChanged();
                // Lets parents intercept touches again; DragStartListener blocked this at drag
                // start.
                requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        // Every event, handled here or not, still reaches GridView's own handling.
        return super.onTouchEvent(ev);
    }
}
