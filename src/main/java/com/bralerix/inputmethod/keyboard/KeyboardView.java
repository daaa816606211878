/*
 * Renders a KeyboardLayout on a plain View. The constructor settles the key backgrounds and label
 * colour once: from the styled attributes, then the InputSettings theme and custom colour, then
 * fallbacks. onMeasure sizes the view to the layout plus padding. onDraw walks the keys, drawing
 * each background by key type and state, then either the centred icon or a label scaled to fit.
 * Nothing is drawn until setKeyboard supplies a layout, and invalidateKey redraws just one key's
 * cell.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

/**
 * Draws a KeyboardLayout: each key's background (pressed or not) inset by the cell gap, then its
 * icon or label. The style gives the backgrounds and the label colours; the theme of InputSettings
 * and a custom text colour override them, and labels take the chosen font. A shifted layout shows its shifted keys.
 */
public class KeyboardView extends View {
    /**
     * These state sets go to both the backgrounds and the colour list; NORMAL is empty, so
     * drawables fall back to their default state.
     */
    private static final int[] PRESSED = { android.R.attr.state_pressed };
    private static final int[] NORMAL = {};

    private KeyboardLayout keyboard;
    private Drawable keyBackground;
    private Drawable functionalKeyBackground;
    private ColorStateList keyTextColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect keyRect = new Rect();

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView, defStyle, 0);
        keyBackground = a.getDrawable(R.styleable.KeyboardView_keyBackground);
        functionalKeyBackground = a.getDrawable(R.styleable.KeyboardView_functionalKeyBackground);
        keyTextColor = a.getColorStateList(R.styleable.KeyboardView_keyTextColor);
        a.recycle();
        // A theme package's slots: drawable 13 the key, 0 the functional key, colour 15 the label.
        if (InputSettings.theme != null) {
            if (InputSettings.theme.getDrawable(13) != null)
                keyBackground = InputSettings.theme.getDrawable(13);
            if (InputSettings.theme.getDrawable(0) != null)
                functionalKeyBackground = InputSettings.theme.getDrawable(0);
            // Unlike the drawables, the theme colour is applied whenever a theme is set, with the
            // styled colour (or white) as the fallback passed to getColor.
            keyTextColor = ColorStateList.valueOf(InputSettings.theme.getColor(15,
                    keyTextColor != null ? keyTextColor.getDefaultColor() : Color.WHITE));
        }
        // A custom colour is used only when themeColorChange is on, and it is parsed as a decimal
        // integer string; a non-numeric value makes Integer.parseInt throw here.
        if (InputSettings.textColor != null && InputSettings.themeColorChange)
            keyTextColor = ColorStateList.valueOf(Integer.parseInt(InputSettings.textColor));
        // Fallbacks run last, so a style or theme with only a normal background draws functional
        // keys with it, and labels end up with a colour in every case.
        if (functionalKeyBackground == null)
            functionalKeyBackground = keyBackground;
        if (keyTextColor == null)
            keyTextColor = ColorStateList.valueOf(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        if (InputSettings.fontTypeface != null)
            paint.setTypeface(InputSettings.fontTypeface);
    }

    public void setKeyboard(KeyboardLayout keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    protected void invalidateKey(Key key) {
        Rect r = key.getBounds();
        // Key bounds are in layout coordinates, and the padding shifts them into view coordinates
        // as onDraw does. The whole cell is invalidated, which covers the inset area that is
        // drawn.
        invalidate(r.left + getPaddingLeft(), r.top + getPaddingTop(), r.right + getPaddingLeft(),
                r.bottom + getPaddingTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no layout the view takes no space, matching onDraw, which then draws nothing.
        if (keyboard == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        setMeasuredDimension(keyboard.keyboardWidth + getPaddingLeft() + getPaddingRight(),
                keyboard.keyboardHeight + getPaddingTop() + getPaddingBottom());
    }

    /** The label drawn on a key; a subclass may show another (the language on the space bar). */
    protected String getLabel(Key key) {
        return key.getLabel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null)
            return;
        final boolean shifted = keyboard.keyState.isShifted();
        // Shifted keys are drawn only when they pair one to one with the normal keys; otherwise
        // the normal keys are drawn even while shifted.
        final Key[] keys = shifted && keyboard.shiftedKeys.length == keyboard.getKeys().length
                ? keyboard.shiftedKeys : keyboard.getKeys();
        // Half the gap on each side leaves a full gap between neighbours. E.g. a gap of 8 insets
        // every edge by 4; an odd gap of 7 insets by 3 because of integer division.
        final int inset = keyboard.cellGap / 2;
        for (Key key : keys) {
            keyRect.set(key.getBounds());
            keyRect.offset(getPaddingLeft(), getPaddingTop());
            keyRect.inset(inset, inset);
            // Besides keys held down, the key with code -1 is drawn pressed for as long as the
            // layout is shifted.
            final boolean lit = key.isPressed() || (key.getCode() == -1 && shifted);
            final Drawable background = key.getBackgroundType() == Key.BACKGROUND_FUNCTIONAL
                    ? functionalKeyBackground : keyBackground;
            if (background != null) {
                background.setState(lit ? PRESSED : NORMAL);
                background.setBounds(keyRect);
                background.draw(canvas);
            }
            // keyState is passed as the drawing context; Key ignores it and returns its mutated
            // icon at full alpha, or null for label keys.
            final Drawable icon = key.getDrawable(keyboard.keyState, 255);
            if (icon != null) {
                // The icon keeps its intrinsic size unless the cell is smaller, and is centred in
                // the cell. A key with an icon skips its label.
                final int w = Math.min(icon.getIntrinsicWidth(), keyRect.width());
                final int h = Math.min(icon.getIntrinsicHeight(), keyRect.height());
                icon.setBounds(keyRect.centerX() - w / 2, keyRect.centerY() - h / 2,
                        keyRect.centerX() + w / 2, keyRect.centerY() + h / 2);
                icon.draw(canvas);
                continue;
            }
            final String label = getLabel(key);
            if (label == null)
                continue;
            paint.setColor(keyTextColor.getColorForState(lit ? PRESSED : NORMAL, keyTextColor.getDefaultColor()));
            // A single code point gets half the cell height and longer labels get 30%;
            // codePointCount counts a surrogate pair as one, so such a character gets the larger
            // size.
            paint.setTextSize(keyRect.height() * (label.codePointCount(0, label.length()) == 1 ? 0.5f : 0.3f));
            final float width = paint.measureText(label);
            // Text wider than 90% of the cell is scaled down in proportion. E.g. a 100 px cell
            // with text measuring 120 px at size 40 gives 40 * 90 / 120 = 30.
            if (width > keyRect.width() * 0.9f)
                paint.setTextSize(paint.getTextSize() * keyRect.width() * 0.9f / width);
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically in the cell.
            canvas.drawText(label, keyRect.exactCenterX(),
                    keyRect.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
