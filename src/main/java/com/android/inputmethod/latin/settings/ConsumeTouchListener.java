package com.android.inputmethod.latin.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * This listener simply consumes all touch events (by returning true
 * unconditionally).
 */
final class ConsumeTouchListener implements View.OnTouchListener
{
	final SoundSettingsFragment owner;
	ConsumeTouchListener (final SoundSettingsFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Every event on the panel is reported as handled, so none of them falls through to the
		// views behind it.
		return true;
	}
}
