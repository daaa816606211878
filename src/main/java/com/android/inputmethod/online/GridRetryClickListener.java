/*
 * Restarts the grid download when the retry button shown by ThemeGridBaseFragment's error panels
 * is tapped.
 */
package com.android.inputmethod.online;

import android.view.View;

final class GridRetryClickListener implements View.OnClickListener {
    final ThemeGridBaseFragment fragment;

    GridRetryClickListener(final ThemeGridBaseFragment themeGridBaseFragment) {
        this.fragment = themeGridBaseFragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.startLoad();
    }
}
