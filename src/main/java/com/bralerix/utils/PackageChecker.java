/*
 * Reports whether a package is installed by trying to create a context for it.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {
    /**
     * A non-null context counts as installed; NameNotFoundException leaves the result false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            if (context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return installed;
    }
}
