package com.android.inputmethod.latin.settings;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.bralerix.inputmethod.keyboard.internal.EditableKeyboard;

/**
 * Yes of the "clear recent emoji" question: empties the keyboard's saved recent-emoji list, and
 * has the keyboard build its palettes again (from that list) the next time it starts.
 */
final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmClickListener listener;

    ClearConfirmListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(listener.adapter.context).edit()
                .remove(EditableKeyboard.PREF_RECENT_KEYS).apply();
        InputSettings.settingsChanged = true;
    }
}
