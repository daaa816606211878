/*
 * Builds a two-state icon for an image button and applies it with a multiply tint and, when a
 * resource is given, a background.
 */
package com.bralerix.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

/** Styles an image button: normal and pressed icons, tinted, on the given background. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void styleButton(Context context, ImageButton button, int normalIconRes,
            int pressedIconRes, int backgroundRes, int tintColor) {
        StateListDrawable icon = new StateListDrawable();
        // The pressed entry goes in before the empty catch-all state because a StateListDrawable
        // uses the first state that matches; in the other order the pressed icon would never show.
        icon.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressedIconRes));
        icon.addState(new int[0], context.getResources().getDrawable(normalIconRes));
        button.setImageDrawable(icon);
        button.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        if (backgroundRes != 0)
            button.setBackgroundResource(backgroundRes);
    }
}
