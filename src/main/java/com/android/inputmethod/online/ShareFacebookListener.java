/*
 * Share-panel handler that calls shareTheme with the first entry of the activity's shareTargets
 * array as the target package.
 */
package com.android.inputmethod.online;

import android.view.View;

final class ShareFacebookListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    ShareFacebookListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineDetailActivity.shareTheme(activity, activity.shareTargets[0]);
    }
}
