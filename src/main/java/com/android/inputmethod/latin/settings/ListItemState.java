package com.android.inputmethod.latin.settings;

import android.view.View;

/**
 * Plain holder linking a list item's selected flag, its data and its view.
 */
public final class ListItemState {
    public boolean selected;
    public Object data;
    public View view;
}
