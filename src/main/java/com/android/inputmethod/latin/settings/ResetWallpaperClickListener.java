/*
 * Besides clearing the paths, it raises wallpaperChanged, confirms with a toast, blanks the
 * preview, and rebuilds the drawer when the host has supplied one through setDrawers. The
 * resulting buttons match the no-wallpaper branch of WallpaperFragment.onCreateView.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.view.View;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;

/**
 * Attached to the reset button; clears all three wallpaper paths in memory and in preferences,
 * then shows the empty state.
 */
final class ResetWallpaperClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    ResetWallpaperClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 重置桌面皮肤
        InputSettings.topPath = null;
        InputSettings.downPath = null;
        InputSettings.path = null;

        InputSettings.putString(fragment.prefs, InputSettings.topPathKey, null);
        InputSettings.putString(fragment.prefs, InputSettings.downPathKey, null);
        InputSettings.putString(fragment.prefs, InputSettings.pathKey, null);
        InputSettings.wallpaperChanged = true;
        Toast.makeText(fragment.getActivity(),
                fragment.getActivity().getResources()
                                .getText(R.string.reset_succeeded),
                Toast.LENGTH_LONG)
                .show();

        fragment.previewView.setImageBitmap(null);
        if (fragment.drawerContainer != null) {
            fragment.drawerContainer.rebuildItems();
        }

        // Stays disabled until a crop result in WallpaperFragment, or a fresh view with a saved
        // path, enables it again.
        fragment.resetButton.setEnabled(false);
        fragment.placeholderLayout.setVisibility(View.VISIBLE);
        fragment.changeButton.setVisibility(View.GONE);
        EventLogger.logEvent(fragment.getActivity(), "AppPage", "WallpaperOff", null);
    }
}
