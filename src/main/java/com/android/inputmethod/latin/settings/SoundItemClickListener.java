package com.android.inputmethod.latin.settings;

import android.view.View;
import android.widget.Toast;

import com.synovik.ikeyboard.R;
import com.android.inputmethod.latin.SoundSettingManager;

/**
 * Listens for click events and communicates changed selections back to
 * the main sound pane
 */
final class SoundItemClickListener implements View.OnClickListener
{
	final int position;
	final SoundListAdapter adapter;
	
	SoundItemClickListener(final SoundListAdapter adapter, final int position)
	{
		this.position = position;
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v)
	{
		if (SoundSettingsFragment.clickLocked)
		{
			return; // throttle user clicking
		}
		// All three flags are set before branching. The off branch then clears previewPlaying, and
		// the reselect branch clears refreshPending and clickLocked.
		SoundSettingsFragment.clickLocked = true;
		SoundSettingsFragment.refreshPending = true;
		SoundSettingManager.previewPlaying = true;
		
		// Picking index 0 turns sound off, saves that, and hides the preview panel, also when it
		// is already selected.
		if (position == 0)
		{
			adapter.owner.soundToggleOn = false;
			InputSettings.setSoundEnabled(adapter.owner.prefs, adapter.owner.soundToggleOn);
			Toast.makeText(adapter.context, adapter.owner.getResources().getString(R.string.sound_turned_off), Toast.LENGTH_SHORT).show();
			adapter.owner.selectedSound = adapter.owner.sounds[position];
			adapter.owner.soundPanel.setVisibility(View.GONE);
			SoundSettingManager.previewPlaying = false;
			// update icons
			adapter.owner.adapter.notifyDataSetChanged();
			// the user is turning the sound off entirely
			adapter.owner.soundManager.setSound(adapter.owner.selectedSound);
		}
		else if (position > 0 && position < adapter.owner.sounds.length && !adapter.owner.selectedSound.equals(adapter.owner.sounds[position]))
		{
			// the click came from an icon that isn't the first one and isn't already selected
			if (!adapter.owner.soundToggleOn)
			{
				// Picking any sound while sound is off turns sound back on and saves that too.
				Toast.makeText(adapter.context, adapter.owner.getResources().getString(R.string.sound_turned_on), Toast.LENGTH_SHORT).show();
				adapter.owner.soundToggleOn = true;
				InputSettings.setSoundEnabled(adapter.owner.prefs, adapter.owner.soundToggleOn);
			}
			adapter.owner.selectedSound = adapter.owner.sounds[position];
			adapter.owner.soundPanel.setVisibility(View.VISIBLE);
			adapter.owner.adapter.notifyDataSetChanged();
			adapter.owner.soundManager.setSound(adapter.owner.selectedSound);
			adapter.owner.soundManager.playSound(0); // preview with index 0
		}
		else
		{
			// the click came from the already-selected item
			adapter.owner.soundPanel.setVisibility(View.VISIBLE);
			// Nothing is redrawn on a reselect, so refreshPending and the click lock are cleared
			// here because the adapter will not clear them.
			SoundSettingsFragment.refreshPending = false;
			adapter.owner.soundManager.playSound(1); // preview with index 1
			SoundSettingsFragment.clickLocked = false;
		}
	}
}
