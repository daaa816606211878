/*
 * Saves the theme being edited in CustomThemeActivity as a CustomThemeItem, stores it through
 * CustomThemeStore, writes a preview image of the panel, applies the theme and closes the screen.
 */
package com.android.inputmethod.latin.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.ImageUtils;

final class SaveThemeClickListener implements View.OnClickListener {
    final CustomThemeActivity activity;

    SaveThemeClickListener(CustomThemeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Without a chosen photo nothing is built or stored; only a toast is shown.
        if (TextUtils.isEmpty(this.activity.imagePath)) {
            Toast.makeText(this.activity, "No photo selected!", Toast.LENGTH_SHORT).show();
            return;
        }
        // All four file names come from editTimestamp, using the same pattern
        // CustomThemeStore.cleanThemeFiles checks, so the item can be found, pruned and deleted by
        // that timestamp.
        String themeTimeStamp = CustomThemeActivity.editTimestamp;
        String topThemePhotoName = "temp_top_" + CustomThemeActivity.editTimestamp + ".jpg";
        String downThemePhotoName = "temp_down_" + CustomThemeActivity.editTimestamp + ".jpg";
        String themePhotoName = "temp_" + CustomThemeActivity.editTimestamp + ".jpg";
        String previewPhotoName = CustomThemeActivity.editTimestamp + "_prev.jpg";
        String textColor = this.activity.colorValue;
        CustomThemeItem themeItem = new CustomThemeItem();
        themeItem.setTimeStamp(themeTimeStamp);
        themeItem.setBackGroundPhotoPath(themePhotoName);
        themeItem.setBackGroundPhotoTopPath(topThemePhotoName);
        themeItem.setBackGroundPhotoDownPath(downThemePhotoName);
        themeItem.setPreviewPhotoPath(previewPhotoName);
        themeItem.setTextcolor(textColor);
        themeItem.setProgress(this.activity.colorProgress);
        // Stored relative to the built-in offset; applyTheme later uses it only if it falls within
        // the built-in theme count.
        themeItem.setThemePreassembleIndex(this.activity.currentThemeId - ThemeManager.getBuiltInThemeOffset());
        themeItem.setThemeChooseName(ThemeManager.getInstance(this.activity).getThemeName(this.activity.currentThemeId));
        themeItem.setThemePackageName(ThemeManager.getInstance(this.activity).getThemePackageName(this.activity.currentThemeId));
        themeItem.setThemeColorChange(this.activity.colorChanged);
        // The item is stored before applyTheme runs and finish is called last, so the saved list
        // already holds the theme the keyboard switches to.
        CustomThemeStore.getInstance().saveThemeItem(this.activity, themeItem);
        ImageUtils.saveViewAsImage(this.activity, this.activity.panelView, previewPhotoName);
        CustomThemeStore.applyTheme(this.activity, this.activity.preferences, themeItem);
        this.activity.finish();
    }
}
