package com.bralerix.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.synovik.ikeyboard.R;

/**
 * Posts the push notifications. From Android 8 a notification shows only on a channel, so there
 * it goes on the app's push channel.
 */
public final class PushChannel {
    static final String ID = "push";

    private PushChannel() {
    }

    public static void post(Context context, int id, Notification notification) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(ID).build();
        }
        manager.notify(id, notification);
    }
}
