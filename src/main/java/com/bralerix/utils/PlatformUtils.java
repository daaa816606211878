package com.bralerix.utils;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public final class PlatformUtils {
    private static ImageView overlayView = null;
    private static boolean overlayVisible = false;
    private static int maxViewHeight;

    public static void toggleVisible() {
        overlayVisible = !overlayVisible;
    }

    public static void removeOverlay(Context activity) {
        if (activity != null && overlayView != null && overlayView.getParent() != null) {
            ((android.view.WindowManager) activity.getSystemService("window")).removeView(overlayView);
            overlayView = null;
        }
    }

    public static void showOverlay(Context activity, View keyboard, int keyboardHeight) {
        if (activity != null && keyboard != null && keyboard.getWindowToken() != null) {
            android.view.WindowManager windowManager = (android.view.WindowManager) activity.getSystemService("window");
            android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
            params.type = 1003;
            params.token = keyboard.getWindowToken();
            params.format = 1;
            params.flags = 56;
            params.gravity = 80;
            params.x = 0;
            params.y = 0;
            params.width = -1;
            params.height = keyboardHeight;
            removeOverlay(activity);
            overlayView = new ImageView(activity);
            overlayView.setBackgroundResource(R.drawable.key_activated_background);
            if (overlayView.getParent() == null) {
                windowManager.addView(overlayView, params);
            }
        }
    }

    public static boolean isOverlayVisible() {
        return overlayVisible;
    }

    /** The input area's views may be given fixed heights (the strip and keyboard, the palettes). */
    public static boolean isSupported() {
        return true;
    }

    /** Reads the screen height, the most setViewHeight gives a view. */
    public static void init(Context context) {
        maxViewHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Platforms before 4.4 draw no colour emoji, so they get the plain art keyboard. */
    public static boolean useAlternateArtKeyboard() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT;
    }

    public static void setViewHeight(Context context, View view, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.min(height, maxViewHeight);
        view.setLayoutParams(params);
    }
}
