/*
 * Deletes each entry found directly in the dictionary directory, calling delete once per entry
 * through a static method; the directory itself stays.
 */
package com.android.inputmethod.latin.helpers;

import android.content.Context;

import com.android.inputmethod.latin.storage.DictionaryStorage;

import java.io.File;

/** Deletes the downloaded dictionaries. */
public final class DictionaryResetHelper {
    private DictionaryResetHelper() {
    }

    public static void reset(Context context) {
        File[] files = new File(DictionaryStorage.getDictionaryDir()).listFiles();
        // listFiles returns null when the path is missing, is not a directory or cannot be read,
        // and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
