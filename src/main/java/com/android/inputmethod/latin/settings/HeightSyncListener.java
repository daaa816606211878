package com.android.inputmethod.latin.settings;

import android.view.ViewTreeObserver;

/**
 * Copies the panel's measured height into the spacer's minimum height after a layout pass.
 */
final class HeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SoundSettingsFragment owner;
	HeightSyncListener(final SoundSettingsFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onGlobalLayout()
	{
		int rootHeight = owner.soundPanel.getMeasuredHeight();
		// setMinimumHeight lays the page out again, so it is called only for a new height.
		if (owner.panelSpacer.getMinimumHeight() != rootHeight)
		{
			owner.panelSpacer.setMinimumHeight(rootHeight);
		}
	}
}
