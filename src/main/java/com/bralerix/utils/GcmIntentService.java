/*
 * Handles push messages on a worker thread: each delivered intent is sorted by message type, and
 * data messages carry a JSON payload under msgContent. The payload's Action, LastVersion and
 * Message fields are read, the Base64 Message becomes notification text, and an Update or Theme
 * action builds a pending intent that opens the store page or the app's navigation screen. A
 * notification with the app's layout is then posted through PushChannel. Whatever happens, the
 * intent is handed to GcmBroadcastReceiver.completeWakefulIntent when handling ends.
 */
package com.bralerix.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.synovik.ikeyboard.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class GcmIntentService extends IntentService {

    /**
     * Example payloads with the three fields handlePayload reads.
     */
    public static String sampleUpdateMessage = "{\"Action\":\"Update\",\"LastVersion\":\"111\",\"Message\":\"New update\"}";
    public static String sampleThemeMessage = "{\"Action\":\"Theme\",\"LastVersion\":\"111\",\"Message\":\"New Theme Available\"}";
    String tag = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        super("GcmIntentService");
    }

    private void handlePayload(String payload) {
        if (payload != null && !payload.isEmpty()) {
            // Seeding the map with the three keys makes containsKey a whitelist: other keys are
            // skipped, and a key absent from the payload stays null.
            final Map<String, String> messageObject = new HashMap<String, String>();
            messageObject.put("Action", null);
            messageObject.put("LastVersion", null);
            messageObject.put("Message", null);
            final JsonReader jsonReader = new JsonReader(new StringReader(payload));
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String key = jsonReader.nextName();
                    if (messageObject.containsKey(key)) {
                        // nextString also accepts a JSON number, so LastVersion may be 111 or
                        // "111"; a boolean, null, object or array value throws
                        // IllegalStateException, which is not an IOException and reaches
                        // onHandleIntent's catch instead.
                        messageObject.put(key, jsonReader.nextString());
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } catch (final IOException ex) {
                // malformed payload: keep whatever fields were read so far
            } finally {
                try {
                    jsonReader.close();
                } catch (final IOException ex) {
                    // ignored
                }
            }
            final String action = messageObject.get("Action");
            // Without an Action nothing is shown. Bad Base64 makes decode throw
            // IllegalArgumentException, which also ends handling in onHandleIntent's catch.
            if (action != null) {
                final byte[] bytesDecodedFromBase64 = Base64.decode(messageObject.get("Message"), Base64.DEFAULT);
                // The bytes are read in the platform default charset, UTF-8 on Android.
                final String messageContent = new String(bytesDecodedFromBase64);
                PendingIntent contentIntent = null;
                if (action.equalsIgnoreCase("Update")) {
                    // A non-numeric LastVersion throws NumberFormatException here. The store
                    // intent is built only when the installed version code is lower: installed 110
                    // against LastVersion 111 notifies, while 111 or higher stays silent.
                    final int lastVersion = Integer.parseInt(messageObject.get("LastVersion"));
                    if (DeviceUtils.getVersionCode(this) < lastVersion) {
                        final Intent updateIntent = new Intent();
                        updateIntent.setAction(Intent.ACTION_VIEW);
                        updateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        // Naming the package sends the market link to the Play Store app only.
                        updateIntent.setPackage("com.android.vending");
                        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contentIntent = PendingIntent.getActivity(this, 0, updateIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                    }
                } else if (action.equalsIgnoreCase("Theme")) {
                    final Intent transitionIntent = new Intent();
                    transitionIntent.setClassName(this.getPackageName(), NavigationActivity.class.getName());
                    // CLEAR_TOP brings an existing NavigationActivity to the front, finishing the
                    // activities above it in its task.
                    transitionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    transitionIntent.putExtra("from_third", true);
                    contentIntent =
                            PendingIntent.getActivity(this, 0, transitionIntent,
                                    PendingIntent.FLAG_IMMUTABLE);
                }
                // An unknown action, or an Update whose version is not newer, leaves contentIntent
                // null, and empty decoded text also suppresses the notification.
                if (contentIntent != null && !messageContent.isEmpty()) {
                    final String appName = getString(getApplicationInfo().labelRes);
                    final long when = System.currentTimeMillis();
                    final Notification notification =
                            new Notification(R.drawable.statusbar_small, appName, when);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.contentView =
                            new RemoteViews(getPackageName(), R.layout.notification_item);
                    notification.contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
                    notification.contentView.setTextViewText(R.id.title, appName);
                    notification.contentView.setTextViewText(R.id.subttitle, messageContent);
                    notification.contentIntent = contentIntent;
                    // Notifications from here and from NotificationImageListener are all posted
                    // with id 0.
                    PushChannel.post(this, 0, notification);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);

            // The error and deleted branches pass plain text rather than a JSON object, so the
            // reader fails on it, no Action is read and nothing is shown.
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    handlePayload("Send error: " + extras.toString());
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    handlePayload("Deleted messages on server: " + extras.toString());
                } else
                    // Check if it handles the message
                    if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                        handlePayload(extras.getString("msgContent"));
                    }
            }
        } catch (Exception e) {
        } finally {
            // Runs after success and failure alike, so the receiver that started this service
            // always gets the intent back.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
