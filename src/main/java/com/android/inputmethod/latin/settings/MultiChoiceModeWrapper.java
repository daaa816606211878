/*
 * Sits between an AbsHListView and a caller-supplied MultiChoiceCallback during a multi-choice
 * action mode, passing each call on and adjusting the list around it. Creating the mode turns off
 * long clicks, unchecking the last item ends the mode, and ending the mode clears the choices and
 * asks for a layout pass. setCallback must come first, because the forwarding methods call the
 * callback without a null check.
 */
package com.android.inputmethod.latin.settings;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class MultiChoiceModeWrapper implements MultiChoiceCallback {

    private MultiChoiceCallback callback;
    private AbsHListView listView;

    MultiChoiceModeWrapper(AbsHListView listView) {
        this.listView = listView;
    }

    public final void setCallback(MultiChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    @TargetApi(11)
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        callback.onItemCheckedStateChanged(mode, position, id, checked);
        // The count is checked after forwarding, so the callback sees the last uncheck before the
        // mode finishes.
        if (listView.mCheckedItemCount == 0)
            mode.finish();
    }

    public final boolean hasCallback() {
        if (callback != null)
            return true;
        else
            return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        boolean b = false;
        if (callback.onCreateActionMode(mode, menu)) {
            // Long clicks stay off while the mode is active, and onDestroyActionMode turns them
            // back on.
            listView.setLongClickable(false);
            b = true;
        }
        return b;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onDestroyActionMode(mode);
        // The callback is told first, and then the list drops its reference to the mode and clears
        // all checked items.
        listView.mChoiceActionMode = null;
        listView.clearChoices();
        listView.mDataChanged = true;
        listView.rememberSyncState();
        listView.requestLayout();
        listView.setLongClickable(true);
        
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(mode, menu);
    }
}
