/*
 * Shows the custom themes as a grid whose first cell creates a new theme, and drives the create
 * flow. A picked gallery image or camera capture goes to the crop screen, and the crop result
 * opens the theme editor. onCreate loads the wallpaper paths, theme names and colors from
 * preferences into InputSettings statics, which the adapter reads to mark the current theme. Each
 * resume builds a fresh adapter and reloads the theme list, and each pause detaches the adapter.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.cropimage.CropImageActivity;
import com.bralerix.inputmethod.analytics.EventLogger;

import java.util.LinkedList;
import java.util.List;

/**
 * The main view of using custom theme.
 */
public final class CustomThemeFragment extends Fragment implements com.bralerix.theme.ThemeListener {

    /**
     * The grid showing themes.
     */
    GridView themeGrid;

    /**
     * Current list of themes.
     */
     List<CustomThemeItem> themes = new LinkedList<CustomThemeItem>();

    /**
     * Holding history settings.
     */
    SharedPreferences prefs;
    /**
     * Set when a gallery or camera image arrives and read again when the crop result comes back,
     * so it ties the three temp file names to the editor launch. It is static, so it survives
     * between those separate callbacks.
     */
    private static String lastTimestamp;

    /**
     * Rebuilt on each resume and nulled on pause, so onThemeChanged does nothing while the
     * fragment is paused.
     */
    private CustomThemeListAdapter adapter;
    @Override
    public final void onThemeChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == PictureStorage.REQUEST_GALLERY) {
                lastTimestamp = "" + System.currentTimeMillis();
                // handle picked media
                if (data != null) {
                    // 处理结果
                    Uri uri = data.getData();
                    Intent intent = new Intent(getActivity(), CropImageActivity.class);
                    // When the URI cannot be resolved to a file path, the URI's own path is passed
                    // to the crop screen instead.
                    if (PictureStorage.getPathFromUri(getActivity(), uri) != null) {
                        intent.putExtra("image-path",
                                PictureStorage.getPathFromUri(getActivity(), uri));
                    } else {
                        intent.putExtra("image-path", uri.getPath());
                    }

                    // All three outputs share one timestamp: timestamp T gives temp_top_T.jpg,
                    // temp_down_T.jpg and temp_T.jpg in the storage directory.
                    intent.putExtra("save-path_top",
                            PictureStorage.getStorageDir() + "temp_top_" + lastTimestamp + ".jpg");
                    intent.putExtra("save-path_down",
                            PictureStorage.getStorageDir() + "temp_down_" + lastTimestamp + ".jpg");
                    intent.putExtra("save-path",
                            PictureStorage.getStorageDir() + "temp_" + lastTimestamp + ".jpg");
                    // Started through the host activity with request code 1000, which the branch
                    // below treats as the crop result.
                    getActivity().startActivityForResult(intent, 1000);
                }
            } else if (requestCode == PictureStorage.REQUEST_CAMERA) {
                lastTimestamp = "" + System.currentTimeMillis();
                // Takes the image from the file getCaptureFile returns rather than from the
                // result intent.
                Uri uri = Uri.fromFile(PictureStorage.getCaptureFile());

                Intent intent = new Intent(getActivity(), CropImageActivity.class);

                intent.putExtra("image-path", uri.getPath());
                intent.putExtra("save-path_top",
                            PictureStorage.getStorageDir() + "temp_top_" + lastTimestamp + ".jpg");
                intent.putExtra("save-path_down",
                            PictureStorage.getStorageDir() + "temp_down_" + lastTimestamp + ".jpg");
                intent.putExtra("save-path",
                            PictureStorage.getStorageDir() + "temp_" + lastTimestamp + ".jpg");
                getActivity().startActivityForResult(intent, 1000);
            } else if (requestCode == 1000) {
                if (data != null) {

                    Intent intent = new Intent(getActivity(), CustomThemeActivity.class);

                    // Opens the editor on the new theme's timestamp with default settings: no text
                    // color, progress 0, preset index 4 named Gorgeous, no package, and color not
                    // changed.
                    intent.putExtra("timestamp_to_edit", lastTimestamp);
                    intent.putExtra("color_to_edit", "");
                    intent.putExtra("color_progress", 0);
                    intent.putExtra("theme_index", 4);
                    intent.putExtra("theme_name", "Gorgeous");
                    intent.putExtra("theme_package", "");
                    intent.putExtra("theme_color_changed", false);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventLogger.logEvent(getActivity(), "AppPage", "WallpaperOn", null);
                }
            }
        } else {
            // Wrapped in a try because the fragment may no longer be attached when the result
            // arrives, in which case the toast is skipped.
            try {
                Toast.makeText(getActivity(), getResources().getText(R.string.error_getting_media),
                        Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                // pass
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics loaded here must be current before onResume binds the grid, since getView
        // compares each item's timestamp with path and downPath.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        InputSettings.downPath = InputSettings.getString(prefs,
                InputSettings.downPathKey);
        InputSettings.topPath = InputSettings.getString(prefs,
                InputSettings.topPathKey);
        InputSettings.themeNames = InputSettings.loadThemeNames(prefs);
        InputSettings.path = InputSettings.getString(prefs,
                InputSettings.pathKey);
        InputSettings.themeColors = InputSettings.loadThemeColors(prefs);
    }

     @Override
     public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         View root = inflater.inflate(R.layout.custom_theme_fragment, null);
         themeGrid = (GridView) root.findViewById(R.id.custom_theme_list);
         return root;
     }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaching the adapter here and nulling it means the next onResume always builds a new
        // one.
        themeGrid.setAdapter(null);
        adapter = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter == null) {
            adapter = new CustomThemeListAdapter(this);
        }
        themeGrid.setAdapter(adapter);
        // 获取custom_theme_list数组
        themes = CustomThemeStore.getInstance().loadThemeItems(getActivity());
        // A null list from the store becomes an empty one, so getCount still reports just the
        // creation card.
        if (themes == null) {
            themes = new LinkedList<CustomThemeItem>();
        }
        adapter.notifyDataSetChanged();
    }

}
