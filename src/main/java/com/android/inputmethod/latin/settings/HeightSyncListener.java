package com.android.inputmethod.latin.settings;

import android.view.ViewTreeObserver;

/**
 * Copies the panel's measured height into the spacer's minimum height on every global layout pass.
 */
final class HeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SoundSettingsFragment owner;
	HeightSyncListener(final SoundSettingsFragment o)
	{
		owner = o;
	}
	@Override
	public void onGlobalLayout()
	{
		int rootHeight = owner.soundPanel.getMeasuredHeight();
		owner.panelSpacer.setMinimumHeight(rootHeight);
	}
}
