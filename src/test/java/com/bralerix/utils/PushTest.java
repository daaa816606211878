/*
 * Runs the app's push paths under Robolectric and checks two things: the requests the server
 * logged and the notifications recorded by the shadow NotificationManager. Launches go through
 * NavigationActivity, and GCM messages go through a broadcast and GcmIntentService. UMeng messages
 * go through UMengIntentSevice or straight through NotificationPusher. The static helpers await
 * and requests are public and are reused by AdsTest, so their behaviour is shared beyond this
 * class.
 */
package com.bralerix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.online.ThemeOnlineDetailActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.push.NotificationPusher;
import com.synovik.ikeyboard.R;
import com.synovik.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** GCM registration and messages, UMeng messages: as Android starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A server is started for each test and stopped in tearDown, and the app is pointed at it
        // before any activity or service is built.
        server = StandInServer.start();
        server.pointApp(app);
        // Posted notifications land in this shadow, where size() and getAllNotifications() read
        // them in posting order.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the main looper's clock run until done holds (background work reports through it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds, each advancing the main looper's clock by 10 ms and sleeping 10
        // ms of real time, so it gives up after about 5 s. The real sleep lets background threads
        // progress, and idleFor runs whatever they posted to the main looper. The final check
        // re-evaluates done, so a condition met in the last round still passes.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static List<String> requests(StandInServer server, String path) {
        // Matches " " + path + "?" in each logged request string, e.g. "POST /apps?page=1" for
        // path /apps. A request on the path without a query string is not counted, and neither is
        // a longer path that only begins with it.
        return server.received().stream().filter(r -> r.contains(" " + path + "?"))
                .collect(Collectors.toList());
    }

    @Test
    public void launcherRegistersWithThePushServerOncePerVersion() throws Exception {
        Robolectric.buildActivity(NavigationActivity.class).setup();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // Storing appVersion in the package-named preferences marks registration as done; the
        // second launch then shows it is not repeated for the same version.
        await(() -> prefs.contains("appVersion"));
        Robolectric.buildActivity(NavigationActivity.class).setup();

        List<String> posts = requests(server, "/port/keyboard/emojipush/register.php");
        assertEquals(1, posts.size());
        // 113 is the version the app stores, and the request must carry the same number.
        assertEquals(113, prefs.getInt("appVersion", 0));
        // The request itself is the failure message. The trailing comma makes regId match the
        // whole stored registration_id rather than a prefix of a longer one.
        assertTrue(posts.get(0), posts.get(0).startsWith("POST ")
                && posts.get(0).contains("regId=" + prefs.getString("registration_id", "?") + ",")
                && posts.get(0).contains("version=113"));
    }

    @Test
    public void gcmUpdateNotifiesOnlyAboveTheInstalledVersion() throws Exception {
        // A LastVersion of 112 is below the installed version (113 above) and posts nothing; 114
        // is above it and posts one notification.
        receiveGcm("112");
        assertEquals(0, notifications.size());
        receiveGcm("114");
        assertEquals(PushChannel.ID, notifications.getAllNotifications().get(0).getChannelId());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, here the
        // store page opened in the Play Store package.
        Intent store = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertEquals("com.android.vending", store.getPackage());
    }

    /** An "Update" push through GcmBroadcastReceiver and GcmIntentService, until the wake lock is let go. */
    private void receiveGcm(String lastVersion) throws Exception {
        // The JSON travels as a string in the msgContent extra, with Message Base64-encoded
        // without line breaks.
        String payload = new JSONObject().put("Action", "Update").put("LastVersion", lastVersion)
                .put("Message", Base64.encodeToString("Version 1.1.4".getBytes(), Base64.NO_WRAP)).toString();
        // The GCM RECEIVE action plus the app package as category matches the way GCM addresses an
        // app's receiver.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("msgContent", payload));
        // Idling runs the receiver. Robolectric only records a started service and does not run
        // it, so the service is built by hand from the recorded intent below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        // The wake lock is captured before the service runs; the service's work counts as done
        // once it is released.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
        await(() -> !wakeLock.isHeld());
    }

    @Test
    public void umengThemeDetailNotificationOpensTheDetailWithThePackage() throws Exception {
        JSONObject custom = new JSONObject().put("Title", "New theme").put("Content", "Ocean is out")
                .put("ActionType", 2).put("ActivityName", "ThemeDetailActivity").put("themeName", "Ocean")
                .put("themePkgName", "com.example.kbtheme.ocean")
                .put("themeIcon", server.baseUrl() + "/files/ads/img/notes_icon.png")
                .put("previewImgs", new JSONArray().put("p1.png").put("p2.png"));
        // custom is nested as a JSON string inside body, not as an object.
        String body = new JSONObject().put("body", new JSONObject().put("custom", custom.toString())).toString();
        Intent message = new Intent(app, UMengIntentSevice.class).putExtra("body", body);
        Robolectric.buildService(UMengIntentSevice.class, message).create().startCommand(0, 1);

        // The notification is posted from background work, hence the wait.
        await(() -> notifications.size() == 1);
        Intent detail = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ThemeOnlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The theme travels in a bundle under theme_data, with the preview images as a string list
        // in their original order.
        Bundle data = detail.getBundleExtra("theme_data");
        assertEquals("com.example.kbtheme.ocean", data.getString("theme_package_name"));
        assertEquals(Arrays.asList("p1.png", "p2.png"), data.getStringArrayList("theme_pic_id"));
    }

    @Test
    public void umengUrlPushNeedsContent() throws Exception {
        JSONObject custom = new JSONObject().put("Title", "News").put("ActionType", 3).put("Url", "http://news.example/1");
        NotificationPusher.pushNotification(app, new JSONObject().put("body",
                new JSONObject().put("custom", custom.toString())).toString());
        // With no Content, nothing is posted.
        assertEquals(0, notifications.size());
        // custom.put changes the same object, so the second push has Title, ActionType, Url and
        // Content.
        NotificationPusher.pushNotification(app, new JSONObject().put("body",
                new JSONObject().put("custom", custom.put("Content", "Read it").toString())).toString());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(Uri.parse("http://news.example/1"), shadowOf(posted.contentIntent).getSavedIntent().getData());
        // apply inflates the notification's RemoteViews with the app context so the text colours
        // can be read.
        View shown = posted.contentView.apply(app, null);
        for (int line : new int[] {R.id.title, R.id.text}) { // dark on the shade's light background
            // A luminance below 0.5 means a dark colour.
            assertTrue(Color.luminance(((TextView) shown.findViewById(line)).getCurrentTextColor()) < 0.5f);
        }
    }
}
