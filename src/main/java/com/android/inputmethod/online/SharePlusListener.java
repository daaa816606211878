/*
 * Share-panel handler that calls shareTheme with the third entry of the activity's shareTargets
 * array as the target package.
 */
package com.android.inputmethod.online;

import android.view.View;

final class SharePlusListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    SharePlusListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineDetailActivity.shareTheme(activity, activity.shareTargets[2]);
    }
}
