/*
 * Shows the local themes in a grid backed by ThemeGridAdapter. The fragment listens to
 * ThemeManager from onCreate to onDestroy. The adapter is created and attached on each resume,
 * then detached and dropped on each pause. onThemeChanged hides the progress bar and refreshes the
 * adapter whenever one is attached.
 */
package com.android.inputmethod.latin.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.synovik.ikeyboard.R;
import com.bralerix.theme.ThemeGridAdapter;
import com.bralerix.theme.ThemeListener;
import com.bralerix.theme.ThemeManager;

/**
 * Local theme grid. The progress bar stays visible from resume until onThemeChanged hides it.
 */
public final class ThemeGridFragment extends Fragment implements ThemeListener
{
	private GridView gridView;
	private ProgressBar progressBar;
	private ThemeGridAdapter themeAdapter;

	@Override
	public void onThemeChanged()
	{
		// Callbacks that arrive while the fragment has no activity are ignored. progressBar is
		// null until onCreateView runs, so a callback that arrives earlier throws, and the empty
		// catch drops the exception.
		if (getActivity() != null)
		{
			try
			{
				progressBar.setVisibility(View.GONE);
				if (themeAdapter != null)
				{
					themeAdapter.notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// allow the current fragment to be notified on theme events
		ThemeManager.getInstance(getActivity()).addListener(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate, so the manager stops calling back after the
		// fragment is destroyed.
		ThemeManager.getInstance(getActivity()).unregisterListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.theme_grid, container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_theme);
		return rootView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Detaching and dropping the adapter means the next onResume builds a fresh one bound to
		// the current activity.
		gridView.setAdapter(null);
		themeAdapter = null;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (themeAdapter == null)
		{
			themeAdapter = new ThemeGridAdapter(getActivity(), this, gridView);
		}
		gridView.setAdapter(themeAdapter);
		progressBar.setVisibility(View.VISIBLE);
	}
}
