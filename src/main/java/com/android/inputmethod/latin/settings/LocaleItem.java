/*
 * Pairs a locale code (first) with its display name (second); items are ordered by code and show
 * the name as their text.
 */
package com.android.inputmethod.latin.settings;

import android.util.Pair;

import com.android.inputmethod.latin.utils.LocaleNameUtils;

/**
 * Locale的封装类，实现Comparable接口
 *
 */
final class LocaleItem extends Pair<String, String> implements Comparable<LocaleItem> {
    
    public LocaleItem(final String localeStr) {
        this(localeStr, LocaleNameUtils.getDisplayName(localeStr));
    }
    
    public LocaleItem(final String localeStr, final String displayName) {
        super(localeStr, displayName);
    }

    /**
     * Only the code is compared, so a TreeSet keeps one item per code whatever the names.
     */
    public int compareTo(LocaleItem other) {
        return first.compareTo(other.first);
    }

    @Override
    public String toString() {
        return super.second;
    }
}
