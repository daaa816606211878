package com.android.inputmethod.latin.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the overlay while a restore runs, and removed by AccountHandler on a finishing code.
 */
final class RestoreTouchListener implements View.OnTouchListener
{
	final AccountPopupWindow owner;
	RestoreTouchListener(final AccountPopupWindow owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true; // consume it all; block any click attempts during restores
	}
}
