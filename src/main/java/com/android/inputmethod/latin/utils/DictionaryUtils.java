package com.android.inputmethod.latin.utils;

import android.content.Context;

import com.android.inputmethod.latin.storage.DictionaryStorage;

import java.io.File;

/** Which dictionaries the keyboard has. */
public final class DictionaryUtils {
    private DictionaryUtils() {
    }

    /** The dictionary of that locale code (de, pt_br ...) has been downloaded. */
    public static boolean isDictionaryEnabled(Context context, String localeCode,
            String[] localeDisplayNames) {
        return new File(DictionaryStorage.getDictionaryDir() + "main_" + localeCode + ".mp3").isFile();
    }
}
