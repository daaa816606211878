/*
 * Implements a horizontal tab strip that sits above a ViewPager and tracks its paging. onMeasure
 * sizes the first tabCount children and chooses between two modes. When the tabs fit, it stretches
 * them to equal widths and disables scrolling; otherwise it derives maxScrollX and a per-page
 * tabScrollStep. onPageScrolled uses those values and the laid-out child bounds to place the
 * underline indicator and start a scroller animation, which computeScroll then applies frame by
 * frame. Touch handling either scrolls and flings the strip or, when maxScrollX is zero, forwards
 * the drag to the pager as a fake drag, so setViewPager must have been called before such a drag.
 */
package com.bralerix.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v4.widget.ScrollerCompat;
import com.bralerix.utils.DensityUtils;
import com.synovik.ikeyboard.R;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public class PagerScrollTab extends ViewGroup {
    /**
     * Built with this view and registered on the pager in setViewPager.
     */
    private PageChangeListener pageChangeListener = new PageChangeListener(this);

    private Context context;

    /**
     * These sizes start in dp and are converted to pixels in the constructor, so they hold pixels
     * afterwards.
     */
    private int dividerInset = 12;
    private int dividerWidth = 1;
    private int dividerColor = 0x1A000000;

    private int indicatorHeight = 4;
    private int indicatorColor = 0xff41ace3;
    private int tabPadding = 24;
    private int tabMargin = 16;

    /**
     * Size of the area inside the padding, set in onMeasure; contentHeight also bounds the divider
     * lines in onDraw.
     */
    private int contentHeight;
    private int contentWidth;

    /**
     * Only children 0 to tabCount - 1 are measured, laid out, drawn and selected; any further
     * children are ignored.
     */
    int tabCount;
    private int tabBackgroundRes = R.drawable.scroll_tab_bg;
    private int tabTextAppearanceRes = 2131296614;
    private int selectedIndex = 0;

    ViewPager.OnPageChangeListener pageListener;
    /**
     * In onPageScrolled, the gap between this page and the scrolled position scales the animation
     * length; -1 selects a fixed 100 ms instead.
     */
    int currentPage = 0;

    private ScrollerCompat scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastTouchX;
    private boolean isDragging = false;

    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    /**
     * Indicator bounds in the strip's content coordinates, the same space as the children's left
     * edges, so they scroll with the tabs.
     */
    private int highlightLeft;
    private int highlightWidth;

    private int touchSlop;

    private ViewPager viewPager;

    public PagerScrollTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerScrollTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Convert the dp defaults to pixels
        indicatorHeight = DensityUtils.dpToPx(this.context, indicatorHeight);
        dividerInset = DensityUtils.dpToPx(this.context, dividerInset);
        tabPadding = DensityUtils.dpToPx(this.context, tabPadding);
        dividerWidth = DensityUtils.dpToPx(this.context, dividerWidth);
        tabMargin = DensityUtils.dpToPx(this.context, tabMargin);

        // Animates both pager-driven scrolls and flings; computeScroll reads its position each
        // frame.
        scroller = ScrollerCompat.create(this.context);
        ViewConfiguration config = ViewConfiguration.get(this.context);
        // Drags only begin once horizontal movement exceeds touchSlop, and flings only start above
        // minFlingVelocity.
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        leftEdgeEffect = new EdgeEffectCompat(this.context);
        rightEdgeEffect = new EdgeEffectCompat(this.context);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
        // A view group skips onDraw unless told otherwise; the indicator, dividers and edge
        // effects are drawn there.
        setWillNotDraw(false);
    }

    /** Follows the pager's pages; drags on the strip go to it when there is nothing to scroll. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
    }

    // Marks only the tab at the given position as selected
    static void selectTab(PagerScrollTab tab, int position) {
        // Children that are null are skipped, so a missing view does not stop the remaining tabs
        // from being updated.
        for (int i = 0; i < tab.tabCount; i++) {
            View child = tab.getChildAt(i);
            if (child != null) {
                child.setSelected(position == i);
            }
        }
    }

    /**
     * Both values are set in onMeasure: 0 when the tabs fit, otherwise the overflow width and that
     * overflow split evenly across page transitions.
     */
    private int maxScrollX = 0;
    private int tabScrollStep = 0;

    /**
     * Moves the indicator between tab position and the next tab in proportion to positionOffset,
     * then animates the strip scroll toward a proportional offset; child bounds must come from a
     * completed layout.
     */
    public final void onPageScrolled(int position, final float positionOffset) {
        if (position >= tabCount) {
            return;
        }

        final View curChild = getChildAt(position);
        final float curWidth = curChild.getWidth();
        // Example: tab 1 at left 200 with width 100, next tab width 140, offset 0.25 gives left
        // 200 + 25 = 225 and width 140*0.25 + 100*0.75 = 110.
        highlightLeft = (int) (curChild.getLeft() + curChild.getWidth() * positionOffset + 0.5);
        final int nextIndex = position + 1;
        if (positionOffset > 0 && nextIndex < tabCount) {
            final View nextChild = getChildAt(nextIndex);
            final float nextWidth = nextChild.getWidth();
            highlightWidth = (int) (nextWidth * positionOffset + curWidth * (1 - positionOffset) + 0.5);
        } else {
            highlightWidth = curChild.getWidth();
        }
        // Keeps the indicator between the first and last tab, snapping it to that tab's width when
        // it overshoots.
        final View firstChild = getChildAt(0);
        if (highlightLeft < firstChild.getLeft()) {
            highlightLeft = firstChild.getLeft();
            highlightWidth = firstChild.getWidth();
        }
        final View lastChild = getChildAt(tabCount - 1);
        if (highlightLeft > lastChild.getLeft()) {
            highlightLeft = lastChild.getLeft();
            highlightWidth = lastChild.getWidth();
        }
        // Picks the tab just before the first one whose left edge lies past the indicator; if no
        // tab lies past it, selectedIndex keeps its old value.
        for (int i = 0; i < tabCount; i++) {
            final View child = getChildAt(i);
            if (highlightLeft < child.getLeft()) {
                selectedIndex = i - 1;
                break;
            }
        }
        // Example: step 50, position 1, offset 0.25 gives 50 + (int)(12.5 + 0.5) = 63, then it is
        // clamped to 0..maxScrollX.
        int targetScrollX = tabScrollStep * position + (int) (tabScrollStep * positionOffset + 0.5);
        if (targetScrollX < 0) targetScrollX = 0;
        if (targetScrollX > maxScrollX) targetScrollX = maxScrollX;
        int duration = 0;
        // Example: currentPage 0 and position 2 gives 200 ms; a matching page gives 0 ms.
        if (currentPage != -1) {
            duration = 100 * Math.abs(currentPage - position);
        } else {
            duration = 100;
        }
        // Starts from the current scrollX, so a new call replaces an animation that is still
        // running.
        scroller.startScroll(getScrollX(), 0, targetScrollX - getScrollX(), 0, duration);
        ViewCompat.postInvalidateOnAnimation(PagerScrollTab.this);
    }

    /**
     * Last scroller x before clamping, kept so computeScroll can detect the frame in which the
     * scroll first crosses an edge.
     */
    private int scrollPos;

    @Override
    public void computeScroll() {
        // Each frame takes the scroller position, triggers the matching edge glow once when a
        // bound is crossed, and scrolls to the clamped value.
        if (scroller.computeScrollOffset()) {
            final int oldX = scrollPos;
            scrollPos = scroller.getCurrX();
            // The glow is absorbed only when the previous position was still inside the range, so
            // it fires once per crossing and not every frame.
            if (scrollPos < 0 && oldX >= 0) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            } else if (scrollPos > maxScrollX && oldX <= maxScrollX) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
            }
            int x = scrollPos;
            if (x < 0) {
                x = 0;
            } else if (x > maxScrollX) {
                x = maxScrollX;
            }
            scrollTo(x, 0);
            ViewCompat.postInvalidateOnAnimation(PagerScrollTab.this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean needsInvalidate = false;
        super.onDraw(canvas);
        final int height = getHeight();
        // The indicator fills a band indicatorHeight tall along the bottom edge of the view.
        canvas.drawRect(highlightLeft, height - indicatorHeight, highlightLeft + highlightWidth, height, indicatorPaint);
        // Dividers sit at the right edge of every tab except the last, inset by dividerInset from
        // the top and from the bottom of the content height.
        for (int i = 0; i < tabCount - 1; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE && child != null) {
                canvas.drawLine(child.getRight(), dividerInset, child.getRight(), contentHeight - dividerInset, dividerPaint);
            }
        }
        if (!leftEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int width = getWidth();

            // Rotates the canvas so the glow, which is drawn along the top edge, lies along the
            // left edge; it is only pulled when scrollX is 0.
            canvas.rotate(270);
            canvas.translate(-innerHeight + getPaddingTop(), 0);
            leftEdgeEffect.setSize(innerHeight, width);
            needsInvalidate |= leftEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        if (!rightEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int width = getWidth();
            final int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Rotates and shifts by maxScrollX + width so the glow lands on the right edge of the
            // content, where the strip sits when fully scrolled.
            canvas.rotate(90);
            canvas.translate(-getPaddingTop(), -(maxScrollX + width));
            rightEdgeEffect.setSize(innerHeight, width);
            needsInvalidate |= rightEdgeEffect.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
        // The edge effect's draw returns true while it is still animating, so another frame is
        // requested.
        if (needsInvalidate) {
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag has started, every move is taken from the children and handled by
        // onTouchEvent.
        if (isDragging && action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final int dx = (int) Math.abs(x - lastTouchX);

                // Moving past the slop starts a drag and stops ancestors from taking the gesture
                // away.
                if (dx > touchSlop) {
                    isDragging = true;
                    lastTouchX = x;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                // When the scroller is still moving the down event itself is intercepted, so the tab
                // under the finger does not receive it.
                isDragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
        }

        return isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned on every layout, inside the padding: l and t are this view's
        // position in its parent.
        final int height = b - t - getPaddingTop() - getPaddingBottom();
        // Tabs are placed left to right with no gaps. Example: content height 100 and a child 40
        // tall gives top = paddingTop + 30.
        int childLeft = getPaddingLeft();
        for (int i = 0; i < tabCount; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            // Center the child vertically
            int childTop = getPaddingTop() + (int) ((height - child.getMeasuredHeight()) / 2.0f + 0.5f);
            final int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();
            child.layout(
                    childLeft,
                    childTop,
                    childRight,
                    childBottom);
            childLeft = childRight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the visible children against the space inside the padding, then decides whether
        // the strip scrolls or the tabs are stretched.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int calculatedWidth = 0;
        int maxChildHeight = 0;
        int hiddenTabCount = 0;
        for (int i = 0; i < tabCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // MATCH_PARENT maps to an exact available size, WRAP_CONTENT to at-most the
                // available size, and a fixed size to exactly that size.
                int wMeasureSpec = MeasureSpec.UNSPECIFIED;
                int hMeasureSpec = MeasureSpec.UNSPECIFIED;
                if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                    wMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
                } else if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
                    wMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
                } else {
                    wMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
                }
                if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    hMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
                } else if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                    hMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
                } else {
                    hMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
                }

                child.measure(wMeasureSpec, hMeasureSpec);

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                calculatedWidth += childWidth;
                if (maxChildHeight < childHeight) {
                    maxChildHeight = childHeight;
                }
            } else {
                hiddenTabCount++;
            }
        }

        // Example: available width 1000 and three visible tabs measuring 300, 250 and 200 (750 in
        // total) are each remeasured to 333 wide, keeping their measured heights.
        if (calculatedWidth <= availableWidth) {
            // Tabs fit: stretch them to equal widths, no scrolling needed
            float calStep = 0 + availableWidth / (tabCount - hiddenTabCount + 0.0f);
            int itemWidth = (int) (calStep + 0.5F);
            for (int i = 0; i < tabCount; i++) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != View.GONE) {
                    int wMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                    int hMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);

                    child.measure(wMeasureSpec, hMeasureSpec);
                }
            }
            maxScrollX = 0;
            tabScrollStep = 0;
        } else {
            // Example: tabs measuring 500, 400 and 300 in 1000 px give maxScrollX 200 and a step
            // of 200 / 2 = 100 per page.
            maxScrollX = calculatedWidth - availableWidth;
            float calStep = 0 + maxScrollX / (tabCount - hiddenTabCount - 1.0f);
            tabScrollStep = (int) (calStep + 0.5F);
        }

        // With an exact width the strip takes the given width; otherwise it wraps the summed child
        // widths.
        if (widthMode == MeasureSpec.EXACTLY) {
            contentWidth = availableWidth;
        } else {
            contentWidth = calculatedWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            contentHeight = availableHeight;
        } else {
            contentHeight = maxChildHeight;
        }
        setMeasuredDimension(
                contentWidth + getPaddingLeft() + getPaddingRight(),
                contentHeight + getPaddingTop() + getPaddingBottom()

        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained on the first event and released on up or cancel, so each gesture gets a fresh
        // tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                // A touch stops any running fling or page-follow animation at the current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                // Consuming the down event ensures that the later move and up events of the
                // gesture arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    final VelocityTracker vt = velocityTracker;
                    // Velocity is in pixels per second, capped at maxFlingVelocity.
                    vt.computeCurrentVelocity(1000, maxFlingVelocity);
                    final float vX = vt.getXVelocity();
                    if (maxScrollX <= 0) {
                        // When the drag went to the pager, ending the fake drag lets the pager
                        // settle on a page.
                        if (viewPager.isFakeDragging()) {
                            viewPager.endFakeDrag();
                        }
                    } else if (Math.abs(vX) > minFlingVelocity) {
                        // The velocity is negated because a finger moving right scrolls content
                        // toward smaller scrollX; the fling is limited to 0..maxScrollX.
                        scroller.fling(getScrollX(), 0, -(int) (vX + 0.5), 0, 0, maxScrollX, 0, 0);
                        ViewCompat.postInvalidateOnAnimation(PagerScrollTab.this);
                    }
                }
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float nowX = ev.getX();
                float dx = nowX - lastTouchX;
                // A drag can also start here when no child claimed the down event, so intercepting
                // was not needed.
                if (!isDragging && Math.abs(dx) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    lastTouchX = nowX;
                    if (maxScrollX <= 0) {
                        // Nothing to scroll here: pass the drag on to the pager
                        if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                            viewPager.fakeDragBy(dx);
                        }
                        return true;
                    }

                    // Example: scrollX 10 and a rightward move of 30 give tdx -30, which is cut to
                    // -10 to stop at 0, and the left glow is pulled by 30 / width.
                    int tdx = -(int) (dx + 0.5);
                    if (getScrollX() + tdx < 0) {
                        tdx = 0 - getScrollX();
                        leftEdgeEffect.onPull(Math.abs(dx) / getWidth());
                    }
                    if (getScrollX() + tdx > maxScrollX) {
                        tdx = maxScrollX - getScrollX();
                        rightEdgeEffect.onPull(Math.abs(dx) / getWidth());
                    }

                    scrollBy(tdx, 0);
                    ViewCompat.postInvalidateOnAnimation(PagerScrollTab.this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without a fling and releases the tracker.
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }
}
