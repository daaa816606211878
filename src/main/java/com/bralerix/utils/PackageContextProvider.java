/*
 * Holds a context and a package name. Each call to getPackageContext creates a new context for
 * that package with its code included, and returns null when the package is not installed.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageContextProvider {
    private String packageName;
    Context context;

    public PackageContextProvider(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
    }

    public final Context getPackageContext() {
        try {
            return this.context.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
