/*
 * Static helpers for the default display's pixel width and for checking whether a package is known
 * to PackageManager.
 */
package com.bralerix.ikeyboarduirestruct.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DeviceUtils {

    public final static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Width in pixels of the default display in its current orientation.
        return dm.widthPixels;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or empty package name returns false without querying PackageManager.
        if (context != null
                && !TextUtils.isEmpty(packageName)) {
            PackageManager pManager = context.getPackageManager();
            boolean bInstalled = false;
            try {
                // GET_UNINSTALLED_PACKAGES also counts packages uninstalled with their data kept;
                // NameNotFoundException leaves the result false.
                PackageInfo pInfo = pManager.getPackageInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (pInfo != null) {
                    bInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
            return bInstalled;
        }
        return false;
    }
}
