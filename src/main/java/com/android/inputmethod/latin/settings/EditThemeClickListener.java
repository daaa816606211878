/*
 * Opens the theme editor for one existing custom theme, passing the values copied from the item
 * when its card was bound. Items without a chosen theme name fall back to preset index 4 named
 * Gorgeous with no package.
 */
package com.android.inputmethod.latin.settings;

import android.content.Intent;
import android.view.View;

final class EditThemeClickListener implements View.OnClickListener {
    final CustomThemeListAdapter adapter;
    final String timestamp;
    final String colorToEdit;
    final int progress;
    final String themeName;
    final int themeIndex;
    final String themePackage;
    final boolean colorChanged;

    EditThemeClickListener(CustomThemeListAdapter adapter, String timestamp, String colorToEdit,
                    int progress, String themeName, int themeIndex, String themePackage, boolean colorChanged) {
        this.adapter = adapter;
        this.timestamp = timestamp;
        this.colorToEdit = colorToEdit;
        this.progress = progress;
        this.themeName = themeName;
        this.themeIndex = themeIndex;
        this.themePackage = themePackage;
        this.colorChanged = colorChanged;
    }

    @Override
    public final void onClick(View v) {
        // go to custom theme activity to edit theme.
        Intent intent = new Intent(adapter.fragment.getActivity(), CustomThemeActivity.class);
        intent.putExtra("timestamp_to_edit", timestamp);
        intent.putExtra("color_to_edit", colorToEdit);
        intent.putExtra("color_progress", progress);
        // The fallback marks the color as changed, unlike a fresh theme from the crop flow, which
        // passes false.
        if (themeName == null) {
            intent.putExtra("theme_index", 4);
            intent.putExtra("theme_name", "Gorgeous");
            intent.putExtra("theme_package", "");
            intent.putExtra("theme_color_changed", true);
        } else {
            intent.putExtra("theme_index", themeIndex);
            intent.putExtra("theme_name", themeName);
            intent.putExtra("theme_package", themePackage);
            intent.putExtra("theme_color_changed", colorChanged);
        }
        // With CLEAR_TOP, activities above an existing editor in the task are closed instead of a
        // second editor being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.fragment.startActivity(intent);
    }
}
