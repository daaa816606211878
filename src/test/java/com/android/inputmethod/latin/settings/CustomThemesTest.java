/*
 * Tests the custom themes part of the themes page and its CustomThemeActivity editor: making a
 * theme by picking and cropping a gallery picture, editing it and then saving or cancelling, and
 * the tiles that apply, edit and remove saved themes. pickFromGallery answers the chooser dialog
 * and the gallery request through Robolectric shadows and returns whatever the activity starts
 * next. savedTheme puts picture files and a CustomThemeItem into CustomThemeStore the way the
 * editor leaves them. Results are checked through InputSettings static fields, the default
 * SharedPreferences, the files in PictureStorage's directory and, in one test, what the keyboard
 * draws.
 */
package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.inputmethod.latin.ImeHarness;
import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.cropimage.CropImageActivity;
import com.bralerix.cropimage.CropImageActivityTest;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.bralerix.utils.FileUtils;
import com.synovik.ikeyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomThemesTest {

    @After
    public void resetKeyboardSettings() {
        // Reuses ThemesPageTest's reset, so the InputSettings statics and preferences changed here
        // don't leak into later tests.
        new ThemesPageTest().resetKeyboardSettings();
    }

    /** Answers the pick dialog with the gallery, and the gallery with the picture (a content Uri). */
    static ShadowActivity.IntentForResult pickFromGallery(Activity activity, String picture) {
        // The caller must already have made the activity show its chooser; item 0 of that dialog
        // is the gallery.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery must be started with this request code and ACTION_PICK.
        assertEquals(1001, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri gallery = Uri.parse("content://media/external/images/media/1");
        // The fake content Uri opens the picture file again on each read; the IOException is
        // rethrown unchecked because the supplier cannot throw checked exceptions.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(gallery, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Returning RESULT_OK with the Uri makes the activity read the picture and start its next
        // activity for result, normally the cropper, which is what gets returned.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gallery));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Saved theme files (whole, top, down, preview) for a timestamp, as the editor leaves them. */
    static CustomThemeItem savedTheme(Context context, String ts) throws Exception {
        String dir = PictureStorage.getStorageDir();
        // Each renameTo moves a fresh 64x40 image into the storage directory under the editor's
        // names; for ts "1700000000000" the top part becomes "temp_top_1700000000000.jpg". The
        // renameTo results are not checked.
        for (String name : new String[] {"temp_", "temp_top_", "temp_down_"}) {
            new File(CropImageActivityTest.writeImage(64, 40)).renameTo(new File(dir + name + ts + ".jpg"));
        }
        new File(CropImageActivityTest.writeImage(64, 40)).renameTo(new File(dir + ts + "_prev.jpg"));
        CustomThemeItem item = new CustomThemeItem();
        item.setTimeStamp(ts);
        // The item holds bare file names, relative to the storage directory.
        item.setBackGroundPhotoPath("temp_" + ts + ".jpg");
        item.setBackGroundPhotoTopPath("temp_top_" + ts + ".jpg");
        item.setBackGroundPhotoDownPath("temp_down_" + ts + ".jpg");
        item.setPreviewPhotoPath(ts + "_prev.jpg");
        // The text colour is kept as the decimal string of the int colour.
        item.setTextcolor(String.valueOf(Color.RED));
        item.setThemeColorChange(true);
        item.setThemeChooseName("Razer");
        item.setThemePreassembleIndex(3);
        // The store is one shared instance; its items are loaded from the context before the new
        // item is saved into it.
        CustomThemeStore.getInstance().loadThemeItems(context);
        CustomThemeStore.getInstance().saveThemeItem(context, item);
        return item;
    }

    static View customTile(PagerTabsFragment page, int position) {
        // Page 3 of the pager is the custom themes tab; the adapter builds a new view with no
        // convertView, so each call shows the adapter's current state, not a view on screen.
        GridView grid = (GridView) page.pages.get(3).getView().findViewById(R.id.custom_theme_list);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void createPicksCropsAndOpensTheEditor() throws Exception {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        PagerTabsFragment page = ThemesPageTest.openTab(activity, 3);
        // Tile 0 holds the create button, and saved themes follow from position 1.
        customTile(page, 0).findViewById(R.id.create_custom_theme).performClick();
        ShadowActivity.IntentForResult crop = pickFromGallery(activity, CropImageActivityTest.writeImage(800, 600));
        assertEquals(1000, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        CropImageActivity cropScreen = CropImageActivityTest.startCrop(crop.intent);
        CropImageActivityTest.moveResizeRotate(cropScreen);
        cropScreen.findViewById(R.id.save).performClick();
        CropImageActivityTest.waitForFinish(cropScreen);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        // The cropper returns three files, the whole picture and its top and bottom parts, and
        // each must be non-empty.
        for (String key : new String[] {"path", "path_top", "path_down"}) {
            assertTrue(key, new File(cropped.getStringExtra(key)).length() > 0);
        }
        // Handing the crop result back to the page starts the editor, without a request code.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomThemeActivity.class.getName(), editor.getComponent().getClassName());
        String ts = editor.getStringExtra("timestamp_to_edit");
        // The editor's timestamp names the whole picture file, which ties the editor to the files
        // the cropper wrote.
        assertTrue(cropped.getStringExtra("path").endsWith("temp_" + ts + ".jpg"));
        assertEquals(4, editor.getIntExtra("theme_index", -1));
    }

    @Test
    public void editorPreviewsChoicesAndSavesOrCancels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String ts = "1700000000000";
        savedTheme(host, ts);
        Intent edit = new Intent(host, CustomThemeActivity.class).putExtra("timestamp_to_edit", ts)
                .putExtra("color_to_edit", "").putExtra("theme_index", 4).putExtra("theme_name", "Gorgeous");

        CustomThemeActivity editor = Robolectric.buildActivity(CustomThemeActivity.class, edit).setup().get();
        // Cancelling finishes the editor and leaves InputSettings.path null, as the reset left it.
        editor.findViewById(R.id.cancelButton).performClick();
        assertTrue(editor.isFinishing());
        assertNull(InputSettings.path);

        // The first editor has finished, so a new one is built from the same intent.
        editor = Robolectric.buildActivity(CustomThemeActivity.class, edit).setup().get();
        HListView themes = editor.findViewById(R.id.themeList);
        // The editor offers ten themes; clicking the view built for position 6 makes 6 the current
        // theme.
        assertEquals(10, themes.getAdapter().getCount());
        themes.getAdapter().getView(6, null, themes).performClick();
        assertEquals(6, editor.currentThemeId);
        ((SeekBar) editor.findViewById(R.id.colorSeek)).setProgress(50);
        // At progress 50 the colour seek bar picks palette entry 12, which the tv1 preview then
        // uses as its text colour.
        int colour = Color.parseColor(editor.colorPalette[12]);
        assertEquals(colour, ((TextView) editor.findViewById(R.id.tv1)).getCurrentTextColor());

        editor.findViewById(R.id.pickImageButton).performClick();
        // The editor's own pick uses a different request code and passes a save-path; the test
        // writes a small image there itself and returns it as "path".
        ShadowActivity.IntentForResult crop = pickFromGallery(editor, CropImageActivityTest.writeImage(800, 600));
        assertEquals(10000, crop.requestCode);
        String photo = crop.intent.getStringExtra("save-path");
        new File(CropImageActivityTest.writeImage(64, 40)).renameTo(new File(photo));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo));
        assertEquals(photo, editor.imagePath);

        // Saving finishes the editor, writes the theme into custom_theme_json.txt with its preview
        // file, and sets the whole picture, the chosen colour and theme 6 in InputSettings and the
        // preferences.
        editor.findViewById(R.id.saveButton).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(FileUtils.readFile(editor, "custom_theme_json.txt").contains(ts));
        assertTrue(new File(PictureStorage.getStorageDir() + ts + "_prev.jpg").exists());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(editor);
        assertEquals(PictureStorage.getStorageDir() + "temp_" + ts + ".jpg", InputSettings.path);
        assertEquals(InputSettings.path, InputSettings.getString(prefs, InputSettings.pathKey));
        assertEquals(String.valueOf(colour), InputSettings.textColor);
        assertTrue(InputSettings.themeColorChange);
        assertEquals(6, InputSettings.readThemeIndex(prefs, -1));
        // Started after the save, the keyboard shows a bitmap background and draws every key label
        // in the chosen colour.
        ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        assertTrue(keyboard.inputView.findViewById(R.id.keyboard_layout).getBackground() instanceof BitmapDrawable);
        for (Paint label : FontsPageTest.drawnLabels(keyboard)) {
            assertEquals(colour, label.getColor());
        }
    }

    @Test
    public void galleryTilesApplyEditAndRemoveThemes() throws Exception {
        String ts = "1700000000001";
        String gone = "1700000000002";
        savedTheme(RuntimeEnvironment.getApplication(), ts);
        // Two saved themes: tile 1 for ts and tile 2 for gone, whose whole picture is deleted
        // later.
        savedTheme(RuntimeEnvironment.getApplication(), gone);
        NavigationActivity activity = NavigationActivityTest.launch(null);
        PagerTabsFragment page = ThemesPageTest.openTab(activity, 3);
        GridView grid = (GridView) page.pages.get(3).getView().findViewById(R.id.custom_theme_list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Three tiles: the create tile plus the two saved themes; none is marked as selected at
        // first.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, customTile(page, 1).findViewById(R.id.selected).getVisibility());

        // Tapping the wallpaper applies the theme: its path, red text and theme index 3 from
        // savedTheme, and the tile's selected mark shows.
        customTile(page, 1).findViewById(R.id.custom_theme_wallpaper).performClick();
        assertTrue(InputSettings.path.contains(ts));
        assertEquals(String.valueOf(Color.RED), InputSettings.textColor);
        assertEquals(3, InputSettings.readThemeIndex(prefs, -1));
        assertEquals(View.VISIBLE, customTile(page, 1).findViewById(R.id.selected).getVisibility());

        customTile(page, 1).findViewById(R.id.edit_wallpaper).performClick();
        // The edit button starts the editor with the item's timestamp and theme name.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ts, edit.getStringExtra("timestamp_to_edit"));
        assertEquals("Razer", edit.getStringExtra("theme_name"));

        // A theme whose files are gone resets the keyboard theme instead.
        new File(PictureStorage.getStorageDir() + "temp_" + gone + ".jpg").delete();
        // The toast and the null path and colour with index 0 show the reset.
        customTile(page, 2).findViewById(R.id.custom_theme_wallpaper).performClick();
        assertEquals(activity.getString(R.string.reset_succeeded), ShadowToast.getTextOfLatestToast());
        assertNull(InputSettings.path);
        assertNull(InputSettings.textColor);
        assertEquals(0, InputSettings.readThemeIndex(prefs, -1));

        customTile(page, 1).findViewById(R.id.custom_theme_wallpaper).performClick();
        // After the theme is applied again, apply_theme on its tile clears the keyboard theme and
        // deletes the theme, leaving two tiles and no whole picture file.
        customTile(page, 1).findViewById(R.id.apply_theme).performClick();
        assertNull(InputSettings.path);
        assertNull(InputSettings.getString(prefs, InputSettings.pathKey));
        assertEquals(0, InputSettings.readThemeIndex(prefs, -1));
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(new File(PictureStorage.getStorageDir() + "temp_" + ts + ".jpg").exists());
    }
}
