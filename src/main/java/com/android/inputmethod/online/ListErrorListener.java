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
            BaseOnlineFragment.showErrorPlaceholder(this.fragment);
            this.fragment.loaded = false;
            return;
        }
        BaseOnlineFragment.showRefreshFailed(this.fragment);
    }
}
