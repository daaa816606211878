/*
 * Stores and loads one UTF-8 string per name as the file "cache_<name>" in the app's files
 * directory. read and write reach the same file through the same name, and neither one throws on
 * I/O failure.
 */
package com.bralerix.utils;

import android.content.Context;

import com.bralerix.cropimage.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps one string per name in an app-private file (the last server reply of the online tabs).
 * Called off the UI thread; a missing entry reads as null.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    private static File file(Context context, String name) {
        return new File(context.getFilesDir(), "cache_" + name);
    }

    public static String read(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        File file = file(context, name);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized once from the file length. The loop stops at end of stream or
            // when the buffer is full, and the string is built only from the off bytes actually
            // read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            // Any read failure looks the same to callers as a missing entry: null.
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    public static void write(Context context, String name, String data) {
        if (context == null || name == null || data == null) {
            return;
        }
        OutputStream out = null;
        try {
            // A FileOutputStream opened this way truncates the file, so each write replaces the
            // previous value rather than appending to it.
            out = new FileOutputStream(file(context, name));
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }
}
