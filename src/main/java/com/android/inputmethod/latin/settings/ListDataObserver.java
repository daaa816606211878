/*
 * Logs each change or invalidation of the list's data under the AbsListView tag, then leaves the
 * handling to DataSetObserverBase.
 */
package com.android.inputmethod.latin.settings;

import android.util.Log;

public final class ListDataObserver extends DataSetObserverBase {
    final AbsHListView listView;

    public ListDataObserver(AbsHListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        Log.i("AbsListView", "onChanged");
        super.onChanged();
    }

    @Override
    public final void onInvalidated() {
        Log.i("AbsListView", "onInvalidated");
        super.onInvalidated();
    }
}
