package com.bralerix.utils;

import android.content.Context;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The image loader's disk cache: a folder in the app's cache directory. */
    public static String getImageCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir.getPath();
    }
}
