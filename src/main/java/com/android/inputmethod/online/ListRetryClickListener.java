/*
 * Reloads the online list through BaseOnlineFragment.loadData when the retry button is tapped.
 */
package com.android.inputmethod.online;

import android.view.View;

final class ListRetryClickListener implements View.OnClickListener {
    final BaseOnlineFragment fragment;

    ListRetryClickListener(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.loadData();
    }
}
