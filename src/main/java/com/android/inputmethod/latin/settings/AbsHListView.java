/*
 * Turns horizontal drags and flings into a scroll offset and leaves placing the children to the
 * subclass through layoutChildren. Each drag move and each fling frame goes through
 * scrollContentTo, which runs onLayout at once. onLayout asks layoutChildren for the widest scroll
 * and pulls mScrollOffset back when it is past that. On release, the tracked velocity starts the
 * EdgeScroller, and mFlingRunnable reposts itself through the ViewScroller until the scroller ends
 * or the content stops moving. setAdapter resets scroll, selection and choices, and marks the data
 * changed until the next layout clears the flag.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of a horizontally scrolling list: adapter and data observer, touch dragging and flinging
 * (EdgeScroller, run frame by frame through a ViewScroller), and the selection and choice state.
 * The subclass lays the children out at mScrollOffset, the distance scrolled from the left.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {
    int mSelectedPosition = INVALID_POSITION;
    long mSelectedRowId = INVALID_ROW_ID;
    int mFirstPosition;
    int mCheckedItemCount;
    boolean mDataChanged;
    ActionMode mChoiceActionMode;
    ListAdapter mAdapter;
    int mScrollOffset;
    int mSyncOffset;
    private final DataSetObserver mDataSetObserver = new ListDataObserver(this);
    private final EdgeScroller mScroller;
    private final ViewScroller mViewScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private float mDownX;
    private boolean mDragging;

    /**
     * One fling frame: while the scroller runs, scroll to its x and post the next frame. An offset
     * that did not move although the scroller asked for a new x means a bound held it: at
     * maxScroll 500, an x of 520 is pulled back to 500 by onLayout, so the fling is stopped there.
     */
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.update()) {
                int before = mScrollOffset;
                scrollContentTo(mScroller.getCurrX());
                if (mScrollOffset == before && mScroller.getCurrX() != before) {
                    mScroller.forceFinished();
                    return;
                }
                mViewScroller.postAction(this);
            }
        }
    };

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new EdgeScroller(context);
        mViewScroller = new JellyBeanScrollHelper(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter, so its data changes no longer reach this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mScrollOffset = 0;
        mSyncOffset = 0;
        mSelectedPosition = INVALID_POSITION;
        mSelectedRowId = INVALID_ROW_ID;
        clearChoices();
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        // Stays true until onLayout clears it after layoutChildren has run.
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The child index is the position minus the first shown position: selected 7 with
        // mFirstPosition 5 gives child 2.
        return mSelectedPosition < 0 ? null : getChildAt(mSelectedPosition - mFirstPosition);
    }

    int windowAttachCount() {
        return getWindowAttachCount();
    }

    /** Lets the item long-click listener handle a long press; true when it did. */
    boolean performLongPress(View child, int position, long id) {
        OnItemLongClickListener listener = getOnItemLongClickListener();
        // With no listener the press counts as unhandled, and no haptic feedback is played.
        boolean handled = listener != null && listener.onItemLongClick(this, child, position, id);
        if (handled) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    void clearChoices() {
        mCheckedItemCount = 0;
    }

    /** Keeps the scroll position across a data change. */
    void rememberSyncState() {
        mSyncOffset = mScrollOffset;
    }

    /** Lays out the children that show at mScrollOffset; returns the widest scroll. */
    abstract int layoutChildren();

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lays out first to learn the widest scroll. If the offset is past it, for example 900
        // after the data shrinks the limit to 400, the offset is clamped and the children are laid
        // out a second time at 400.
        int maxScroll = layoutChildren();
        mDataChanged = false;
        if (mScrollOffset > maxScroll) {
            mScrollOffset = maxScroll;
            layoutChildren();
        }
    }

    void scrollContentTo(int offset) {
        if (offset != mScrollOffset) {
            // Only negative offsets are clamped here; the upper bound is applied by onLayout.
            mScrollOffset = Math.max(0, offset);
            // Lays the children out right away with the current bounds, so they move in the same
            // frame as the offset.
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down while a fling is running stops it and intercepts at once, so that touch
                // goes to scrolling and not to a child.
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move farther than the touch slop from the down point takes the gesture from
                // the children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained on the first event and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mScroller.forceFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // mDragging may already be set by onInterceptTouchEvent, and then small moves
                // scroll too.
                if (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // The finger moving left raises the offset: with mLastX 300 and x 280, the
                    // content scrolls 20 pixels.
                    scrollContentTo(mScrollOffset + Math.round(mLastX - ev.getX()));
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 1000 gives pixels per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (mDragging && Math.abs(velocity) > mMinimumVelocity) {
                    // The velocity is negated because the offset moves against the finger.
                    mScroller.startFling(mScrollOffset, -velocity, 0, 0, Integer.MAX_VALUE, 0);
                    mViewScroller.postAction(mFlingRunnable);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached on up through the fall-through as well as on cancel, so both end the
                // drag and release the tracker.
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Consumes every event, so the whole gesture stays with this view.
        return true;
    }
}
