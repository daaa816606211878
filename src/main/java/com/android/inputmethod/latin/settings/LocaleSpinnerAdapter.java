/*
 * Fills a spinner with the locales of this input method's subtypes that carry the AsciiCapable
 * extra key. They are sorted by locale code with duplicates dropped, and each is shown by its
 * display name.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ArrayAdapter;

import com.android.inputmethod.latin.SettingsManager;

import java.util.TreeSet;

/**
 * ArrayAdapter of locales
 * Locale显示的适配
 */
final class LocaleSpinnerAdapter extends ArrayAdapter<LocaleItem> {
    private static final String logTag = LocaleSpinnerAdapter.class.getSimpleName();

    /**
     * Creates a new {@link LocaleSpinnerAdapter}.
     */
    public LocaleSpinnerAdapter(final Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The TreeSet sorts with LocaleItem.compareTo and drops repeats. Example: subtypes en_US,
        // fr and en_US give two entries, en_US then fr.
        final TreeSet<LocaleItem> localesSet = new TreeSet<LocaleItem>();
        final InputMethodInfo imi = SettingsManager.getInstance()
                .getInputMethodInfo();
        for (int i = 0; i < imi.getSubtypeCount(); i++) {
            final InputMethodSubtype subtype = imi.getSubtypeAt(i);
            if (subtype.containsExtraValueKey("AsciiCapable")) {
                final LocaleItem item = createLocaleItem(context, subtype.getLocale());
                localesSet.add(item);
            }
        }

        addAll(localesSet);
    }

    public static LocaleItem createLocaleItem(Context context, String localeStr) {
        // The code zz gets the localized multilingual label; every other code takes its name from
        // LocaleNameUtils.
        if (localeStr.equals("zz")) {
            String label =context.getString(R.string.multilingual);
            return new LocaleItem(localeStr, label);
        } else {
            return new LocaleItem(localeStr);
        }
    }
}
