/*
 * Horizontal list whose layoutChildren moves the current children into scrap by view type,
 * remeasures every item width when the data or the count changed, clamps the scroll offset, and
 * places only the items that overlap the view, returning the largest scroll offset. moveToPosition
 * also relies on widths, so its result is only as fresh as the last layout.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list that shows its adapter's items in one row and scrolls sideways. Item widths are measured
 * when the data changes; only the items in view are laid out, and views of items that leave the
 * view are handed back to the adapter.
 */
public class HListView extends AbsHListView {
    /**
     * One measured width per adapter item, indexed by adapter position; empty until the first
     * layout.
     */
    private int[] widths = new int[0];
    /**
     * Views keyed by adapter view type, handed back to getView as convertView.
     */
    private final SparseArray<ArrayList<View>> scrap = new SparseArray<ArrayList<View>>();

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        mSelectedRowId = mAdapter == null ? INVALID_ROW_ID : mAdapter.getItemId(position);
        post(new HListScrollRunnable(this).withPosition(position, 0));
    }

    /** Scrolls so that the item at position starts x pixels from the left edge. */
    void moveToPosition(int position, int x) {
        int left = 0;
        // The item's left edge is the sum of the earlier widths: widths {100, 80, 120}, position 2
        // and x 30 give left 180 and scroll 150, while position 0 with x 30 clamps to 0.
        for (int i = 0; i < position && i < widths.length; i++) {
            left += widths[i];
        }
        scrollContentTo(Math.max(0, left - x));
        requestLayout();
    }

    private ArrayList<View> scrapList(int type) {
        if (scrap.get(type) == null) {
            scrap.put(type, new ArrayList<View>());
        }
        return scrap.get(type);
    }

    private View obtainView(int position) {
        ArrayList<View> views = scrap.get(mAdapter.getItemViewType(position));
        // Reuses the most recently scrapped view of the item's type; null lets the adapter create
        // one.
        View old = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
        View child = mAdapter.getView(position, old, this);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Height is capped at the space inside the padding, or left unbounded while the list has
        // no height yet.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height > 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A wrap-content height follows the first item: a 48-pixel item with 4-pixel top and
        // bottom padding gives 56, cut to 50 under AT_MOST 50.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
                && mAdapter.getCount() > 0) {
            int height = obtainView(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    int layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children past the current count, left over after the data shrank, get type -1 and
            // are dropped, as are children with negative view types.
            int type = mAdapter == null || mFirstPosition + i >= mAdapter.getCount() ? -1
                    : mAdapter.getItemViewType(mFirstPosition + i);
            if (type >= 0) {
                scrapList(type).add(child);
            }
        }
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return 0;
        }
        int count = mAdapter.getCount();
        // Views used for measuring go straight to scrap, so the placing loop below reuses them.
        if (mDataChanged || widths.length != count) {
            widths = new int[count];
            for (int i = 0; i < count; i++) {
                View child = obtainView(i);
                widths[i] = child.getMeasuredWidth();
                scrapList(mAdapter.getItemViewType(i)).add(child);
            }
            if (mDataChanged) {
                mScrollOffset = mSyncOffset;
            }
        }
        int total = 0;
        for (int w : widths) {
            total += w;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A total of 500 in a 300-pixel view allows a scroll of 200; content narrower than the
        // view allows 0.
        int maxScroll = Math.max(0, total - width);
        mScrollOffset = Math.min(mScrollOffset, maxScroll);
        int x = getPaddingLeft() - mScrollOffset;
        mFirstPosition = -1;
        for (int i = 0; i < count; i++) {
            // An item shows if it overlaps 0 to getWidth(); once a visible run ends, the later
            // items all lie off to the right, so the loop stops.
            if (x + widths[i] > 0 && x < getWidth()) {
                if (mFirstPosition < 0) {
                    mFirstPosition = i;
                }
                View child = obtainView(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            } else if (mFirstPosition >= 0) {
                break;
            }
            x += widths[i];
        }
        // With no items, none is visible, and -1 becomes 0.
        mFirstPosition = Math.max(0, mFirstPosition);
        return maxScroll;
    }
}
