/*
 * Applies a theme when its thumbnail is tapped. If cleanThemeFiles for the item's timestamp
 * returns true, the theme is applied through the parent fragment's activity. Otherwise the theme,
 * colors and index are reset and a toast confirms it. Either way the grid and the tapped card's
 * selection marker are refreshed, and the fragment is unregistered from ThemeManager.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.bralerix.ikeyboarduirestruct.utils.ViewUtils;
import com.bralerix.theme.ThemeManager;

final class CustomThemeItemClickListener implements View.OnClickListener {

    final CustomThemeListAdapter adapter;

    final CustomThemeItem item;

    final View itemView;

    CustomThemeItemClickListener(CustomThemeListAdapter adapter, CustomThemeItem item, View itemView) {
        this.adapter = adapter;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // 点击皮肤后应该一次性还原出桌面背景和键盘皮肤

        if (CustomThemeStore.getInstance().cleanThemeFiles(item.getTimeStamp(), true)) {
            // 应用 Theme
            FragmentActivity activity = adapter.fragment.getParentFragment().getActivity();
            if (activity != null) {
                CustomThemeStore.getInstance().applyTheme(activity,
                                adapter.fragment.prefs, item);
            }
        } else {
            // 重置主题
            CustomThemeStore.getInstance().resetTheme(adapter.fragment.prefs);
            // 清理 ThemeColor
            CustomThemeStore.getInstance().clearThemeColors(adapter.fragment.prefs);
            // 重置主题索引
            CustomThemeStore.getInstance().resetThemeIndex(adapter.fragment.getActivity());
            Toast toast = Toast.makeText(adapter.fragment.getActivity(),
                            adapter.fragment.getActivity().getResources()
                                            .getText(R.string.reset_succeeded),
                            Toast.LENGTH_LONG);
            toast.show();
        }
        // Redrawn after the apply or reset so the selection markers follow the new paths.
        adapter.notifyDataSetChanged();
        ViewUtils.refresh(itemView.findViewById(R.id.selected));
        ThemeManager.getInstance(adapter.fragment.getActivity())
                        .unregisterListener(adapter.fragment);
    }
}
