/*
 * Handles a failed list fetch: it ends the pull-to-refresh animation, then either shows the error
 * view and leaves the fragment unloaded on first load, or keeps the existing content and shows a
 * toast.
 */
package com.android.inputmethod.online;

final class ListErrorListener implements ListErrorCallback {
    final BaseOnlineFragment fragment;

    ListErrorListener(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    @Override
    public final void onError() {
        this.fragment.completeRefresh();
        if (this.fragment.firstLoad) {
            this.fragment.showErrorKeepingSpace();
            this.fragment.loaded = false;
            return;
        }
        this.fragment.showContentAndToast();
    }
}
