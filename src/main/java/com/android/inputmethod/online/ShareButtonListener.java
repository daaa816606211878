package com.android.inputmethod.online;

import android.view.Gravity;
import android.view.View;

/**
 * The share button of the detail screen's bottom bar: opens or closes the share panel, as the
 * share menu item does.
 */
final class ShareButtonListener implements View.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    ShareButtonListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.sharePopup.isShowing()) {
            activity.sharePopup.dismiss();
        } else {
            activity.sharePopup.showAtLocation(activity.anchorView, Gravity.TOP, 0, 0);
            activity.sharePanel.onShown();
        }
    }
}
