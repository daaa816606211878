package com.android.inputmethod.latin;

import android.net.Uri;
import android.provider.UserDictionary;

/**
 * Holds the dictionary of the user's own words: the system's user dictionary, which the keyboard
 * shares with the system's personal dictionary settings.
 */
public final class DictionaryHolder {
    /** The words table of the user dictionary. */
    public Uri getDictionary() {
        return UserDictionary.Words.CONTENT_URI;
    }
}
