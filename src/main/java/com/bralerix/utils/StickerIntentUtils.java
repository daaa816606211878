/*
 * Opens the sticker customising screen for one sticker item. The intent carries the input method
 * name, the item's icon name, paddings, tip, color and the caller's origin as extras under the key
 * names held in the static fields. After starting the screen it logs a click event. Any code
 * reading these extras must use the same key fields.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.Intent;

import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.inputmethod.keyboard.internal.StickerItem;
import com.bralerix.sticker.StickerImageCustomActivity;

public final class StickerIntentUtils {
    /**
     * The keys are not final, so reassigning one changes the key for every later intent.
     */
    public static String	imNameKey = "im_name";
    public static String	iconNameKey = "icon_name";
    public static String	tagHorPaddingKey = "tag_horpadding";
    public static String	tagVerPaddingKey = "tag_verpadding";
    public static String	tagTipKey = "tag_tip";
    public static String	tagColorKey = "tag_color";
    public static String fromKey = "from";

    /**
     * item must be non-null because its getters run before any check. NEW_TASK lets a non-Activity
     * context start the screen. The event label is from followed by "StickerClick", so "kb" gives
     * "kbStickerClick".
     */
    public static void startStickerCustomActivity(Context context, String imName, StickerItem item, String from) {
        Intent intent = new Intent();
        intent.setClass(context, StickerImageCustomActivity.class);
        String iconName = item.getIconName();
        int 	verPadding = 	item.getVerPadding();
        int	horPadding = 	item.getHorPadding();
        String	tip		  = 	item.getTip();
        int		color	  = 	item.getColor();
        intent.putExtra(imNameKey, imName);
        intent.putExtra(iconNameKey, iconName);
        intent.putExtra(tagHorPaddingKey, horPadding);
        intent.putExtra(tagVerPaddingKey, verPadding);
        intent.putExtra(tagTipKey, tip);
        intent.putExtra(tagColorKey, color);
        intent.putExtra(fromKey, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        EventLogger.logEvent(context, "Keyboard", "Sticker", from + "StickerClick");
    }
}
