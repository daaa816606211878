package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.inputmethod.latin.storage.DictionaryStorage;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.bralerix.inputmethod.keyboard.internal.EditableKeyboard;
import com.bralerix.inputmethodcommon.KeyboardSettingsActivity;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomInputStylesTest.SystemInputMethods.class) // every subtype enabled
public class HelpDictionaryPagesTest {
    private StandInServer server;

    @Before
    public void pointAppAtStandInServer() throws java.io.IOException {
        // The server is started first, so there is a running server to point the application at.
        server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs every task queued on the main looper so far; asserts made after clicks that post work
     * depend on this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a help category row, checks that the started intent targets HelpQAActivity, then
     * builds that activity from the intent so it receives the row's extras. getNextStartedActivity
     * removes the intent it returns, so a later call sees only activities started after this one.
     */
    private static HelpQAActivity openCategory(NavigationActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpQAActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HelpQAActivity.class, intent).setup().get();
    }

    @Test
    public void helpRowsListQuestionsAndFeedbackMailsTheTeam() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(
                NavigationActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        NavigationActivity activity = controller.get();
        NavigationActivityTest.openFromDrawer(activity, R.string.help_and_feedback);
        HelpQAActivity help = openCategory(activity, R.id.layout_emoji_security);
        // The action bar title comes from the chosen category, here the emoji-security one.
        assertEquals(activity.getString(R.string.string_emoji_security), help.getActionBar().getTitle().toString());
        ListView list = help.findViewById(R.id.help_list);
        String[] answers = activity.getResources().getStringArray(R.array.answers_emoji_security);
        // There is one list row per entry of the category's answers array.
        assertEquals(answers.length, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(answers[1], ((TextView) row.findViewById(R.id.answer)).getText().toString());
        // The clear-recent control stays hidden on this category's rows.
        assertEquals(View.GONE, row.findViewById(R.id.clear_emoji_recent_ind).getVisibility());
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
        // Built with no extras, so no category is given and the empty view shows instead of
        // questions.
        HelpQAActivity empty = Robolectric.buildActivity(HelpQAActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.help_empty).getVisibility());

        // No e-mail app: a toast. With one: the feedback mail.
        controller.pause().resume(); // back on the page from the questions
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // so the first feedback click finds no mail app and the page shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.layout_feedback).performClick();
        assertEquals("There is no E-mail Client.", ShadowToast.getTextOfLatestToast());
        // The resolver is registered for exactly this SENDTO intent with the feedback URI, so the
        // second click resolves and starts it.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse(activity.getString(R.string.feedback_mail_to)));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        activity.findViewById(R.id.layout_feedback).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(Uri.parse("mailto:feedback@example.com"), sent.getData());
        // The subject extra is the feedback title string resource.
        assertEquals(activity.getString(R.string.feedback_message_title), sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void samsungEmojiHelpClearsTheRecentEmoji() {
        // The manufacturer and a stored recent-key entry are both set before launch, so the emoji
        // help page is built with both in place.
        ShadowBuild.setManufacturer("samsung");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(EditableKeyboard.PREF_RECENT_KEYS, "\uD83D\uDE00").commit();
        NavigationActivity activity = NavigationActivityTest.launch(null);
        NavigationActivityTest.openFromDrawer(activity, R.string.help_and_feedback);
        HelpQAActivity help = openCategory(activity, R.id.layout_emoji_help);
        ListView list = help.findViewById(R.id.help_list);
        View clear = list.getAdapter().getView(0, null, list).findViewById(R.id.clear_emoji_recent_ind);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clicking the control opens a confirm dialog, and only its positive button clears
        // anything.
        clear.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing completes only after the main looper is idled.
        idle();
        // The recent-keys preference is removed, not just emptied.
        assertNull(PreferenceManager.getDefaultSharedPreferences(help).getString(EditableKeyboard.PREF_RECENT_KEYS, null));
        assertTrue(InputSettings.settingsChanged); // the keyboard builds its palettes again
    }

    /** This keyboard as the system lists it, from its manifest entry and res/xml/method. */
    private static void installKeyboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Queries this package's own services for the InputMethod action with metadata, so
        // InputMethodInfo can read the method XML; get(0) takes the first match.
        ResolveInfo service = app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0);
        InputMethodInfo info = new InputMethodInfo(app, service);
        // The shadowed InputMethodManager now lists only this keyboard, which the settings summary
        // reads.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setInputMethodInfoList(Collections.singletonList(info));
    }

    /**
     * Index is a position in the screen's root adapter; a null parent skips the list-header
     * adjustment, so position 0 is the first preference. Idling afterwards lets the started
     * activity be recorded.
     */
    private static void click(PreferenceScreen screen, int index) {
        screen.onItemClick(null, null, index, 0);
        idle();
    }

