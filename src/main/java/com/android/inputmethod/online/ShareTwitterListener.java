/*
 * Share-panel handler that calls shareTheme with the second entry of the activity's shareTargets
 * array as the target package.
 */
package com.android.inputmethod.online;

import android.view.View;

final class ShareTwitterListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    ShareTwitterListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeOnlineDetailActivity.shareTheme(activity, activity.shareTargets[1]);
    }
}
