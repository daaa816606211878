/*
 * Adds two plain preferences to InputMethodSettingsActivity's screen; they open
 * AdditionalSubtypeSettings and DebugSettingsActivity through explicit intents.
 */
package com.bralerix.inputmethodcommon;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.android.inputmethod.latin.settings.AdditionalSubtypeSettings;
import com.android.inputmethod.latin.settings.DebugSettingsActivity;
import com.synovik.ikeyboard.R;

/**
 * The keyboard's settings screen (android:settingsActivity of res/xml/method): the input-method
 * preference of InputMethodSettingsActivity, and the debug settings.
 */
public final class KeyboardSettingsActivity extends InputMethodSettingsActivity {
    /**
     * The suppression covers the two calls to PreferenceActivity's deprecated getPreferenceScreen.
     */
    @SuppressWarnings("deprecation") /* getPreferenceScreen */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ime_settings_title);
        final Preference debug = new Preference(this);
        debug.setTitle(R.string.debug_settings_title);
        // Each preference carries only an intent, so tapping it starts that activity without
        // needing a click listener.
        debug.setIntent(new Intent(this, DebugSettingsActivity.class));
        final Preference styles = new Preference(this);
        styles.setTitle(R.string.custom_input_styles);
        styles.setIntent(new Intent(this, AdditionalSubtypeSettings.class));
        // The order of adding sets the display order: custom input styles comes before debug
        // settings, and both follow whatever the superclass placed.
        getPreferenceScreen().addPreference(styles);
        getPreferenceScreen().addPreference(debug);
    }
}