    @Test
    public void settingsOpenTheDictionariesAndTheLanguageList() throws Exception {
        installKeyboard();
        NavigationActivity activity = NavigationActivityTest.launch(null);
        shadowOf(activity).clickMenuItem(R.id.actionbar_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardSettingsActivity.class.getName(), intent.getComponent().getClassName());
        KeyboardSettingsActivity settings = Robolectric.buildActivity(KeyboardSettingsActivity.class, intent).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // All subtypes are enabled by the configured shadow, so the first preference's summary
        // lists enabled languages beginning with these two.
        assertTrue(screen.getPreference(0).getSummary().toString().startsWith("English (US), German"));

        // The first preference opens the dictionary screen.
        click(screen, 0);
        Intent dictionaries = shadowOf(settings).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), dictionaries.getComponent().getClassName());
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class, dictionaries).setup().get();
        // The enabled-languages text includes Spanish, one of the subtypes turned on by the
        // shadow.
        assertTrue(((TextView) dictionary.findViewById(R.id.language_enable_count)).getText().toString()
                .contains("Spanish"));
        // This layout hands off to the system's input-method subtype settings rather than an
        // in-app screen.
        dictionary.findViewById(R.id.dictionary_default_enable_layout).performClick();
        Intent languages = shadowOf(dictionary).getNextStartedActivity();
        assertEquals("android.settings.INPUT_METHOD_SUBTYPE_SETTINGS", languages.getAction());

        // The debug entry is found by its title rather than a fixed position, and every preference
        // with that title is clicked.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (settings.getString(R.string.debug_settings_title).equals(screen.getPreference(i).getTitle())) {
                click(screen, i);
            }
        }
        assertEquals(DebugSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the row fresh on each call, so the button reflects the row's current download state.
     */
    private static ImageButton action(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.action);
    }

    /**
     * Returns the resource id the button's drawable was inflated from, as recorded by the
     * Robolectric shadow.
     */
    private static int shown(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the downloads to end (they run on threads of their own). */
    private static void waitForDownloads() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, and stops early once the download
        // manager has no tasks. Idling between sleeps runs what the download threads posted to the
        // main looper. If tasks remain after the last round, the test simply goes on to its
        // asserts.
        for (int i = 0; i < 500 && !com.bralerix.download.DownloadManager.getInstance().getTasks().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A final idle runs anything posted as the last task ended.
        idle();
    }

    @Test
    public void dictionariesDownloadFailOrCancelAndResetClearsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The reset clears dictionaries left by earlier tests, so each row starts as not
        // downloaded.
        com.android.inputmethod.latin.helpers.DictionaryResetHelper.reset(app);
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        ListView list = dictionary.findViewById(R.id.dictionary_list);
        action(list, 1).performClick(); // English
        action(list, 7).performClick(); // Arabic: the server has no such file
        action(list, 7); // its row is shown while it runs
        // Two clicks on the same row start the German download and then cancel it.
        action(list, 0).performClick(); // German, cancelled at once
        action(list, 0).performClick();
        waitForDownloads();
        // English finished, and its file in the dictionary directory has content.
        assertTrue(new File(DictionaryStorage.getDictionaryDir() + "main_en.mp3").length() > 0);
        assertEquals(R.drawable.dict_ok, shown(action(list, 1)));
        // The missing server file leaves Arabic with the failed icon and a toast asking for a new
        // download.
        assertEquals(R.drawable.dict_failed, shown(action(list, 7)));
        assertEquals("Dictionary downloading failed, please download again.", ShadowToast.getTextOfLatestToast());
        // The cancelled download leaves no file, and the row is back to its download icon.
        assertFalse(new File(DictionaryStorage.getDictionaryDir() + "main_de.mp3").exists());
        assertEquals(R.drawable.dict_download, shown(action(list, 0)));

        // Debug settings: reset deletes the downloaded dictionaries.
        PreferenceActivity debug = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        // The debug activity hosts one preference fragment, found first in the fragment manager.
        PreferenceFragment fragment = (PreferenceFragment) debug.getFragmentManager().getFragments().get(0);
        // The second preference of the group at position 1 reports English's download state.
        Preference english = ((android.preference.PreferenceGroup) fragment.getPreferenceScreen().getPreference(1)).getPreference(1);
        assertEquals(app.getString(R.string.dictionary_downloaded), english.getSummary());
        // Position 0 of the debug screen is the reset entry.
        click(fragment.getPreferenceScreen(), 0);
        assertEquals(0, new File(DictionaryStorage.getDictionaryDir()).list().length);
        // The preference is looked up again from the screen before its summary is read after the
        // reset.
        english = ((android.preference.PreferenceGroup) fragment.getPreferenceScreen().getPreference(1)).getPreference(1);
        assertEquals(app.getString(R.string.dictionary_not_downloaded), english.getSummary());

        // Opened again while a download runs: the list, though the running one's, shows the files as they are.
        action(list, 7).performClick();
        DictionaryActivity again = Robolectric.buildActivity(DictionaryActivity.class).create().start().resume().get();
        // The reset deleted English, so the new screen shows it as downloadable even with a
        // download still running.
        assertEquals(R.drawable.dict_download, shown(action(again.findViewById(R.id.dictionary_list), 1)));
        // Waits so the running download does not carry over into the next test.
        waitForDownloads();
    }
}
