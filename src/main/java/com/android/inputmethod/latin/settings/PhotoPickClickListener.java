/*
 * Starts image picking through PictureStorage.pickImage, passing the owning CustomThemeActivity,
 * whenever the attached view is clicked.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

import com.android.inputmethod.latin.utils.PictureStorage;

final class PhotoPickClickListener implements View.OnClickListener {
    final CustomThemeActivity activity;

    PhotoPickClickListener(CustomThemeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        PictureStorage.pickImage(this.activity);
    }
}
