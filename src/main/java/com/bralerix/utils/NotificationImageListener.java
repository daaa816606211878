/*
 * Image-loader callback that, once a download completes, posts a notification showing the loaded
 * bitmap as its icon, with the title and body given at construction, and opens the stored pending
 * intent when tapped. A failed load is ignored, so no notification appears for it.
 */
package com.bralerix.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.synovik.ikeyboard.R;

final class NotificationImageListener extends SimpleImageLoadingListener {

    NotificationImageListener(Context appContext, String titleText, String bodyText,
            PendingIntent contentIntent) {
        this.appContext = appContext;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.contentIntent = contentIntent;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View brokenImageView, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap image) {
        // The app label, not the title, becomes the status-bar ticker text; the title goes only
        // into the custom layout.
        final String appName = appContext.getString(appContext.getApplicationInfo().labelRes);
        final long when = System.currentTimeMillis();
        final Notification notification =
                new Notification(R.drawable.statusbar_small, appName, when);
        // AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentView =
                new RemoteViews(appContext.getPackageName(), R.layout.notification_item);
        notification.contentView.setImageViewBitmap(R.id.icon, image);
        notification.contentView.setTextViewText(R.id.title, titleText);
        notification.contentView.setTextViewText(R.id.subttitle, bodyText);
        notification.contentIntent = contentIntent;
        // Posted with id 0, the same id GcmIntentService uses.
        PushChannel.post(appContext, 0, notification);
    }

    final Context appContext;
    final String titleText;
    final String bodyText;
    final PendingIntent contentIntent;
}
