/*
 * Writes and reads whole text files by name in the app's private files area through openFileOutput
 * and openFileInput, in UTF-8. A write with MODE_PRIVATE replaces the file, and a failed read
 * returns null.
 */
package com.bralerix.utils;

import android.content.Context;

import com.bralerix.cropimage.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Text files in the app's private files folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static void writeFile(Context context, String name, String text) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public static String readFile(Context context, String name) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            // All the bytes are gathered before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }
}
