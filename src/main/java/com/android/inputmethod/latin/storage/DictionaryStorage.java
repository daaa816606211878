package com.android.inputmethod.latin.storage;

import java.io.File;

/** Where the downloaded dictionaries are kept: a folder in the app's picture folder. */
public final class DictionaryStorage {
    private DictionaryStorage() {
    }

    /** The dictionary folder, ending with a separator; created when missing. */
    public static String getDictionaryDir() {
        File dir = new File(com.android.inputmethod.latin.utils.DictionaryStorage.getStorageDir(),
                "dictionaries");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
