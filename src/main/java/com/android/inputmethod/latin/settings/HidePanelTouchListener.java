package com.android.inputmethod.latin.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * hides sound pane if user moves finger while scrolling
 */
final class HidePanelTouchListener implements View.OnTouchListener
{
	final SoundSettingsFragment owner;
	HidePanelTouchListener(final SoundSettingsFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{

		if (owner.soundPanel.getVisibility() == View.VISIBLE)
		{
			// Only a drag hides the panel. A tap with no movement leaves it shown, and the scroll
			// view still receives the event.
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				owner.soundPanel.setVisibility(View.GONE);
			}
		}
		return false;	// do not consume touch events completely
	}
}
