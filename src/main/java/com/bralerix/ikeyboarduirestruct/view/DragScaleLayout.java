/*
 * A resizable keyboard frame that inflates a layout with left and right buttons, a top handle and
 * optional side handles, and holds the keyboard area in the inner container. The constructor reads
 * split settings to show at most one side handle and to set the wrapper margins and the top
 * handle's left margin. Handle touches go to a shared DragTouchListener, container touches to a
 * ContainerTouchListener, and button clicks to the DragScaleListener. onMeasure sizes the
 * container from the stored keyboard height and width, clamped in display mode 2, once per
 * requestMeasure. setKeyboard must come before the first measure, since onMeasure reads
 * keyboard.displayMode.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.utils.DensityUtils;
import com.synovik.ikeyboard.R;

public class DragScaleLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Static and recomputed by every constructor, so the last instance built sets the values all
     * code sees.
     */
    public static int maxWidth;
    public static int handleHeight;
    public static int handleOffset;
    int startHeight;
    int startWidth;
    int endWidth;

    LinearLayout container;
    DragScaleListener listener;
    int heightUpperLimit = 0;
    int heightLowerLimit = 0;
    LatinIME keyboard;
    int targetPosition;
    View handleView;
    boolean rightSide = true;
    private Button rightButton;
    private boolean splitEnabled = false;
    private boolean needsMeasure = true;
    /**
     * Field initializers run after super(), so getResources is already usable here.
     */
    private Resources resources = getResources();

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        handleHeight = getResources().getDrawable(R.drawable.bg_drag_scale_handle).getIntrinsicHeight();
        // Widest allowed keyboard: screen width less the max keyboard margin.
        maxWidth = StatusBarUtil.getScreenWidth(resources) - resources.getDimensionPixelSize(R.dimen.max_keyboard_margin);
        handleOffset = resources.getDimensionPixelOffset(R.dimen.keyboard_handle_fixed_top_margin);

        inflate(context, R.layout.layout_drag_scale, this);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // One listener object serves the top handle and both side handles.
        DragTouchListener touchListener = new DragTouchListener(this);

        handleView = findViewById(R.id.handle);
        handleView.setLongClickable(true);
        handleView.setClickable(true);
        View leftHandle = findViewById(R.id.left_handle);
        leftHandle.setLongClickable(true);
        leftHandle.setClickable(true);
        leftHandle.setOnTouchListener(touchListener);
        View rightHandle = findViewById(R.id.right_handle);
        rightHandle.setLongClickable(true);
        rightHandle.setClickable(true);
        rightHandle.setOnTouchListener(touchListener);

        splitEnabled = InputSettings.isSplitEnabled(context);
        rightSide = InputSettings.getSplitSide(context) == 1;

        LinearLayout wrapper = (LinearLayout) findViewById(R.id.wrapper);
        LayoutParams wrapperParams = (LayoutParams) wrapper.getLayoutParams();
        container = (LinearLayout) findViewById(R.id.inner_layout);

        // left margin of the header handle
        LayoutParams params = (LayoutParams) handleView.getLayoutParams();
        // Split on the left side: the left handle shows, the wrapper gets a 30dp left margin, and
        // the top handle's margin is half of keyboard width plus max margin, less 30dp. Otherwise
        // the margin is half the keyboard width less 30dp. Example: width 1000px, margin 80px,
        // 30dp = 90px gives 450 on the left side and 410 otherwise.
        if (splitEnabled) {
            if (!rightSide) {
                leftHandle.setVisibility(VISIBLE);
                rightHandle.setVisibility(GONE);
                wrapperParams.leftMargin = DensityUtils.dpToPx(context, 30);
                wrapperParams.rightMargin = 0;
                params.leftMargin = ((StatusBarUtil.getKeyboardWidth(context.getResources(),
                        context) + context.getResources().getDimensionPixelSize(R.dimen.max_keyboard_margin)) / 2)
                        - DensityUtils.dpToPx(context, 30);
            } else {
                rightHandle.setVisibility(VISIBLE);
                leftHandle.setVisibility(GONE);
                wrapperParams.leftMargin = 0;
                wrapperParams.rightMargin = DensityUtils.dpToPx(context, 30);
                params.leftMargin = (StatusBarUtil.getKeyboardWidth(context.getResources(), context) / 2) - DensityUtils.dpToPx(context, 30);
            }
        } else {
            // Without split, both side handles hide and the wrapper has no side margins.
            leftHandle.setVisibility(GONE);
            rightHandle.setVisibility(GONE);
            wrapperParams.leftMargin = 0;
            wrapperParams.rightMargin = 0;
            params.leftMargin = (StatusBarUtil.getKeyboardWidth(context.getResources(), context) / 2) - DensityUtils.dpToPx(context, 30);
        }
        handleView.setOnTouchListener(touchListener);
        container.setOnTouchListener(new ContainerTouchListener(this));
    }

    private Button leftButton;

    /**
     * Marks the container size stale, so the next onMeasure recomputes it from settings.
     */
    public final void requestMeasure() {
        needsMeasure = true;
    }

    public final void setKeyboard(LatinIME keyboard) {
        this.keyboard = keyboard;
    }

    public final void setListener(DragScaleListener listener) {
        this.listener = listener;
    }

    /**
     * Measured size, so it reads 0 before the first measure pass.
     */
    public final int getContainerHeight() {
        return container.getMeasuredHeight();
    }

    public final int getContainerWidth() {
        return container.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        switch (v.getId()) {
            case R.id.left_button:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.right_button:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setLayoutParams below requests a new layout; the flag stops that from repeating this
        // work on every pass.
        if (needsMeasure) {
            Resources res = resources;
            int screenHeight = StatusBarUtil.getScreenHeight(res);
            int screenWidth = 0;

            heightUpperLimit = InputSettings.getHeightUpperLimit(getContext());
            heightLowerLimit = InputSettings.getHeightLowerLimit(getContext());

            // The keyboard height and width from StatusBarUtil are what the container finally
            // gets.
            screenHeight = StatusBarUtil.getKeyboardHeight(getContext());
            screenWidth = StatusBarUtil.getKeyboardWidth(getResources(), getContext());

            Context context = getContext();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenHeight1 = metrics.heightPixels;

            // Only display mode 2 clamps. Example: with limits 300 and 900, a stored 1000 becomes
            // 900 and 200 becomes 300, while heights in between stay.
            if (keyboard.displayMode == 2) {
                // clamp the height between the two stored limits
                if (screenHeight >= heightUpperLimit) {
                    screenHeight = heightUpperLimit;
                } else if (screenHeight <= heightLowerLimit) {
                    screenHeight = heightLowerLimit;
                }
            }

            ViewGroup.LayoutParams heightParams = container.getLayoutParams();
            // The size goes into the container's own params; the outer frame is then measured
            // normally around it.
            heightParams.height = screenHeight;
            heightParams.width = screenWidth;
            container.setLayoutParams(heightParams);
            needsMeasure = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
