/*
 * Handles a click by showing a yes/no dialog about clearing recent emoji. "No" only closes the
 * dialog, and "yes" hands off to a ClearConfirmListener built with this listener.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final HelpQAAdapter adapter;

    ConfirmClickListener(HelpQAAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(R.string.confirm_clear_emoji_recents_dialog_message);
        builder.setNegativeButton(android.R.string.no, null);
        // The dialog is built from adapter.context, so the adapter must be given its context
        // before this runs.
        builder.setPositiveButton(android.R.string.yes, new ClearConfirmListener(this));
        builder.show();
    }
}
