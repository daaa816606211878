/*
 * Keeps process-wide UI state for the keyboard: a visibility flag that callers toggle, the screen
 * height used to cap view heights, and at most one overlay image drawn over the keyboard window.
 * showOverlay attaches the overlay to the keyboard's window token after removing any earlier one
 * through removeOverlay. init must run before setViewHeight, because until then the cap is 0 and
 * every non-negative height becomes 0.
 */
package com.bralerix.utils;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public final class PlatformUtils {
    /**
     * The overlay currently attached, or null; each showOverlay call replaces it.
     */
    private static ImageView overlayView = null;
    private static boolean overlayVisible = false;
    private static int maxViewHeight;

    public static void toggleVisible() {
        overlayVisible = !overlayVisible;
    }

    public static void removeOverlay(Context activity) {
        // Only a view attached to a window is removed and cleared; an unattached view stays in the
        // field.
        if (activity != null && overlayView != null && overlayView.getParent() != null) {
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
            overlayView = null;
        }
    }

    public static void showOverlay(Context activity, View keyboard, int keyboardHeight) {
        // A keyboard without a window token is not attached yet, and the overlay window needs that
        // token as its parent, so nothing is shown.
        if (activity != null && keyboard != null && keyboard.getWindowToken() != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            params.token = keyboard.getWindowToken();
            params.format = PixelFormat.RGBA_8888;
            // These flags let touches and focus pass through to the keyboard underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            params.y = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The overlay spans the full width and is keyboardHeight pixels tall, anchored to the
            // bottom.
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
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: on a 1920-pixel screen, a request for 2000 becomes 1920, while 600 stays 600.
        params.height = Math.min(height, maxViewHeight);
        view.setLayoutParams(params);
    }
}
