/*
 * Handles a tap on a built-in font row.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.animation.ViewAnimations;

final class FontListClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    final int position;

    FontListClickListener(final FontListAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The position must still fall inside the built-in list.
        if ((position >= 0) && (position < adapter.owner.fontTypefaces.size())) {
            // A tap on the row that is already selected changes no state and only animates.
            if (adapter.owner.selectedIndex != position) {
                adapter.owner.selectedIndex = position;
                adapter.owner.listAdapter.notifyDataSetChanged();
                // Both grids are refreshed, so the highlight on the old row in either grid is
                // cleared.
                adapter.owner.pageAdapter.notifyDataSetChanged();
            }
        }
        ViewAnimations.animateClick(view.findViewById(R.id.iconimageview), null);
    }
}
