package com.android.inputmethod.latin.settings;

import android.view.View;

import com.android.inputmethod.latin.utils.PictureStorage;

final class PickWallpaperClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    PickWallpaperClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before opening, so repeated taps start only one picker; the fragment
        // clears it when the pick dialog is cancelled, the picker's result comes back or the page
        // resumes.
        if (!WallpaperFragment.pickerOpened) {
            WallpaperFragment.pickerOpened = true;
            // Select gallery.
            PictureStorage.pickImage(fragment.getActivity())
                    .setOnCancelListener(fragment.pickerCancelled);
        }
    }
}
