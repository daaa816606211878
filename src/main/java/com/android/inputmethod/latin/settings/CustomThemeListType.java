/*
 * Captures the generic type List<CustomThemeItem> so Gson can rebuild the saved theme list from
 * JSON.
 */
package com.android.inputmethod.latin.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomThemeListType extends TypeToken<List<CustomThemeItem>> {
    final CustomThemeStore store;

    CustomThemeListType(CustomThemeStore customThemeStore) {
        this.store = customThemeStore;
    }
}
