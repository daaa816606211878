/*
 * Extends the action mode callback with a notice whenever a list item's checked state changes.
 */
package com.android.inputmethod.latin.settings;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public abstract interface MultiChoiceCallback extends ActionMode.Callback {

    public abstract void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
