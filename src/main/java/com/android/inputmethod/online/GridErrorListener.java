/*
 * Handles a failed grid download: on the first load it shows the retry placeholder and leaves the
 * fragment unloaded, while later failures keep the grid visible and only show a toast.
 */
package com.android.inputmethod.online;

final class GridErrorListener implements OnErrorListener {
    final ThemeGridBaseFragment fragment;

    GridErrorListener(final ThemeGridBaseFragment themeGridBaseFragment) {
        this.fragment = themeGridBaseFragment;
    }

    @Override
    public final void onError() {
        if (this.fragment.firstLoad) {
            ThemeGridBaseFragment.showErrorPlaceholder(this.fragment);
            this.fragment.loaded = false;
            return;
        }
        ThemeGridBaseFragment.showRefreshFailed(this.fragment);
    }
}
