/*
 * Plain mutable holder describing one tab: icon resource id, name, fragment, click listener and
 * whether it belongs to the top list.
 */
package com.bralerix.ikeyboarduirestruct.tab;

import android.support.v4.app.Fragment;
import android.view.View;

public final class TabItem {

    /**
     * Resource id; 0 until setIconId is called.
     */
    private int iconId;
    private String name;
    private Fragment fragment;
    private View.OnClickListener clickListener;
    /**
     * Starts true and no method here changes it, so isVisible reports true for every item.
     */
    private boolean visible = true;
    /**
     * False until setInTopList is called.
     */
    private boolean inTopList;

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setInTopList(boolean inTopList) {
        this.inTopList = inTopList;
    }

    public final boolean isInTopList() {
        return inTopList;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getName() {
        return name;
    }

    public final int getIconId() {
        return iconId;
    }

    public final Fragment getFragment() {
        return fragment;
    }
}
