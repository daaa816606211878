package com.android.inputmethod.latin.utils;

import com.android.inputmethod.latin.settings.DictionarySettingsFragment;

/** The fragments that the settings activities may be asked to show. */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static boolean isValidFragment(String className) {
        return DictionarySettingsFragment.class.getName().equals(className);
    }
}
