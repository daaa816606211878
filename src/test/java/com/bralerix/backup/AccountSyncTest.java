/*
 * Covers the account menu in the launcher's action bar: sign-in through the account chooser,
 * backup and restore of user dictionary words, server failures, and logout. Before each test, the
 * in-memory UserWords provider is registered under the UserDictionary authority, a fresh server is
 * started, and NavigationActivity is launched. Each action taps the action-bar account button,
 * which opens a new popup, and clicks one of its rows. awaitToast then idles the main looper until
 * a toast appears. restartServer gives a server that knows no accounts, which is how the failure
 * test makes backup and restore fail after a successful sign-in.
 */
package com.bralerix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.UserDictionary;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.DictionaryExporter;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityTest;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account menu of the launcher's action bar, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    /**
     * This is the name returned from the chooser; the popup shows it broken onto a second line at
     * the "@".
     */
    private static final String ACCOUNT = "ann@example.com";
    private StandInServer server;
    private NavigationActivity activity;

    @Before
    public void launchAgainstStandInServer() throws Exception {
        // The provider is registered before the activity launches and before any word is added.
        Robolectric.setupContentProvider(UserWords.class, UserDictionary.AUTHORITY);
        restartServer();
        activity = NavigationActivityTest.launch(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A new server knows no accounts. */
    private void restartServer() throws Exception {
        // The server is null only on the first call, from setUp.
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    /** Taps the account button of the action bar; returns the view of the new popup with that id. */
    private View popupView(int id) {
        // Each call opens a fresh popup, and popup() reads the latest one, so views taken from an
        // earlier popup belong to a window that is no longer current.
        activity.findViewById(R.id.actionbar_user).performClick();
        return popup().findViewById(id);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the signed-out panel and picks ACCOUNT in the chooser; returns the toast. */
    private String signIn() throws InterruptedException {
        popupView(R.id.account_panel_wrapper).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // This checks that the panel started the chooser with the request code the activity
        // expects back.
        assertEquals(234, chooser.requestCode);
        // The toast is reset before the result is delivered, so awaitToast cannot return a toast
        // from earlier.
        ShadowToast.reset();
        // Delivers the chooser's result the way the system would, with ACCOUNT as the chosen
        // account name.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        return awaitToast();
    }

    /** Taps a row of the signed-in popup and waits for the account thread's toast. */
    private String tap(int row) throws InterruptedException {
        ShadowToast.reset();
        popupView(row).performClick();
        return awaitToast();
    }

    private String awaitToast() throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 seconds, and idles the main looper each time
        // so that posted toasts get shown.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String accountLabel() {
        return ((TextView) popup().findViewById(R.id.account_panel_email)).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void signInWithChosenAccount() throws Exception {
        assertEquals(string(R.string.account_login_success), signIn());
        assertTrue(AccountSync.isLoggedIn(activity));
        // The label splits the address before the "@".
        assertEquals("ann\n@example.com", accountLabel());
        assertEquals(View.VISIBLE, popupView(R.id.backup_account_link).getVisibility());
    }

    @Test
    public void backupThenRestoreRoundTripsTheWords() throws Exception {
        // One word is added with a locale and one without, so the export covers both kinds of row.
        UserDictionary.Words.addWord(activity, "zorblat", 200, null, Locale.US);
        UserDictionary.Words.addWord(activity, "quenzy", 120, null, null);
        Uri dictionary = LatinIME.sDictionaryHolder.getDictionary();
        // The export taken before backup is the text that the restore must reproduce exactly.
        String words = DictionaryExporter.export(activity, dictionary);
        signIn();

        assertEquals(string(R.string.account_backup_success), tap(R.id.backup_account_link));
        assertEquals(View.GONE, activity.findViewById(R.id.main_top_prog).getVisibility());
        // UserWords.delete ignores the selection and clears every row, so the next export is
        // empty.
        activity.getContentResolver().delete(dictionary, null, null);
        assertEquals("", DictionaryExporter.export(activity, dictionary));
        assertEquals(string(R.string.account_restore_success), tap(R.id.restore_account_link));
        assertEquals(words, DictionaryExporter.export(activity, dictionary));
    }

    @Test
    public void serverFailuresShowFailureToasts() throws Exception {
        // With the server down, sign-in reports failure and leaves the activity signed out.
        server.stop();
        assertEquals(string(R.string.account_login_failed), signIn());
        assertFalse(AccountSync.isLoggedIn(activity));
        restartServer();
        signIn();

        restartServer(); // it does not know the account: it refuses backup and restore
        assertEquals(string(R.string.account_backup_failed), tap(R.id.backup_account_link));
        assertEquals(string(R.string.account_restore_failed), tap(R.id.restore_account_link));
    }

    @Test
    public void logoutForgetsTheAccount() throws Exception {
        signIn();
        // Logout is checked right after the click, with no waiting for a toast.
        popupView(R.id.logout_account_link).performClick();
        assertFalse(AccountSync.isLoggedIn(activity));
        assertEquals("", AccountSync.getAccountName(activity));
        // Once signed out, the popup hides the backup row and shows the sign-in label in place of
        // the address.
        assertEquals(View.GONE, popupView(R.id.backup_account_link).getVisibility());
        assertEquals(string(R.string.backup_account_log_in), accountLabel());
    }

    /** The system's user dictionary, which Robolectric lacks: its rows in memory. */
    public static final class UserWords extends ContentProvider {
        /**
         * These rows belong to this provider instance; every method that reads or changes them is
         * synchronized, apart from update.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection,
                String[] args, String order) {
            // Columns come from the projection, so it must not be null; a column a row lacks reads
            // as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // The values are copied, so later changes to the caller's object do not reach the
            // stored row. The id is the new row count, so the first insert returns an id of 1.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // Returns how many rows were removed; the Uri and the selection are ignored.
            int n = rows.size();
            rows.clear();
            return n;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never updated; update always reports 0 changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
