/*
 * Opens the system uninstall screen for a theme package through an ACTION_DELETE intent on its
 * "package:" URI.
 */
package com.bralerix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ThemeFileUtils {
    private ThemeFileUtils() {
    }

    /** Asks Android to uninstall the theme package. */
    public static void deleteTheme(Context context, String themePackage) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + themePackage));
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added only there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
