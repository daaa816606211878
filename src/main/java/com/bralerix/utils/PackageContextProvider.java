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
        Context context;
        Object result;
        try {
            context = this.context.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            return context;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder stringBuilder = new StringBuilder("open other package error :");
            result = e;
            result = stringBuilder.append(result)
                    .toString();
            result = null;
        }
        return (Context) result;
    }
}
