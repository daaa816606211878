/*
 * A key that can draw itself from a drawable resource id. getDrawable returns null when
 * InputSettings.emojiStyle is 1. Otherwise it returns the resource icon with the given alpha, or
 * the base key's drawable when the id is 0.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.inputmethod.keyboard.internal.DrawingContext;
import com.bralerix.inputmethod.keyboard.internal.KeyboardBuilder;

public class IconKey extends Key
{
    private int iconResId;
    private Resources resources;

    public IconKey(KeyboardBuilder builder, String label, int iconResId, int code, String outputText,
            int x, int y, int width, int height, int flags, int backgroundType, Resources resources)
    {
        // The base key gets no icon (null and 0); the icon is held only in iconResId.
        super(builder, label, null, 0, code, outputText, x, y, width, height, flags, backgroundType);
        this.iconResId = iconResId;
        this.resources = resources;
    }

    /**
     * Copies a key. The id and Resources carry over only from another IconKey, so a plain key
     * copies with id 0 and draws through the base class.
     */
    public IconKey(Key key)
    {
        super(key);
        resources = null;
        iconResId = 0;
        if (key instanceof IconKey)
        {
            iconResId = ((IconKey)key).iconResId;
            resources = ((IconKey)key).resources;
        }
    }

    public final int getIconResId() { return iconResId; }

    @Override
    public final Drawable getDrawable(DrawingContext dc, int alpha)
    {
        int emojiStyle = InputSettings.emojiStyle;
        Drawable drawable = null;
		if (emojiStyle != 1)
		{
            // A nonzero id needs non-null resources; both constructors set the two together.
            if (iconResId != 0)
            {
                // Mutated so the alpha stays on this drawable, not on every use of the icon.
                drawable = resources.getDrawable(iconResId).mutate();
                drawable.setAlpha(alpha);
            }
            else
            {
            	drawable = super.getDrawable(dc, alpha);
            }
		}
		return drawable;
    }
}
