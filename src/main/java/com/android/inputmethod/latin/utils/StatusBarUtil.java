package com.android.inputmethod.latin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

/**
 * Screen and keyboard sizes in pixels. The overloads taking only Resources measure the device
 * screen; those taking a Context measure the area the keyboard uses with the user's settings (a
 * one-handed keyboard is narrower by its toolbar), which is the "screen" the palettes fill.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Resources res) {
        return res.getDisplayMetrics().heightPixels;
    }

    public static int getDefaultKeyboardWidth(Resources res) {
        return getScreenWidth(res);
    }

    /** The configured height, at most half the screen. */
    public static int getDefaultKeyboardHeight(Resources res) {
        return Math.min(res.getDimensionPixelSize(R.dimen.keyboard_height), getScreenHeight(res) / 2);
    }

    public static int getKeyboardWidth(Resources res, Context context) {
        int width = getDefaultKeyboardWidth(res);
        if (InputSettings.isOneHanded(context))
            width -= res.getDimensionPixelSize(R.dimen.one_handed_y_margin);
        return width;
    }

    /** The height the user resized the keyboard to, else the default. */
    public static int getKeyboardHeight(Context context) {
        return InputSettings.getKeyboardHeight(context, getDefaultKeyboardHeight(context.getResources()));
    }

    public static int getScreenWidth(Resources res, Context context) {
        return getKeyboardWidth(res, context);
    }

    public static int getScreenHeight(Context context) {
        return getKeyboardHeight(context);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
