/*
 * Computes palette sizes once, in the constructor, from screen size, resource fractions and a
 * margin dimension, then copies them into the layout params of a pager and of linear layouts. The
 * pager area is the screen height left after topAreaHeight and the margin, minus one pixel, at
 * full screen width.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.utils.StatusBarUtil;
import com.synovik.ikeyboard.R;

public final class KeyboardLayoutSizes
{
    private final int bottomMargin;
    private final int bottomGap;
    private final int headerGap;
    public final int contentHeight;
    private final int paletteWidth;
    private final int pagerWidth;
    public final int pagerHeight;
    public final int topPadding;
    public final int topAreaHeight;
    private final int margin;

    public KeyboardLayoutSizes(Resources resources, Context context)
    {
        int screenHeight = StatusBarUtil.getScreenHeight(context);
        int screenWidth = StatusBarUtil.getScreenWidth(resources, context);
        // Both base arguments are the screen height, so each fraction resource is a share of the
        // height whichever base it names.
        topPadding = (int)resources.getFraction(R.fraction.emoji_palette_top_padding, screenHeight, screenHeight);
        bottomGap = (int)resources.getFraction(R.fraction.emoji_palette_bottom_gap, screenHeight, screenHeight);
        headerGap = (int)resources.getFraction(R.fraction.emoji_palette_header_gap, screenHeight, screenHeight);
        paletteWidth = (int)resources.getFraction(R.fraction.emoji_palette_width, screenWidth, screenWidth);
        margin = (int)resources.getDimension(R.dimen.emoji_palette_margin);
        // With screenHeight 1000, bottomGap 100, headerGap 100 and topPadding 200:
        // (1000-100-100+200)/4 = 250, minus (200-100)/2 = 50, gives 200. Each division truncates.
        topAreaHeight = ((screenHeight - bottomGap - headerGap + topPadding) / 4) - ((topPadding - bottomGap) / 2);
        // Continuing the example with a 20 px margin: pagerHeight is 1000 - 200 - 20 = 780, and
        // contentHeight is 780 - 0 - 1 = 779.
        pagerHeight = screenHeight - topAreaHeight - margin;
        bottomMargin = 0;
        contentHeight = pagerHeight - bottomMargin - 1;
        pagerWidth = screenWidth;
    }

    public final void applyToPager(ViewPager viewPager)
    {
        // Params are cast by the parent's type. A FrameLayout parent gives FrameLayout params; any
        // other parent must give LinearLayout params, or the cast fails.
        if (viewPager.getParent() instanceof FrameLayout)
        {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
            frameParams.height = contentHeight;
            frameParams.bottomMargin = bottomMargin;
            frameParams.width = pagerWidth;
            // Setting the params again makes the view lay out at the new size.
            viewPager.setLayoutParams(frameParams);
        }
        else
        {
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
            layoutparams.height = contentHeight;
            layoutparams.bottomMargin = bottomMargin;
            layoutparams.width = pagerWidth;
            viewPager.setLayoutParams(layoutparams);
        }
    }

    /**
     * Gives a linear layout the same height, width and bottom margin as the pager, choosing the
     * params type by its parent.
     */
    public final void applyToLayout(LinearLayout linearlayout)
    {
        if (linearlayout.getParent() instanceof FrameLayout)
        {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)linearlayout.getLayoutParams();
            frameParams.height = contentHeight;
            frameParams.bottomMargin = bottomMargin;
            frameParams.width = pagerWidth;
            linearlayout.setLayoutParams(frameParams);
        }
        else
        {
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)linearlayout.getLayoutParams();
            layoutparams.height = contentHeight;
            layoutparams.bottomMargin = bottomMargin;
            layoutparams.width = pagerWidth;
            linearlayout.setLayoutParams(layoutparams);
        }
    }

    /**
     * Params are mutated without setLayoutParams, so the change shows only at the next layout
     * pass. Height is topAreaHeight minus bottomGap, e.g. 200 - 100 = 100.
     */
    public final void applyToPaletteLayout(LinearLayout linearlayout)
    {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)linearlayout.getLayoutParams();
        layoutparams.height = topAreaHeight - bottomGap;
        layoutparams.width = pagerWidth;
    }

    /**
     * Changes only the width and, like applyToPaletteLayout, does not call setLayoutParams.
     */
    public final void applyWidth(LinearLayout linearlayout)
    {
        ((LinearLayout.LayoutParams)linearlayout.getLayoutParams()).width = pagerWidth;
    }
}
