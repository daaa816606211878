package com.bralerix.inputmethod.keyboard;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.internal.DrawingContext;
import com.bralerix.inputmethod.keyboard.internal.KeyboardBuilder;

/**
 * One key: what it sends (a code, or its output text with code -4), how it looks (label or icon)
 * and where it is. Hint labels and flags are taken but not drawn. The bounds cover the key's whole
 * cell; the view draws it inset by the keyboard's cell gap.
 */
public class Key {
    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_FUNCTIONAL = 1;

    private final String label;
    private final int code;
    private final String outputText;
    private final Rect bounds;
    private final int backgroundType;
    private final Drawable icon;
    private boolean pressed;

    public Key(KeyboardBuilder builder, String label, String hintLabel, int iconId, int code,
            String outputText, int x, int y, int width, int height, int flags, int backgroundType) {
        this.label = label;
        this.code = code;
        this.outputText = outputText;
        this.bounds = new Rect(x, y, x + width, y + height);
        this.backgroundType = backgroundType;
        this.icon = iconId == 0 ? null : builder.resources.getDrawable(iconId);
    }

    public Key(Key key) {
        label = key.label;
        code = key.code;
        outputText = key.outputText;
        bounds = new Rect(key.bounds);
        backgroundType = key.backgroundType;
        icon = key.icon;
    }

    /** The key's icon at the given alpha, or null for a key drawn by its label. */
    public Drawable getDrawable(DrawingContext context, int alpha) {
        if (icon == null)
            return null;
        Drawable drawable = icon.mutate();
        drawable.setAlpha(alpha);
        return drawable;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getCode() {
        return code;
    }

    public String getOutputText() {
        return outputText;
    }

    public String getLabel() {
        return label;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void onPressed() {
        pressed = true;
    }

    public void onReleased() {
        pressed = false;
    }
}
