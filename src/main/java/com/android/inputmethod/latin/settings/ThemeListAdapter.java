/*
 * Feeds the theme chooser one row per ThemeManager theme, using the row position itself as the
 * theme id. Each row shows the theme's preview image, marks whether it is the activity's current
 * theme, and carries a ThemeItemClickListener for its position.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralerix.customview.CustomImageView;
import com.bralerix.theme.ThemeManager;

final class ThemeListAdapter extends BaseAdapter {
    final CustomThemeActivity activity;
    LayoutInflater inflater;

    ThemeListAdapter(CustomThemeActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public final int getCount() {
        return ThemeManager.getInstance(this.activity).getThemeCount();
    }

    /**
     * Items and ids are just positions, matching the ids ThemeManager uses.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int theme, View view, ViewGroup parent) {
        View viewItem = view;
        // A recycled view is reused as is; only a fresh one is inflated.
        if (view == null) {
            viewItem = this.inflater.inflate(R.layout.custom_theme_choose_item, null);
        }
        CustomImageView imageView = (CustomImageView) viewItem.findViewById(R.id.custom_theme_item_iv);
        ImageView tick = (ImageView) viewItem.findViewById(R.id.selected_theme_tag);
        Drawable themePhoto = ThemeManager.getInstance(this.activity).getThemePreview(theme);
        // When a theme has no preview, the image view is left as it was.
        if (themePhoto != null) {
            imageView.setImageDrawable(themePhoto);
        }
        // Only the selected theme gets the highlighted background and a visible tick.
        if (theme == this.activity.currentThemeId) {
            viewItem.setBackgroundResource(R.drawable.custom_theme_choose_bg_shape_selected);
            tick.setVisibility(View.VISIBLE);
        } else {
            viewItem.setBackgroundResource(R.drawable.custom_theme_choose_bg_shape_unselected);
            tick.setVisibility(View.GONE);
        }
        // A new listener on every bind keeps the click tied to this position even when the view is
        // recycled.
        viewItem.setOnClickListener(new ThemeItemClickListener(this, theme));
        return viewItem;
    }
}
