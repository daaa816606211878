package com.android.inputmethod.latin.storage;

import com.android.inputmethod.latin.utils.PictureStorage;

import java.io.File;

/** Where the downloaded dictionaries are kept: a folder in the app's picture folder. */
public final class DictionaryStorage {
    private DictionaryStorage() {
    }

    /** The dictionary folder, ending with a separator; created when missing. */
    public static String getDictionaryDir() {
        File dir = new File(PictureStorage.getStorageDir(),
                "dictionaries");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
