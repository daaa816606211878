package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.GridView;

import com.android.inputmethod.latin.ImeHarness;
import com.android.inputmethod.latin.SoundSettingManager;
import com.bralerix.cropimage.CropImageActivity;
import com.bralerix.cropimage.CropImageActivityTest;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSoundPagesTest {
    private StandInServer server;

    @Before
    public void pointAppAtStandInServer() throws java.io.IOException {
        server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the fragment currently in the content frame; its type depends on the last drawer
     * entry opened.
     */
    private static Object page(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void pickedAndCroppedPhotoBecomesTheKeyboardWallpaperUntilReset() throws Exception {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        NavigationActivityTest.openFromDrawer(activity, R.string.wallpaper);
        WallpaperFragment page = (WallpaperFragment) page(activity);
        // The placeholder shows while no wallpaper is set.
        assertEquals(View.VISIBLE, page.placeholderLayout.getVisibility());

        activity.findViewById(R.id.pick_button).performClick();
        // Cancelling the first picker dialog must clear the opened flag, or the pick button would
        // not reopen it.
        ShadowAlertDialog.getLatestDialog().cancel(); // closed without a choice
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WallpaperFragment.pickerOpened);
        activity.findViewById(R.id.pick_button).performClick();
        // An 800 by 600 image picked from the gallery leads to a crop request.
        ShadowActivity.IntentForResult crop = CustomThemesTest.pickFromGallery(activity,
                CropImageActivityTest.writeImage(800, 600));
        // The crop activity is started for a result with request code 10000.
        assertEquals(10000, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertFalse(WallpaperFragment.pickerOpened); // the picker may be opened again

        // The crop screen (tested on its own) leaves its three pictures and returns their paths.
        Intent cropped = new Intent();
        // The crop intent names a save-<key> destination for each picture. The test writes a 64 by
        // 40 image to each destination and returns the path under the plain key.
        for (String key : new String[] {"path", "path_top", "path_down"}) {
            String path = crop.intent.getStringExtra("save-" + key);
            assertTrue(new File(CropImageActivityTest.writeImage(64, 40)).renameTo(new File(path)));
            cropped.putExtra(key, path);
        }
        // Delivering the result is what saves the wallpaper paths.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(crop.intent.getStringExtra("save-path"), InputSettings.getString(prefs, InputSettings.pathKey));
        // The down path is checked on the static field, while the other two are read from
        // preferences.
        assertEquals(crop.intent.getStringExtra("save-path_down"), InputSettings.downPath);
        assertEquals(crop.intent.getStringExtra("save-path_top"), InputSettings.getString(prefs, InputSettings.topPathKey));
        assertEquals(View.GONE, page.placeholderLayout.getVisibility()); // the preview shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_button).getVisibility());
        ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        // A keyboard started now draws the cropped picture as its layout background.
        assertTrue(keyboard.inputView.findViewById(R.id.keyboard_layout).getBackground() instanceof BitmapDrawable);

        // This button resets the wallpaper, which shows the reset toast and clears all three
        // stored paths.
        activity.findViewById(R.id.wallpaper_apply).performClick();
        assertEquals(activity.getString(R.string.reset_succeeded), ShadowToast.getTextOfLatestToast());
        for (String key : new String[] {InputSettings.pathKey, InputSettings.topPathKey, InputSettings.downPathKey}) {
            assertNull(InputSettings.getString(prefs, key));
        }
        assertNull(InputSettings.path);
        assertEquals(View.VISIBLE, page.placeholderLayout.getVisibility());
        assertTrue(InputSettings.wallpaperChanged); // the keyboard builds its view again
    }

    private static void tapSound(NavigationActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // A new cell is built for the position and clicked.
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.performClick();
        // The grid redraws its cells, which unlocks the next click.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, cell, grid);
        // Idling runs the work the click posted before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenSoundPlaysOnKeyPressesUntilTurnedOff() {
        NavigationActivity activity = NavigationActivityTest.launch(null);
        NavigationActivityTest.openFromDrawer(activity, R.string.sounds);
        String[] sounds = activity.getResources().getStringArray(R.array.sounds_name_list);
        // The manager's private SoundPool is read by reflection, so its shadow can report which
        // resources played.
        SoundPool pool = ReflectionHelpers.getField(SoundSettingManager.getInstance(), "pool");
        ShadowSoundPool played = shadowOf(pool);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Position 0 turns key sound off.
        tapSound(activity, 0);
        assertEquals(activity.getString(R.string.sound_turned_off), ShadowToast.getTextOfLatestToast());
        assertFalse(InputSettings.isSoundEnabled(prefs, activity.getResources()));
        // Position 2 turns sound on and plays the piano preview.
        tapSound(activity, 2);
        assertEquals(activity.getString(R.string.sound_turned_on), ShadowToast.getTextOfLatestToast());
        assertTrue(played.wasResourcePlayed(R.raw.sound_piano)); // the preview
        tapSound(activity, 2); // the chosen sound again: its preview, and the grid still takes taps
        tapSound(activity, 0);
        assertEquals(activity.getString(R.string.sound_turned_off), ShadowToast.getTextOfLatestToast());
        tapSound(activity, 2);
        played.clearPlayed();
        // After the played list is cleared, this button plays the chosen sound again.
        activity.findViewById(R.id.button1).performClick();
        assertTrue(played.wasResourcePlayed(R.raw.sound_piano));

        NavigationActivityTest.openFromDrawer(activity, R.string.wallpaper); // leaving saves it
        // The saved sound is the name at index 2 of the names array, matching grid position 2.
        assertEquals(sounds[2], InputSettings.getSelectedSound(prefs, null));
        ImeHarness keyboard = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        played.clearPlayed();
        keyboard.tap('a');
        // A single key tap plays the chosen sound exactly once.
        assertEquals(1, played.getResourcePlaybacks(R.raw.sound_piano).size());

        NavigationActivityTest.openFromDrawer(activity, R.string.sounds);
        // Choosing position 0 again stops key taps from playing the sound.
        tapSound(activity, 0);
        played.clearPlayed();
        keyboard.tap('a');
        assertFalse(played.wasResourcePlayed(R.raw.sound_piano));
    }
}
