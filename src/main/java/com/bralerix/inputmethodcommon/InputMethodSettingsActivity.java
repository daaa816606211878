/*
 * Base preference activity that shows the input method's shortcut preference. onCreate builds an
 * empty screen and attaches the controller to it. onResume refreshes the preference so its subtype
 * summary reflects any changes made elsewhere.
 */
package com.bralerix.inputmethodcommon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public abstract class InputMethodSettingsActivity extends PreferenceActivity {

    private final InputMethodPreferenceController preferenceController = new InputMethodPreferenceController();

    @SuppressWarnings("deprecation") /* getPreferenceScreen / setPreferenceScreen */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen must exist before attachTo, since attachTo adds the preference to it.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
        preferenceController.attachTo(this, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceController.refreshPreference();
    }
}
