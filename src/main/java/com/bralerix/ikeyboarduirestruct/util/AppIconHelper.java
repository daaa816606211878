/*
 * Loads the icon of the app's own package through PackageManager.
 */
package com.bralerix.ikeyboarduirestruct.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppIconHelper {

    public static Drawable getAppIcon(Context ctx) {
        PackageManager pm = ctx.getPackageManager();

        // Stays null when the package lookup throws NameNotFoundException, after its stack trace
        // is printed.
        Drawable applicationIcon = null;
        try {
            applicationIcon = pm.getApplicationInfo(ctx.getPackageName(), 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationIcon;
    }
}
