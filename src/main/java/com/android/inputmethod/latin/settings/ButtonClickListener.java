package com.android.inputmethod.latin.settings;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.synovik.ikeyboard.R;

/**
 * Handles button clicks. Button events are passed through to the
 * sound manager. Animation of button clicks is also
 * managed here.
 */
final class ButtonClickListener implements View.OnClickListener
{
	final SoundSettingsFragment owner;
	ButtonClickListener(final SoundSettingsFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		Animation animation = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.button_bounce);
		// A null animation is skipped, and the button still plays its sound.
		if (animation != null)
		{
			v.startAnimation(animation);
		}
		
		// The clicked view's id is passed straight to playSound, so the four button ids are the
		// values the sound manager receives.
		int id = v.getId();
		owner.soundManager.playSound(id);
	}
}
