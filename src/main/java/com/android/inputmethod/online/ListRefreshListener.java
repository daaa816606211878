/*
 * Routes both pull directions of the ranking list to BaseOnlineFragment.loadData, so each gesture
 * reloads the whole list; completeRefresh, called by the result and error listeners, ends the
 * animation.
 */
package com.android.inputmethod.online;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BaseOnlineFragment fragment;

    protected ListRefreshListener(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    @Override
    public final void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.loadData();
    }

    @Override
    public final void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.loadData();
    }
}
