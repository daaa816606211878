package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.View;

import com.bralerix.ikeyboarduirestruct.animation.ViewAnimations;
import com.bralerix.theme.ThemeManager;
import com.bralerix.theme.ThemeResources;

/**
 * Selects the theme at position and refreshes the list so the tick moves. It then previews the
 * theme and animates the tapped item.
 */
final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final int position;

    ThemeItemClickListener(ThemeListAdapter themeListAdapter, int i) {
        this.adapter = themeListAdapter;
        this.position = i;
    }

    public final void onClick(View v) {
        ThemeManager mThemeMgr = ThemeManager.getInstance((Context) this.adapter.activity);
        this.adapter.activity.colorChanged = false;
        this.adapter.activity.currentThemeId = this.position;
        this.adapter.activity.themePackage = mThemeMgr.getThemePackageName(this.position);
        CustomThemeActivity customThemeActivity = this.adapter.activity;
        int i = this.position;
        // Falls back to -1 when position lies outside ThemeManager's theme list.
        customThemeActivity.themeIndex = (i < 0 || i >= mThemeMgr.themes.size()) ? -1 : mThemeMgr.themes.get(i).getIndex();
        this.adapter.activity.themeAdapter.notifyDataSetChanged();
        // A theme with its own context is previewed from its resources (state 2). Otherwise a
        // nonzero style marks a preassembled theme, whose colors and icons come from
        // CustomThemeStore tables (state 0). A theme matching neither only animates.
        if (mThemeMgr.getThemeContext(this.adapter.activity.currentThemeId) != null) {
            this.adapter.activity.applyMargins(2);
            this.adapter.activity.applyTheme(new ThemeResources(mThemeMgr.getThemeContext(this.adapter.activity.currentThemeId)));
        } else if (mThemeMgr.getBuiltInThemeResId(this.adapter.activity.currentThemeId) != 0) {
            // This indexes CustomThemeStore's 10-entry tables, so themeId must lie in 0..9.
            int themeId = this.adapter.activity.currentThemeId - ThemeManager.getBuiltInThemeOffset();
            CustomThemeStore.getInstance();
            int keyColor = CustomThemeStore.getKeyColor(this.adapter.activity, themeId);
            this.adapter.activity.colorValue = String.valueOf(keyColor);
            this.adapter.activity.applyBaseColor(keyColor);
            CustomThemeStore.getInstance();
            this.adapter.activity.applyAccentColor(CustomThemeStore.getAltKeyColor(this.adapter.activity, themeId));
            CustomThemeStore.getInstance();
            this.adapter.activity.setPanelBackground(CustomThemeStore.getKeyBackground(themeId));
            CustomThemeStore.getInstance();
            this.adapter.activity.setButtonBackground(CustomThemeStore.getFunctionalKeyBackground(themeId));
            this.adapter.activity.applyMargins(0);
        }
        View tick = v.findViewById(2131362012);
        View thumb = v.findViewById(2131362011);
        ViewAnimations.animateIn(tick);
        ViewAnimations.animateClick(thumb, null);
    }
}
