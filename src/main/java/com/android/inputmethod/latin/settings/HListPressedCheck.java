/*
 * Runs after a press on an AbsHListView to turn it into a long press. If the list is still pressed
 * on a selected position and its data is unchanged, a pending check performs the long press and
 * clears the pressed state once it is handled.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

final class HListPressedCheck extends HListPendingCheck implements Runnable {
	final AbsHListView listView;
	private HListPressedCheck(AbsHListView listView) {
		super(listView, (byte) 0);
		this.listView = listView;
	}

	HListPressedCheck(AbsHListView listView, byte ignored) {
		this(listView);
	}

	@Override
	public final void run() {
        if (listView.isPressed() && (listView.mSelectedPosition >= 0)) {
            // Converts the adapter position to a child index: for example, selected 7 with first
            // visible 5 gives child 2.
            int index = listView.mSelectedPosition - listView.mFirstPosition;
            final View v = listView.getChildAt(index);

            if (!listView.mDataChanged) {
                boolean handled = false;
                if (isPending()) {
                    handled = listView.performLongPress(v, listView.mSelectedPosition,
                    		listView.mSelectedRowId);
                }
                if (handled) {
                	listView.setPressed(false);
                    v.setPressed(false);
                }
            } else {
            	listView.setPressed(false);
                if (v != null) {
                    v.setPressed(false);
                }
            }
        }
	}
}
