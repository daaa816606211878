/*
 * Handles a tap on an installed-font row by turning its page position into a global selection
 * index.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.animation.ViewAnimations;

final class FontPageClickListener implements View.OnClickListener {
    final FontPageAdapter adapter;
    final int position;

    FontPageClickListener(final FontPageAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Bounds are checked against the full font list, using the page's global index rather than
        // the page's own size.
        if ((position >= 0)
                && (position + adapter.owner.pageIndex * 20
                        < adapter.owner.pagedTypefaces.size())) {
            if ((adapter.owner.selectedIndex - adapter.owner.fontOffset)
                    != (position + adapter.owner.pageIndex * 20)) {
                // For example, page 1, position 5 with fontOffset 4 gives selectedIndex 29, which
                // places installed fonts after the four built-in entries.
                adapter.owner.selectedIndex = position
                        + adapter.owner.pageIndex * 20
                        + adapter.owner.fontOffset;
                adapter.owner.listAdapter.notifyDataSetChanged();
                // Both grids are refreshed so the built-in grid also drops any highlight it
                // showed.
                adapter.owner.pageAdapter.notifyDataSetChanged();
            }
        }
        ViewAnimations.animateClick(view.findViewById(R.id.iconimageview), null);
    }
}
