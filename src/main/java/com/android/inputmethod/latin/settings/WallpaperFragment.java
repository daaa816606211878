/*
 * Lets the user pick, crop and reset the keyboard wallpaper. The pick and change buttons open the
 * image picker under the shared pickerOpened guard, and a gallery or camera image goes to the crop
 * screen. The crop result stores the top, down and whole image paths in InputSettings and
 * preferences, marks wallpaperChanged, rebuilds the host's drawer and shows the preview. The view
 * shows the whole image, or the down image when there is no whole one, and sets the placeholder,
 * change and reset buttons to match.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.cropimage.CropImageActivity;
import com.bralerix.ikeyboarduirestruct.view.LeftDrawContainer;
import com.bralerix.inputmethod.analytics.EventLogger;

import java.io.File;

/**
 * Fragment for choosing and resetting the wallpaper.
 */
public class WallpaperFragment extends Fragment {

    /**
     * Request code for the crop screen, distinct from the picker codes that onActivityResult also
     * receives.
     */
    private final int cropRequestCode = 10000;

    /**
     * Static, so the guard is shared by every instance and both button listeners;
     * onActivityResult, onResume and pickerCancelled are the places that clear it.
     */
    public static boolean pickerOpened = false;

    /** The pick dialog was closed without a choice: the buttons may open it again. */
    final DialogInterface.OnCancelListener pickerCancelled = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            pickerOpened = false;
        }
    };

    /**
     * Shown only while a wallpaper exists; its listener opens the picker again.
     */
    ImageButton changeButton;
    /**
     * Enabled only while a wallpaper exists.
     */
    Button resetButton;

    ImageView previewView;
    /**
     * Visible only when no wallpaper exists, in place of the preview.
     */
    LinearLayout placeholderLayout;

    ImageButton pickButton;

    private static String TAG = WallpaperFragment.class.getName();

    /**
     * The file the preview shows: the whole image path, or the down image path when the whole one
     * is null.
     */
    private String currentPath;

    /**
     * Holding history settings.
     */
    SharedPreferences prefs;

    /**
     * Null until setDrawers is called; every use checks for null first.
     */
    LeftDrawContainer drawerContainer;

    private DrawerLayout drawerLayout;

    public WallpaperFragment() {
    }

    /** The host's drawer, rebuilt after the wallpaper changes. */
    public void setDrawers(LeftDrawContainer drawerContainer, DrawerLayout drawerLayout) {
        this.drawerContainer = drawerContainer;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker has closed, so the buttons may open it again.
        pickerOpened = false;
        // Any other result code, such as a cancelled picker or crop, gets the error toast in the
        // else branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureStorage.REQUEST_GALLERY) {
                // handle picked media
                if (data != null) {
                    // 处理结果
                    Uri uri = data.getData();
                    Intent intent = new Intent(getActivity(), CropImageActivity.class);
                    // getPathFromUri is tried first; when it returns null, the URI's own path goes
                    // to the crop screen.
                    if (PictureStorage.getPathFromUri(getActivity(), uri) != null) {
                        intent.putExtra("image-path",
                                        PictureStorage.getPathFromUri(getActivity(),
                                                        uri));
                    } else {
                        intent.putExtra("image-path", uri.getPath());
                    }

                    // The file names are fixed, so each crop overwrites the previous temp images
                    // rather than keeping one set per pick.
                    intent.putExtra("save-path_top",
                                    PictureStorage.getStorageDir() + "temp_top.jpg");
                    intent.putExtra("save-path_down",
                                    PictureStorage.getStorageDir() + "temp_down.jpg");
                    intent.putExtra("save-path",
                                    PictureStorage.getStorageDir() + "temp.jpg");
                    // Started from the host activity, with cropRequestCode identifying the result.
                    getActivity().startActivityForResult(intent, cropRequestCode);
                }
            } else if (requestCode == PictureStorage.REQUEST_CAMERA) {
                // The camera result's intent is ignored; the image is read from the capture file
                // that PictureStorage provides.
                Uri uri = Uri.fromFile(PictureStorage.getCaptureFile());

                Intent intent = new Intent(getActivity(), CropImageActivity.class);

                intent.putExtra("image-path", uri.getPath());
                intent.putExtra("save-path_top",
                                PictureStorage.getStorageDir() + "temp_top.jpg");
                intent.putExtra("save-path_down",
                                PictureStorage.getStorageDir() + "temp_down.jpg");
                intent.putExtra("save-path",
                                PictureStorage.getStorageDir() + "temp.jpg");
                getActivity().startActivityForResult(intent, cropRequestCode);
            } else if (requestCode == cropRequestCode) {
                // 保存路径
                if (data != null) {
                    // Each extra is stored as returned, null included.
                    InputSettings.topPath = data.getStringExtra("path_top");
                    InputSettings.downPath = data.getStringExtra("path_down");
                    InputSettings.path = data.getStringExtra("path");
                    // As in onCreateView, the down image stands in when there is no whole one.
                    currentPath = InputSettings.path != null ? InputSettings.path
                                    : InputSettings.downPath;

                    InputSettings.putString(prefs,
                                    InputSettings.downPathKey,
                                    InputSettings.downPath);
                    InputSettings.putString(prefs,
                                    InputSettings.topPathKey,
                                    InputSettings.topPath);
                    InputSettings.putString(prefs,
                                    InputSettings.pathKey,
                                    InputSettings.path);
                    InputSettings.wallpaperChanged = true;
                    if (drawerContainer != null) {
                        drawerContainer.rebuildItems();
                        if (drawerLayout != null
                                        && drawerLayout.isDrawerOpen(drawerContainer)) {
                            drawerLayout.closeDrawer(drawerContainer);
                        }
                    }

                    if (currentPath != null) {
                        // A preview that fails to load is ignored; the buttons below still switch
                        // to the chosen state.
                        try {
                            // Clearing the bitmap first makes ImageView forget the previous URI,
                            // so the reused temp.jpg path is loaded again instead of being skipped
                            // as unchanged.
                            previewView.setImageBitmap(null);
                            Uri uriForFile = Uri.fromFile(new File(currentPath));
                            previewView.setImageURI(uriForFile);
                        } catch (Exception e) {
                            // ignore
                        }
                    }

                    // Same end state as a chosen wallpaper in onCreateView: reset enabled,
                    // placeholder hidden, change shown.
                    resetButton.setEnabled(true);
                    placeholderLayout.setVisibility(View.GONE);
                    changeButton.setVisibility(View.VISIBLE);
                    EventLogger.logEvent(getActivity(), "AppPage", "WallpaperOn", null);
                }
            }
        } else {
            // Wrapped in a try because the fragment may be detached when the result arrives; the
            // toast is then skipped.
            try {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getText(R.string.error_getting_media),
                        Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                // pass
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreateView, which runs after onCreate, so prefs is set before the view is
        // built.
        prefs = PreferenceManager.getDefaultSharedPreferences(this
                .getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wallpaper_fragment, container, false);

        // Example: with no whole-image path stored but a down path saved, currentPath is the down
        // path and the chosen state is shown.
        currentPath = InputSettings.getString(prefs, InputSettings.pathKey);
        if (currentPath == null) {
            currentPath = InputSettings.getString(prefs, InputSettings.downPathKey);
        }

        placeholderLayout = (LinearLayout) root.findViewById(R.id.wallpaper_placeholder);
        pickButton = (ImageButton) root.findViewById(R.id.pick_button);
        pickButton.setOnClickListener(new PickWallpaperClickListener(this));

        changeButton = (ImageButton) root.findViewById(R.id.remove_button);
        changeButton.setOnClickListener(new GalleryWallpaperClickListener(this));

        resetButton = (Button) root.findViewById(R.id.wallpaper_apply);
        resetButton.setOnClickListener(new ResetWallpaperClickListener(this));

        previewView = (ImageView) root.findViewById(R.id.wallpaper_preview);

        // True only when a path exists and setting the preview did not throw.
        boolean hasChosen = false;
        if (currentPath != null) {
            try {
                
                Uri uriForFile = Uri.fromFile(new File(currentPath));
                previewView.setImageURI(uriForFile);
                hasChosen = true;
            } catch (Exception e) {
                // ignore
            }
        }

        // Without a wallpaper, reset is disabled, the placeholder shows and change is hidden.
        if (!hasChosen) {
            previewView.setImageBitmap(null);
            resetButton.setEnabled(false);
            placeholderLayout.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.GONE);
        } else {
            resetButton.setEnabled(true);
            placeholderLayout.setVisibility(View.GONE);
            changeButton.setVisibility(View.VISIBLE);
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume so a guard left set by a picker that delivered no result or
        // cancel cannot keep both buttons inert.
        pickerOpened = false;
    }
}
