package com.bralerix.ikeyboarduirestruct.tab;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Plain holder for one tab. Unset fields stay null, 0 or false.
 */
public final class TabItem {

    private int position;
    private String name;
    private Fragment fragment;
    private View.OnClickListener clickListener;
    /**
     * No setter exists, so every tab reports itself visible.
     */
    private boolean visible = true;
    private boolean selected;

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setPosition(int position) {
        this.position = position;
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

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getName() {
        return name;
    }

    public final int getPosition() {
        return position;
    }

    public final Fragment getFragment() {
        return fragment;
    }
}
