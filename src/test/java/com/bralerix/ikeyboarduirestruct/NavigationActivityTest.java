/*
 * Tests the launcher activity: the About page opened from the drawer, the notification permission
 * request, and the About buttons, with a fresh server started before each test and stopped after
 * it. launch and openFromDrawer are public static helpers that take their inputs as parameters.
 * launch builds NavigationActivity with a launcher intent, and openFromDrawer clicks the drawer
 * row whose title matches and idles the main looper.
 */
package com.bralerix.ikeyboarduirestruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.settings.AboutFragment;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    private StandInServer server;

    /** The launcher registers for push and loads ads at start: its servers are the stand-in. */
    @Before
    public void pointAppAtStandInServer() throws java.io.IOException {
        server = StandInServer.start();
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as the launcher does. */
    public static NavigationActivity launch(Intent extras) {
        // A main intent with the launcher category, as the home screen sends; any extras passed in
        // are merged into it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /** Taps the drawer item with that title. */
    public static void openFromDrawer(NavigationActivity activity, int titleId) {
        String title = activity.getString(titleId);
        ViewGroup drawer = activity.findViewById(R.id.left_drawable);
        // Searches the top list and then the bottom list, clicks the first row whose title
        // matches, and throws if neither list has one.
        for (int list : new int[] {R.id.top_list, R.id.bottom_list}) {
            ViewGroup items = drawer.findViewById(list);
            for (int i = 0; i < items.getChildCount(); i++) {
                View item = items.getChildAt(i);
                // Every row is expected to contain a left_item_title TextView.
                if (title.contentEquals(((TextView) item.findViewById(R.id.left_item_title)).getText())) {
                    item.performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void drawerOpensAboutWithNameAndVersion() {
        NavigationActivity activity = launch(null);
        openFromDrawer(activity, R.string.about);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof AboutFragment);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("V1.1.3", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void launcherAsksToNotifyUntilAllowed() {
        // Without the permission, launch requests POST_NOTIFICATIONS; once it is granted, a second
        // launch requests nothing.
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(launch(null)).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(launch(null)).getLastRequestedPermission());
    }

    @Test
    public void aboutButtonsStartTheirIntentsOncePerVisit() {
        // Granting the permission first keeps the launch from requesting it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(
                NavigationActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        NavigationActivity activity = controller.get();
        openFromDrawer(activity, R.string.about);
        ShadowActivity shadow = shadowOf(activity);
        String pkg = activity.getPackageName();

        activity.findViewById(R.id.about_share).performClick();
        // The share button starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + pkg));
        activity.findViewById(R.id.about_update).performClick();
        // A second button in the same visit starts nothing.
        assertNull(shadow.getNextStartedActivity()); // one action per visit

        // Each row gives a button id, the action it must start, and the data Uri that intent must
        // carry.
        Object[][] buttons = {
            {R.id.about_update, Intent.ACTION_VIEW, "market://details?id=" + pkg},
            {R.id.about_business, Intent.ACTION_SENDTO, activity.getString(R.string.feedback_url)},
            {R.id.about_facebook, Intent.ACTION_VIEW, "fb://profile/100000000000000"},
        };
        for (Object[] b : buttons) {
            // A pause followed by a resume counts as a new visit, so exactly one button click is
            // allowed after it.
            controller.pause().resume(); // leaving and coming back is a new visit
            activity.findViewById((Integer) b[0]).performClick();
            Intent started = shadow.getNextStartedActivity();
            assertEquals(b[1], started.getAction());
            assertEquals(Uri.parse((String) b[2]), started.getData());
        }
    }
}
