/*
 * Handles the confirm button of the delete dialog by asking ThemeFileUtils to delete the theme;
 * themePath receives the theme package name from DeleteThemeClickListener.
 */
package com.android.inputmethod.latin.settings;

import android.content.DialogInterface;

import com.bralerix.utils.ThemeFileUtils;

final class ThemeDeleteListener implements DialogInterface.OnClickListener {
    final CustomThemeFragment fragment;
    final String themePath;

    ThemeDeleteListener(CustomThemeFragment fragment, String themePath) {
        this.fragment = fragment;
        this.themePath = themePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeFileUtils.deleteTheme(this.fragment.getActivity(), this.themePath);
    }
}
