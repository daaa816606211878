/*
 * Orders keys as they sit on a keyboard: by top edge, then left edge, then key code, returning -1,
 * 0 or 1.
 */
package com.bralerix.inputmethod.keyboard;

import android.graphics.Rect;

import java.util.Comparator;

final class KeyPositionComparator implements Comparator
{
	final EmojiPalettesData owner;

	KeyPositionComparator(EmojiPalettesData emojipalettesdata)
	{
		owner = emojipalettesdata;
	}

    @Override
    public final int compare(Object first, Object second)
    {
        int result = -1;
        Key firstKey = (Key)first;
        Key secondKey = (Key)second;
        Rect firstBounds = firstKey.getBounds();
        Rect secondBounds = secondKey.getBounds();
        // Tops 10 and 20 give -1. Equal tops with lefts 30 and 5 give 1. Equal bounds with equal
        // codes give 0, and a lower code gives -1.
        if (firstBounds.top >= secondBounds.top)
        {
            if (firstBounds.top <= secondBounds.top)
            {
                if (firstBounds.left < secondBounds.left)
                {
                    return result;
                }
                if (firstBounds.left <= secondBounds.left)
                {
                    if (firstKey.getCode() == secondKey.getCode())
                    {
                        return 0;
                    }
                    if (firstKey.getCode() < secondKey.getCode())
                    {
                        return result;
                    }
                }
            }
            result = 1;
        }
        return result;
    }
}
