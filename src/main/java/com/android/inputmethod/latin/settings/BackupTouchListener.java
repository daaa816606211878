package com.android.inputmethod.latin.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the overlay while a backup runs, and removed by AccountHandler on a finishing code.
 */
final class BackupTouchListener implements View.OnTouchListener
{
	final AccountPopupWindow owner;
	BackupTouchListener(final AccountPopupWindow owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true; // consume it all; block any click attempts during backups
	}
}
