/*
 * Adapts ThemeManager's theme list to a GridView, with each position being a theme id. Each tile
 * shows a preview, a name and an applied check; tiles for theme packages also show a delete
 * button. Construction registers the owner as a ThemeListener and queues a rescan, so the count
 * may change once the posted scan runs and the owner is told. Applying a theme writes through
 * ThemeManager, resets CustomThemeStore and redraws. Deleting goes to ThemeFileUtils after a
 * confirmation dialog.
 */
package com.bralerix.theme;

import com.synovik.ikeyboard.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.CustomThemeStore;
import com.android.inputmethod.latin.settings.InputSettings;
import com.bralerix.utils.ThemeFileUtils;

/**
 * The local themes grid: ThemeManager's themes with preview, name and a mark on the applied one.
 * Tapping a tile applies its theme; a theme package's tile can be deleted (uninstalled) after a
 * confirmation. The themes are scanned again when the adapter is made, and the owner hears when
 * that is done.
 */
public final class ThemeGridAdapter extends BaseAdapter {
    private final Context context;
    private final ThemeManager manager;
    private final SharedPreferences prefs;

    public ThemeGridAdapter(Context context, ThemeListener owner, GridView gridView) {
        this.context = context;
        this.manager = ThemeManager.getInstance(context);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // addListener ignores duplicates, so making adapters again for the same owner does not
        // double its notifications.
        manager.addListener(owner);
        // loadThemes posts the scan to the main looper, so the list read right after construction
        // is still the earlier one.
        manager.loadThemes();
    }

    @Override
    public int getCount() {
        return manager.getThemeCount();
    }

    @Override
    public Object getItem(int position) {
        return manager.getThemeName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isApplied(int themeId) {
        String packageName = manager.getThemePackageName(themeId);
        if (packageName != null) {
            // A theme package counts as applied when ThemeManager reports state 2, meaning it is
            // installed and saved as current.
            return manager.getThemeState(packageName) == 2;
        }
        // A built-in theme is applied only when no package is saved and the stored index matches;
        // the default of -1 never equals a built-in index (0-9).
        return InputSettings.getCurrentThemePackage(prefs, null) == null
                && InputSettings.readThemeIndex(prefs, -1) == manager.themes.get(themeId).getIndex();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, parent, false);
        }
        // The listeners are set again on every bind, so a recycled cell acts on the theme it
        // currently shows.
        final String packageName = manager.getThemePackageName(position);
        ((ImageView) convertView.findViewById(R.id.img_griditem_theme_personal))
                .setImageDrawable(manager.getThemePreview(position));
        ((TextView) convertView.findViewById(R.id.txt_griditem_theme_personal))
                .setText(manager.getThemeName(position));
        convertView.findViewById(R.id.griditem_check_theme_personal)
                .setVisibility(isApplied(position) ? View.VISIBLE : View.GONE);
        View delete = convertView.findViewById(R.id.theme_delete_button);
        // Built-in themes have no package, so they get no delete button.
        delete.setVisibility(packageName == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(packageName);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply(position);
            }
        });
        return convertView;
    }

    /** Applies the theme and drops the custom theme's background and text colour. */
    void apply(int themeId) {
        String packageName = manager.getThemePackageName(themeId);
        // A theme package is applied by its name; a built-in theme by its index, which also clears
        // any saved package.
        if (packageName != null) {
            manager.applyTheme(packageName);
        } else {
            manager.setThemeIndex(manager.themes.get(themeId).getIndex());
        }
        // Both CustomThemeStore resets run after every apply, whichever kind of theme was chosen.
        CustomThemeStore.clearThemeColors(prefs);
        CustomThemeStore.resetTheme(prefs);
        // Redrawing moves the check mark to the new theme; ThemeManager has already notified its
        // listeners.
        notifyDataSetChanged();
    }

    private void confirmDelete(final String packageName) {
        new AlertDialog.Builder(context)
                .setView(LayoutInflater.from(context).inflate(R.layout.custom_theme_item_delete_confirm, null))
                .setPositiveButton(R.string.question_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No rescan happens here; if the package is removed, ThemeManager's
                        // package receiver rescans and tells the listeners.
                        ThemeFileUtils.deleteTheme(context, packageName);
                    }
                })
                .setNegativeButton(R.string.question_cancel, null)
                .show();
    }
}
