/*
 * Fragment form of the input method settings screen. It builds and attaches the shortcut
 * preference in onCreate and refreshes it on resume. Its setters forward to the controller; values
 * set before onCreate are kept and applied once attachTo runs.
 */
package com.bralerix.inputmethodcommon;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class InputMethodSettingsFragment extends PreferenceFragment {

    private final InputMethodPreferenceController preferenceController = new InputMethodPreferenceController();

    public final void setIconResource() {
        preferenceController.setIconResource();
    }

    public final void setSummaryText(CharSequence summary) {
        preferenceController.setSummaryText(summary);
    }

    public final void setTitleText(CharSequence title) {
        preferenceController.setTitleText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        // The hosting activity is used as the context, so the fragment must already be attached to
        // it.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(activity));
        preferenceController.attachTo(activity, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceController.refreshPreference();
    }
}
