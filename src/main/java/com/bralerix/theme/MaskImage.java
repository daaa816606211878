/*
 * Shows a resource image, passed through a lighting colour filter, centered at its natural size in
 * an ImageView. The constructor reads the mask and content resource ids from the layout
 * attributes, rejects the view if either is missing, and prepares the filtered paint. The first
 * onDraw then decodes the content resource once and installs the filtered copy as the view's
 * bitmap.
 */
package com.bralerix.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.synovik.ikeyboard.R;

public class MaskImage extends ImageView {

    private RuntimeException configError;
    private int maskResourceId = 0;
    private int contentResourceId = 0;
    private int tintColor;
    private Paint tintPaint;

    public MaskImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);
        this.maskResourceId = a.getResourceId(R.styleable.MaskImage_mask, 0);
        this.contentResourceId = a.getResourceId(R.styleable.MaskImage_content, 0);
        // Both ids must be non-zero; a layout that omits either attribute fails here, with the
        // parser's position description in the message, and no further setup runs.
        if (this.maskResourceId == 0 || this.contentResourceId == 0) {
            this.configError =
                    new IllegalArgumentException(a.getPositionDescription()
                            + ": The content attribute is required and must refer to a valid image.");
        }
        if (this.configError != null) {
            throw this.configError;
        }
        // CENTER draws the bitmap at its own pixel size, centered and unscaled, so the decoded
        // resource size is what shows.
        this.setScaleType(ImageView.ScaleType.CENTER);
        this.tintColor = Color.WHITE;
        this.tintPaint = new Paint();
        this.tintPaint.setAntiAlias(true);
        this.tintPaint.setFilterBitmap(true);
        this.tintPaint.setDither(true);
        // The filter multiplies each channel by white's 255/255, leaving it unchanged, then adds
        // colour 1, which is a blue of 1 only: a pixel (200, 100, 50) becomes (200, 100, 51), and
        // blue stays clamped at 255.
        this.tintPaint.setColorFilter(new LightingColorFilter(this.tintColor, 1));
        a.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final Resources res = this.getResources();
        // The first draw decodes the resource and tints it into a new bitmap of the same size.
        // That bitmap becomes the image before the superclass draws; later draws reuse it, as
        // setting an image invalidates the view and would draw again without end.
        if (this.getDrawable() == null) {
            Bitmap contentBitmap = BitmapFactory.decodeResource(res, contentResourceId);
            // ARGB_8888 keeps an alpha channel, and the filter leaves alpha alone, so transparent
            // parts of the content stay transparent.
            Bitmap result = Bitmap.createBitmap(contentBitmap.getWidth(), contentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(result);
            tempCanvas.drawBitmap(contentBitmap, 0, 0, tintPaint);
            this.setImageBitmap(result);
        }
        super.onDraw(canvas); // draw the tinted content
    }

}
