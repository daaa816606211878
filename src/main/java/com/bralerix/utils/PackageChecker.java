package com.bralerix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {
    public static boolean isPackageInstalled(Context context, String str) {
        StringBuilder stringBuilder;
        boolean installed = false;
        try {
            if (context.createPackageContext(str, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            stringBuilder = new StringBuilder("apk:");
            stringBuilder.append(str)
                    .append(" not founded!");
        }
        return installed;
    }
}
