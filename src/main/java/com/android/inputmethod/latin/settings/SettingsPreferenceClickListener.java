/*
 * On a preference tap, resets the dictionaries for the fragment's activity, then reloads them in
 * the fragment. Returning true marks the click as handled.
 */
package com.android.inputmethod.latin.settings;

import android.preference.Preference;

import com.android.inputmethod.latin.helpers.DictionaryResetHelper;

final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final DictionarySettingsFragment fragment;

    SettingsPreferenceClickListener(DictionarySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DictionaryResetHelper.reset(fragment.getActivity());
        DictionarySettingsFragment.reloadDictionaries(fragment);
        return true;
    }
}
