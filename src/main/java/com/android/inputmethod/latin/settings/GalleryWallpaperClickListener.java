package com.android.inputmethod.latin.settings;

import android.view.View;

import com.android.inputmethod.latin.utils.PictureStorage;

/**
 * Attached to the change button; opens the image picker under the same pickerOpened guard as the
 * pick button.
 */
final class GalleryWallpaperClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    GalleryWallpaperClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!WallpaperFragment.pickerOpened) {
            WallpaperFragment.pickerOpened = true;
            // Select gallery.
            PictureStorage.pickImage(fragment.getActivity())
                    .setOnCancelListener(fragment.pickerCancelled);
        }
    }
}
