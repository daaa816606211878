package com.android.inputmethod.latin.utils;

import java.util.Locale;

/** Names of locale strings such as "pt_BR", as the user's language writes them. */
public final class LocaleNameUtils {
    private LocaleNameUtils() {
    }

    public static String getDisplayName(String localeStr) {
        final String[] parts = localeStr.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "")
                .getDisplayName();
    }
}
