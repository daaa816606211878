package com.bralerix.inputmethod.keyboard;

import android.graphics.Rect;

import java.util.Comparator;

/**
 * Orders keys by top, then left, then code. Keys compare equal only when all three match. Non-Key
 * arguments throw ClassCastException.
 */
final class KeyPositionComparator implements Comparator
{
	final EmojiPalettesData owner;

	KeyPositionComparator(EmojiPalettesData emojipalettesdata)
	{
		owner = emojipalettesdata;
	}

    @Override
    public final int compare(Object obj, Object obj1)
    {
        int result = -1;
        Key key = (Key)obj;
        Key key1 = (Key)obj1;
        Rect rect = key.getBounds();
        Rect rect1 = key1.getBounds();
        if (rect.top >= rect1.top)
        {
            if (rect.top <= rect1.top)
            {
                if (rect.left < rect1.left)
                {
                    return result;
                }
                if (rect.left <= rect1.left)
                {
                    if (key.getCode() == key1.getCode())
                    {
                        return 0;
                    }
                    if (key.getCode() < key1.getCode())
                    {
                        return result;
                    }
                }
            }
            // Reached when the first key is lower, or in the same row but further right, or in the
            // same place with a larger code.
            result = 1;
        }
        return result;
    }
}
