package com.midenix.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.utils.PushTest;
import com.midenix.adsdk.db.AdsDbManager;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The ads SDK from the launcher's gift item and the install receiver, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdsManager.adSets.clear(); // static state of the process: no ads of an earlier test
        server = StandInServer.start();
        server.pointApp(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void giftShowsTheServedAdWhoseTapRecordsTheClickAndOpensTheStore() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The item is tapped before the ad list has loaded; no dialog exists yet, so the dialog
        // appears only after the list arrives.
        shadowOf(activity).clickMenuItem(R.id.gift); // before the list has loaded
        assertNull(ShadowDialog.getLatestDialog());
        PushTest.await(() -> ShadowDialog.getLatestDialog() != null);
        // The first /apps request must carry a slot_id parameter.
        assertTrue(PushTest.requests(server, "/apps").get(0).contains("slot_id="));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.content is the dialog's content frame. Its first child is the ad view,
        // whose second child holds the ad title.
        ViewGroup ad = (ViewGroup) dialog.findViewById(android.R.id.content);
        ad = (ViewGroup) ad.getChildAt(0);
        assertEquals("Quick Notes", ((TextView) ad.getChildAt(1)).getText().toString());
        // Taken just before the tap, so the stored clickTime cannot be earlier than it.
        long before = System.currentTimeMillis();
        ad.performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.ads.notes"), store.getData());
        Cursor click = AdsDbManager.getInstance(app).queryByPackage("com.example.ads.notes");
        assertTrue(click.moveToFirst());
        // clickTime is stored as a string of milliseconds, hence parseLong.
        assertTrue(Long.parseLong(click.getString(click.getColumnIndex("clickTime"))) >= before);
        click.close();
    }

    @Test
    public void installIsReportedOnlyWithinAnHourOfTheClick() throws Exception {
        Robolectric.buildActivity(NavigationActivity.class).setup(); // the launcher starts the SDK
        long now = System.currentTimeMillis();
        // With a one-hour window, radio (120 minutes back) is too old, puzzle (10 minutes)
        // qualifies, and unknown has no click row at all.
        clicked("com.example.ads.radio", now - 2 * 60 * 60 * 1000L);
        clicked("com.example.ads.puzzle", now - 10 * 60 * 1000L);
        installed("com.example.ads.radio");
        installed("com.example.ads.unknown");
        installed("com.example.ads.puzzle");

        PushTest.await(() -> !PushTest.requests(server, "/ad_install").isEmpty());
        List<String> reports = PushTest.requests(server, "/ad_install");
        // Of the three installs, only puzzle may be reported.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("package=com.example.ads.puzzle"));
    }

    /** The system's PACKAGE_ADDED broadcast, as Android sends it. */
    private void installed(String pkg) {
        // Android sends PACKAGE_ADDED with a package:<name> data URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Idling runs the receiver for this broadcast before the next one is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Writes a click row directly, bypassing the dialog, with clickTime as a string of
     * milliseconds along with the posturl and company an install report carries.
     */
    private void clicked(String pkg, long time) {
        ContentValues values = new ContentValues();
        values.put("appPackage", pkg);
        values.put("clickTime", String.valueOf(time));
        values.put("posturl", "http://ads.example:17209/track?ad=" + pkg);
        values.put("company", "Acme");
        AdsDbManager.getInstance(app).insertAdInstall(values);
    }
}
