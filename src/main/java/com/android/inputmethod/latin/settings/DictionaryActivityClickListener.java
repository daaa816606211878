package com.android.inputmethod.latin.settings;

import android.view.View;

final class DictionaryActivityClickListener implements View.OnClickListener {
    final DictionaryActivity activity;

    DictionaryActivityClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click, whatever the view, opens the system's list of this keyboard's languages.
     */
    @Override
    public final void onClick(View view) {
        activity.statusHelper.openSubtypeSettings();
    }
}
