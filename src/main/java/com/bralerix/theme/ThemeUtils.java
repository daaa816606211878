/*
 * Looks up the label the package manager holds for the context's own package. If the package
 * manager does not know that package, it returns the bare package name instead.
 */
package com.bralerix.theme;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The application label of the package that packageContext belongs to. */
    public static String getAppLabel(Context packageContext) {
        PackageManager pm = packageContext.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageContext.getPackageName(), 0))
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageContext.getPackageName();
        }
    }
}
