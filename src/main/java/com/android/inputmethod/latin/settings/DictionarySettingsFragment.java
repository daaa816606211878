/*
 * Builds its preference screen in code rather than from XML: a reset entry whose clicks go to
 * SettingsPreferenceClickListener, then a category that reloadDictionaries fills with one entry
 * per language. Because reloadDictionaries clears the category first, it can be called again to
 * refresh the summaries after dictionary files change.
 */
package com.android.inputmethod.latin.settings;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.android.inputmethod.latin.utils.DictionaryUtils;
import com.synovik.ikeyboard.R;

/**
 * The debug settings of the dictionaries: a preference that deletes the downloaded ones, and the
 * list of dictionaries with their state.
 */
public final class DictionarySettingsFragment extends PreferenceFragment {
    private PreferenceCategory dictionaries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        final Preference reset = new Preference(activity);
        reset.setTitle(R.string.reset_dictionaries);
        reset.setSummary(R.string.reset_dictionaries_summary);
        reset.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));
        screen.addPreference(reset);
        dictionaries = new PreferenceCategory(activity);
        dictionaries.setTitle(R.string.dictionaries);
        screen.addPreference(dictionaries);
        // Must run after the category is created, since reloadDictionaries fills that field.
        reloadDictionaries(this);
    }

    /** Lists every dictionary as downloaded or not, as the files are now. */
    static void reloadDictionaries(DictionarySettingsFragment fragment) {
        // Needs the fragment attached: getActivity() is null otherwise, and the resource lookups
        // would throw.
        final Activity activity = fragment.getActivity();
        final String[] names = activity.getResources().getStringArray(R.array.language_names);
        final String[] codes = activity.getResources().getStringArray(R.array.preinstall_locale_codes);
        final String[] displayNames = activity.getResources().getStringArray(R.array.preinstall_locale_names);
        // Clearing first keeps repeated reloads from adding duplicate entries.
        fragment.dictionaries.removeAll();
        // codes is indexed in step with names, so it needs at least names.length entries;
        // displayNames is passed whole to each check.
        for (int i = 0; i < names.length; i++) {
            final Preference dictionary = new Preference(activity);
            dictionary.setTitle(names[i]);
            dictionary.setSummary(DictionaryUtils.isDictionaryEnabled(activity, codes[i], displayNames)
                    ? R.string.dictionary_downloaded : R.string.dictionary_not_downloaded);
            fragment.dictionaries.addPreference(dictionary);
        }
    }
}
