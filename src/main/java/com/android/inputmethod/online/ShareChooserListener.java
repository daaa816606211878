/*
 * Share-panel handler that calls shareTheme with an empty package, which shareTheme routes to the
 * system chooser when that package is not reported installed.
 */
package com.android.inputmethod.online;

import android.view.View;

final class ShareChooserListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    ShareChooserListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineDetailActivity.shareTheme(activity, "");
    }
}
