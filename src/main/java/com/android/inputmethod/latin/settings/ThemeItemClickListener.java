/*
 * Handles a tap on one theme in the chooser: it records the picked position as the activity's
 * current theme, redraws the list, previews the theme's colors and backgrounds on the activity,
 * and animates the tapped item.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.view.View;

import com.bralerix.ikeyboarduirestruct.animation.ViewAnimations;
import com.bralerix.theme.ThemeManager;
import com.bralerix.theme.ThemeResources;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final int position;

    ThemeItemClickListener(ThemeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        ThemeManager themeManager = ThemeManager.getInstance(this.adapter.activity);
        // Resets colorChanged so a save right after picking records the theme's own colors rather
        // than a seek bar choice.
        this.adapter.activity.colorChanged = false;
        // The position doubles as the ThemeManager theme id.
        this.adapter.activity.currentThemeId = this.position;
        this.adapter.activity.themePackage = themeManager.getThemePackageName(this.position);
        // Positions outside the ThemeManager list give themeIndex -1 instead of throwing.
        this.adapter.activity.themeIndex = (this.position < 0 || this.position >= themeManager.themes.size()) ? -1 : themeManager.themes.get(this.position).getIndex();
        // The redraw lets ThemeListAdapter move the highlight and tick to the new currentThemeId.
        this.adapter.activity.themeAdapter.notifyDataSetChanged();
        // A theme with its own context is previewed from its resources (2 dp margins). Otherwise a
        // nonzero style marks a preassembled theme, whose colors and icons come from
        // CustomThemeStore tables (no margins). A theme matching neither only animates.
        if (themeManager.getThemeContext(this.adapter.activity.currentThemeId) != null) {
            this.adapter.activity.applyMargins(2);
            this.adapter.activity.applyTheme(new ThemeResources(themeManager.getThemeContext(this.adapter.activity.currentThemeId)));
        } else if (themeManager.getBuiltInThemeResId(this.adapter.activity.currentThemeId) != 0) {
            // Converts the list position into the 0-based index used by the CustomThemeStore
            // tables, which only cover 10 themes.
            int themeId = this.adapter.activity.currentThemeId - ThemeManager.getBuiltInThemeOffset();
            int keyColor = CustomThemeStore.getKeyColor(this.adapter.activity, themeId);
            // colorValue holds the color as a decimal string, the same form ColorSeekBarListener
            // writes.
            this.adapter.activity.colorValue = String.valueOf(keyColor);
            this.adapter.activity.applyBaseColor(keyColor);
            this.adapter.activity.applyAccentColor(CustomThemeStore.getAltKeyColor(this.adapter.activity, themeId));
            this.adapter.activity.setPanelBackground(CustomThemeStore.getKeyBackground(themeId));
            this.adapter.activity.setButtonBackground(CustomThemeStore.getFunctionalKeyBackground(themeId));
            this.adapter.activity.applyMargins(0);
        }
        View tick = v.findViewById(R.id.selected_theme_tag);
        View thumb = v.findViewById(R.id.custom_theme_item_iv);
        ViewAnimations.animateIn(tick);
        ViewAnimations.animateClick(thumb, null);
    }
}
