/*
 * Adapter observer for AbsHListView: both callbacks flag the data as changed and request a new
 * layout, and invalidation also resets the selected position and row id, since they no longer
 * refer to valid data.
 */
package com.android.inputmethod.latin.settings;

import android.database.DataSetObserver;

/** Lays the list out again when its adapter's data changes. */
class DataSetObserverBase extends DataSetObserver {
    private final AbsHListView listView;

    DataSetObserverBase(AbsHListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.mDataChanged = true;
        listView.rememberSyncState();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.mDataChanged = true;
        listView.mSelectedPosition = AbsHListView.INVALID_POSITION;
        listView.mSelectedRowId = AbsHListView.INVALID_ROW_ID;
        listView.requestLayout();
    }
}
