/*
 * Removes a custom theme by timestamp and refreshes the grid. When both wallpaper paths are set
 * and either belongs to the removed theme, the theme, its colors and the theme index are reset.
 * The fragment is then registered with ThemeManager.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

import com.bralerix.theme.ThemeManager;

final class RemoveThemeClickListener implements View.OnClickListener {
    final CustomThemeListAdapter adapter;
    final String timestamp;

    RemoveThemeClickListener(CustomThemeListAdapter adapter, String timestamp) {
        this.adapter = adapter;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(View v) {
        // 删除这个item
        CustomThemeStore.getInstance()
                        .removeThemeItem(adapter.fragment.getActivity(), timestamp);
        adapter.notifyDataSetChanged();
        // The reset and the listener registration both need path and downPath to be non-null; if
        // either is null, only the removal and refresh happen.
        if (InputSettings.path != null && InputSettings.downPath != null) {
            if (InputSettings.path.contains(timestamp)
                            || InputSettings.downPath.contains(timestamp)) {
                // 重置主题
                CustomThemeStore.resetTheme(adapter.fragment.prefs);
                // 清理 ThemeColor
                CustomThemeStore.clearThemeColors(adapter.fragment.prefs);
                // 重置主题索引
                CustomThemeStore.resetThemeIndex(adapter.fragment.getActivity());
            }
            // Registers the fragment so onThemeChanged refreshes the grid when the theme manager
            // reports a change.
            ThemeManager.getInstance(adapter.fragment.getActivity())
                            .addListener(adapter.fragment);
        }
    }
}
