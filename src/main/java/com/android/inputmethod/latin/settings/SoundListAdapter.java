/*
 * Supplies the sound grid, one cell per entry in the owner's sounds array. Each cell shows the
 * name and either its selected or its unselected icon, compared against the owner's selectedSound.
 * Drawing the last cell also ends the click throttle that SoundItemClickListener starts, using the
 * static flags in SoundSettingsFragment. Every bind attaches a new click listener that carries the
 * cell's position.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovik.ikeyboard.R;
import com.android.inputmethod.latin.SoundSettingManager;

public final class SoundListAdapter extends BaseAdapter
{

	final SoundSettingsFragment owner;
	Context context;
	private ImageView iconView;
	private TextView labelView;

	public SoundListAdapter(final SoundSettingsFragment owner, final Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	@Override
	public int getCount()
	{
		return owner.sounds.length;
	}
	@Override
	public Object getItem(int position)
	{
		// The item is just its position, boxed as an Integer.
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			LayoutInflater inflater =  LayoutInflater.from(context);
			view = inflater.inflate(R.layout.gallery_grid_item, null);
		}
		// With recycled views these are looked up on every call. The two fields are only scratch
		// references for the current call.
		iconView = (ImageView) view.findViewById(R.id.grid_icon);
		labelView = (TextView) view.findViewById(R.id.grid_textorium);

		labelView.setText(owner.sounds[position]);

		if (owner.sounds[position].equals(owner.selectedSound))
		{
			// Index 0 is the sound-off entry, and it gets its own highlight colour when selected.
			if (owner.selectedSound.equals(owner.sounds[0]))
			{
				labelView.setTextColor(owner.getResources().getColor(R.color.holo_blue_light));
			}
			else
			{
				labelView.setTextColor(owner.getResources().getColor(R.color.notification_message_text));
			}
			// loadIcons puts an entry in both maps for every name, so this lookup finds one as
			// long as sounds has not changed since the last loadIcons call.
			iconView.setImageResource(owner.onIcons.get(owner.sounds[position]));
		}
		else
		{
			labelView.setTextColor(owner.getResources().getColor(R.color.settings_text));
			iconView.setImageResource(owner.offIcons.get(owner.sounds[position]));
		}

		// Reset the click throttle once the last item has been redrawn after a refresh.
		if (position == getCount() - 1 && SoundSettingsFragment.refreshPending)
		{
			// this is the last item, so the refresh is done
			SoundSettingsFragment.refreshPending = false;
			// The lock stays held while a preview is marked as playing. The off branch of
			// SoundItemClickListener clears previewPlaying before redrawing, so its redraw
			// unlocks. A preview selection leaves the lock held until previewPlaying and the lock
			// are cleared elsewhere, for example in SoundSettingsFragment.onPause.
			if (!SoundSettingManager.previewPlaying)
			{
				// the preview is done playing so we can safely unlock the click lock now
				SoundSettingsFragment.clickLocked = false;
			}
		}
		// A new listener on each bind keeps the position correct when a recycled view is reused
		// for another cell.
		view.setOnClickListener(new SoundItemClickListener(this, position));
		return view;
	}
}
