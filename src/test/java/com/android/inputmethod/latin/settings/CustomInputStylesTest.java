/*
 * Tests that the custom input styles screen, reached from the keyboard settings activity, adds a
 * style through its dialog, hands it to Android, keeps it across reopening and removes it again.
 * Before each test the app's own input method is resolved from the manifest and its meta-data, and
 * it is registered as the only system input method. The shadowed InputMethodManager records the
 * last id and subtype array it was given in static fields, which the test reads after each button
 * click. Helpers tap preference rows by title and join a screen's titles with '|', so a whole list
 * is compared as one string.
 */
package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ListView;
import android.widget.Spinner;

import com.bralerix.inputmethodcommon.KeyboardSettingsActivity;
import com.synovik.ikeyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Custom input styles, from the keyboard's settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomInputStylesTest.SystemInputMethods.class)
public class CustomInputStylesTest {
    /** Android's side: keeps the additional subtypes an input method hands over; every subtype is enabled. */
    @Implements(InputMethodManager.class)
    public static class SystemInputMethods extends ShadowInputMethodManager {
        /**
         * Static, so the test can read what the settings screen passed through its own manager
         * instance; only the last call is kept.
         */
        static String imeId;
        static InputMethodSubtype[] additional;

        @Implementation
        protected void setAdditionalInputMethodSubtypes(String id, InputMethodSubtype[] subtypes) {
            imeId = id;
            additional = subtypes;
        }

        /**
         * Reports every subtype declared in the given InputMethodInfo as enabled and ignores
         * implicit; the recorded additional subtypes are not part of this list.
         */
        @Implementation
        protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo info, boolean implicit) {
            InputMethodSubtype[] subtypes = new InputMethodSubtype[info.getSubtypeCount()];
            for (int i = 0; i < subtypes.length; i++) {
                subtypes[i] = info.getSubtypeAt(i);
            }
            return Arrays.asList(subtypes);
        }
    }

    private Application app;
    private InputMethodInfo ime;

    /** The system lists this keyboard, read from the manifest and res/xml/method as Android does. */
    @Before
    public void installKeyboard() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resolving the service with GET_META_DATA lets InputMethodInfo read the subtypes from the
        // same XML that the system parses.
        ime = new InputMethodInfo(app, app.getPackageManager().resolveService(
                new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ime));
        // Static fields outlive each test instance, so the previous test's array is cleared here.
        SystemInputMethods.additional = null;
    }

    /** Taps the row of the preference list with this title. */
    private static void tap(PreferenceActivity activity, String title) {
        ListView list = activity.getListView();
        // Every adapter item is cast to Preference, and String.valueOf turns a null title into
        // "null" instead of throwing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (title.equals(String.valueOf(((android.preference.Preference) item).getTitle()))) {
                // The position doubles as the row id, and idling the main looper runs the posted
                // work, such as showing a dialog or starting an activity, before the caller checks
                // it.
                list.performItemClick(null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + title);
    }

    private static AdditionalSubtypeSettings openStyles() {
        // setup() takes the activity through create, start and resume, so its preference list
        // exists before the tap.
        KeyboardSettingsActivity settings = Robolectric.buildActivity(KeyboardSettingsActivity.class).setup().get();
        tap(settings, settings.getString(R.string.custom_input_styles));
        // The tap only records the started intent, so the styles activity is built from it by
        // hand; each call therefore makes a fresh screen that reads the saved styles.
        Intent started = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AdditionalSubtypeSettings.class, started).setup().get();
    }

    /**
     * Each title is followed by '|', so a screen holding only the add row reads "Add style|".
     */
    private static String titles(PreferenceActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < activity.getPreferenceScreen().getPreferenceCount(); i++) {
            titles.append(activity.getPreferenceScreen().getPreference(i).getTitle()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void styleIsAddedSavedHandedToAndroidAndRemoved() {
        AdditionalSubtypeSettings styles = openStyles();
        tap(styles, "Add style");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner locales = dialog.findViewById(R.id.subtype_locale_spinner);
        assertEquals(9, locales.getCount()); // the locales of res/xml/method
        // The last entry whose locale is "de" gets selected; if none matches, the spinner keeps
        // its default choice.
        for (int i = 0; i < locales.getCount(); i++) {
            if ("de".equals(((LocaleItem) locales.getItemAtPosition(i)).first)) {
                locales.setSelection(i);
            }
        }
        // The positive button adds the style, and idling lets the work it posts run before the
        // checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(ime.getId(), SystemInputMethods.imeId);
        // Exactly one additional subtype is handed over: the new German style with the qwerty
        // layout.
        assertEquals(1, SystemInputMethods.additional.length);
        InputMethodSubtype subtype = SystemInputMethods.additional[0];
        assertEquals("de", subtype.getLocale());
        assertEquals("qwerty", subtype.getExtraValueOf("KeyboardLayoutSet"));
        // The label comes from the subtype itself and is then used as the row title in the checks
        // below.
        String label = subtype.getDisplayName(app, app.getPackageName(), app.getApplicationInfo()).toString();
        assertEquals("German (QWERTY)", label);
        assertEquals("Add style|" + label + "|", titles(styles));

        // The new screen rebuilds its list from storage, so the style showing again proves it was
        // saved.
        styles = openStyles(); // saved: listed again
        assertEquals("Add style|" + label + "|", titles(styles));
        // Tapping the style's row opens its dialog, and the neutral button removes it.
        tap(styles, label);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Add style|", titles(styles));
        // After the removal an empty array is handed over, not null, and the stored preference is
        // an empty string, not a missing key.
        assertEquals(0, SystemInputMethods.additional.length);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(AdditionalSubtypeSettings.PREF_CUSTOM_INPUT_STYLES, null));
    }
}
