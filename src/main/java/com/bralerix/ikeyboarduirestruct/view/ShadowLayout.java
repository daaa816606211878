/*
 * A frame whose height is reset on every measure to the stored keyboard height plus the suggestion
 * strip height, with its width left to the layout.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.synovik.ikeyboard.R;

public class ShadowLayout extends FrameLayout {

    public static int shadowWidth = 800;
    public static int shadowHeight = 500;

    private Resources resources;

    private boolean shadowEnabled = true;
    private int shadowOffsetX = 0;
    private int shadowOffsetY = 0;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputed each pass, so a changed keyboard height shows at the next layout; a 600px
        // keyboard plus a 120px strip gives 720.
        int screenHeight = StatusBarUtil.getKeyboardHeight(getContext());
        int originHeight = getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        int height = originHeight + screenHeight;

        // The height goes into its own params before super measures, so the parent applies it from
        // the next pass.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.height = height;
        setLayoutParams(params);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
