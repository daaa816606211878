/*
 * Draws a page indicator as one filled bar, one page-width wide, that slides across the view as
 * the pager scrolls. setPages() stores the page state and invalidates the view, and onDraw() turns
 * that state into the bar's position.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.synovik.ikeyboard.R;

public class EmojiCategoryPageIndicatorView extends LinearLayout {

    private final Paint paint;
    private int pageCount = 0;
    private int currentPage = 0;
    private float pageOffset = 0f;
    
    public EmojiCategoryPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.emoji_category_page_indicator));
        // A layout draws nothing of its own unless told to.
        setWillNotDraw(false);
    }

    /** pageOffset is how far (0 to 1) the pager has scrolled from currentPage to the next page. */
    public void setPages(final int pageCount, final int currentPage, final float pageOffset) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.pageOffset = pageOffset;
        invalidate();
    }
  
    @Override
    protected void onDraw(Canvas canvas) {
        // With one page or none there is nothing to show, and returning here also keeps the width
        // from being divided by zero pages.
        if (pageCount <= 1) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        final float height = getHeight();
        final float pageWidth = (float)getWidth() / pageCount;
        // Example: a width of 300 and 3 pages give pageWidth 100; currentPage 1 with offset 0.5
        // puts the bar from 150 to 250.
        float wordLeft = pageWidth * currentPage + pageWidth * pageOffset;
        float wordRight = wordLeft + pageWidth;
        float wordTop = 0f;
        // The bar fills only the top two thirds of the view's height.
        float wordBottom = height * 0.66f;
        canvas.drawRect(wordLeft, wordTop, wordRight, wordBottom, paint);
    } 
}
