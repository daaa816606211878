/*
 * Lets the user pick a keyboard sound from a grid, where index 0 in sounds means sound off. The
 * fragment owns the state that SoundListAdapter and SoundItemClickListener read and change: the
 * names, the icon maps, the selection, the on/off toggle, and the static clickLocked and
 * refreshPending flags. Choices are kept in memory and written to preferences only in onPause, if
 * they changed. onResume reloads names and preferences each time the page returns. Four preview
 * buttons and a preview panel sit above the grid. Scrolling hides the panel, and the panel
 * swallows touches that land on it.
 */
package com.android.inputmethod.latin.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.synovik.ikeyboard.R;
import com.android.inputmethod.latin.SoundSettingManager;
import com.bralerix.inputmethod.analytics.EventLogger;

import java.util.HashMap;
import java.util.Map;

public final class SoundSettingsFragment extends Fragment {

	/**
	 * Set by an item click. It is cleared by the adapter after the last cell redraws, by the
	 * reselect branch of the click listener, or by onPause.
	 */
	public static boolean clickLocked = false;
	public static boolean refreshPending = false;
	/**
	 * The selection as of the last load or save. onPause compares against it to decide whether
	 * anything needs persisting.
	 */
	private String lastSelectedSound;
	/**
	 * When false, sounds[0] (off) is the selection.
	 */
	boolean soundToggleOn;
	SharedPreferences prefs;
	SoundSettingManager soundManager;
	String selectedSound;
	Map<String, Integer> offIcons = new HashMap<String, Integer>();
	Map<String, Integer> onIcons = new HashMap<String, Integer>();
	String[] sounds;
	SoundListAdapter adapter;
	LinearLayout soundPanel;
	ImageView panelSpacer;

	/**
	 * Builds icon resource names by lowercasing each sound name and deleting single spaces. For
	 * example, "Soft Click" becomes "softclick", which is looked up as sound_softclick and
	 * sound_selected_softclick. A name with no matching drawable gets sound_none or
	 * sound_selected_none.
	 */
	private void loadIcons() {
		sounds = soundManager.getSoundNames();
		// Both maps are emptied first because onResume calls this again, and the name list may
		// have changed.
		offIcons.clear();
		onIcons.clear();
		Resources res = getResources();
		int id;

		for (String sound : sounds) {
			String text = sound.toLowerCase();
			String[] tokens = text.split(" ");
			text = "";
			for (String token : tokens) {
				text += token;
			}
			id = res.getIdentifier("sound_" + text, "drawable", getActivity().getPackageName());
			if (id == 0) {
				id = R.drawable.sound_none;
			}
			offIcons.put(sound, id);
		}

		for (String sound : sounds) {
			String text = sound.toLowerCase();
			String[] tokens = text.split(" ");
			text = "";
			for (String token : tokens) {
				text += token;
			}
			id = res.getIdentifier("sound_selected_" + text, "drawable", getActivity().getPackageName());
			if (id == 0) {
				id = R.drawable.sound_selected_none;
			}
			onIcons.put(sound, id);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must come before getInstance. The code below reads sounds[0] and sounds[1], so the
		// manager must report at least two names.
		SoundSettingManager.init(getActivity());
		soundManager = SoundSettingManager.getInstance();
		loadIcons();

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		soundToggleOn = InputSettings.isSoundEnabled(prefs, getResources());
		if (!soundToggleOn) {
			selectedSound = sounds[0];
		} else {
			// If sound is on but the stored choice is the off entry, or no choice is stored
			// (default sounds[0]), the selection becomes sounds[1]. This way an enabled state
			// never shows off as selected.
			selectedSound = InputSettings.getSelectedSound(prefs, sounds[0]);
			if (selectedSound.equals(sounds[0])) {
				selectedSound = sounds[1];
			}
		}
		lastSelectedSound = selectedSound;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sound_settings_fragment, container, false);

		GridView grid = (GridView) view.findViewById(R.id.gallery_grid);
		adapter = new SoundListAdapter(this, getActivity());
		soundPanel = (LinearLayout) view.findViewById(R.id.sound_settings_panel);
		panelSpacer = (ImageView) view.findViewById(R.id.sound_settings_linear_spacer);
		ScrollView scroller = (ScrollView) view.findViewById(R.id.sound_settings_scroller);
		ImageButton button1 = (ImageButton) view.findViewById(R.id.button1);
		ImageButton button2 = (ImageButton) view.findViewById(R.id.button2);
		ImageButton button3 = (ImageButton) view.findViewById(R.id.button3);
		ImageButton button4 = (ImageButton) view.findViewById(R.id.button4);

		// One listener serves all four buttons and plays the sound that matches the clicked
		// button's view id.
		ButtonClickListener listener = new ButtonClickListener(this);
		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		button4.setOnClickListener(listener);

		grid.setAdapter(adapter);

		ViewTreeObserver vto = panelSpacer.getViewTreeObserver();
		// HeightSyncListener keeps the spacer's minimum height equal to the panel's measured
		// height after each layout pass.
		vto.addOnGlobalLayoutListener(new HeightSyncListener(this));

		// hide sound pane when the user scrolls
		scroller.setOnTouchListener(new HidePanelTouchListener(this));

		// make sound pane consume all touch events that land on it
		soundPanel.setOnTouchListener(new ConsumeTouchListener(this));

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saves only a real change. It marks InputSettings as changed and logs the new sound name,
		// then moves lastSelectedSound forward so the next pause does not save it again.
		if (!selectedSound.equals(lastSelectedSound)) {
			InputSettings.settingsChanged = true;
			lastSelectedSound = selectedSound;
			InputSettings.setSelectedSound(prefs, selectedSound);
			EventLogger.logEvent(getActivity(), "AppPage", "Sound", selectedSound);
		}

		// unlock click event handlers
		clickLocked = false;
		// All three throttle flags are reset here, so a lock left by an unfinished preview does
		// not block clicks when the page is shown again.
		refreshPending = false;
		// unlock sound manager
		SoundSettingManager.previewPlaying = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Names, icons and the toggle are reread because preferences may have changed while the
		// page was away. This needs soundPanel, so it relies on onCreateView having already run.
		loadIcons();
		soundToggleOn = InputSettings.isSoundEnabled(prefs, getResources());
		if (!soundToggleOn) {
			selectedSound = sounds[0];
			soundPanel.setVisibility(View.GONE);
		} else {
			selectedSound = InputSettings.getSelectedSound(prefs, sounds[1]);
			if (selectedSound.equals(sounds[0])) {
				selectedSound = sounds[1];
			}
			soundPanel.setVisibility(View.VISIBLE);
		}
		// Resetting the baseline here means onPause saves only changes made during this visit.
		lastSelectedSound = selectedSound;
		// The previews play the shown choice.
		soundManager.setSound(selectedSound);
		adapter.notifyDataSetChanged();
	}
}
