package com.bralerix.inputmethod.keyboard;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.inputmethod.keyboard.internal.DrawingContext;
import com.bralerix.inputmethod.keyboard.internal.KeyboardBuilder;

/**
 * A key drawn from an icon resource id instead of the base drawable.
 */
public class IconKey extends Key
{
    private int iconResId;
    private Resources resources;

    public IconKey(KeyboardBuilder kb, String s, int i, int j,
            String s1, int k, int l, int i1, int j1, int k1, int l1, Resources resources)
    {
        super(kb, s, null, 0, j, s1, k, l, i1, j1, k1, l1);
        iconResId = i;
        this.resources = resources;
    }

    /**
     * Icon and resources are copied only from another IconKey. Otherwise the icon id stays 0 and
     * the base drawable is used.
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
        int first = InputSettings.emojiStyle;
        Drawable drawable = null;
		// When emojiStyle is 1 this returns null, so callers must handle a null drawable.
		if (first != 1)
		{
            // An icon id of 0 means no icon, so the base drawing is used.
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
