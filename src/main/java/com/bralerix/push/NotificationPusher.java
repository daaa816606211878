/*
 * Turns a JSON push message into a tap target and a system notification. The message holds a body
 * object whose custom field is itself a JSON string carrying Title, Content, ActionType and
 * action-specific fields; ActionType 1 opens a store page, 2 opens one of two in-app screens, 3
 * views a URL, and anything else leaves a bare Intent. The singleton only holds the key-name
 * constants read by the static pushNotification. Except for the theme-detail path, which hands off
 * to DeviceUtils.loadImageAndNotify, the notification uses the notify layout and is posted through
 * PushChannel.post.
 */
package com.bralerix.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.android.inputmethod.online.ThemeOnlineDetailActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.utils.DeviceUtils;
import com.bralerix.utils.PushChannel;
import com.synovik.ikeyboard.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationPusher {

    /** The instance. */
    private static NotificationPusher instance = new NotificationPusher();


    public static NotificationPusher getInstance() {
        return instance;
    }

    public final String bodyKey = "body";
    public final String customKey = "custom";
    public final String titleKey = "Title";
    public final String contentKey = "Content";
    public final String actionTypeKey = "ActionType";
    public final String packageNameKey = "PackageName";

    private NotificationPusher() {
    }

    public static void pushNotification(Context ctx, String msg) throws JSONException {
        JSONObject msgObj = new JSONObject(msg);
        // The body object is required and its custom value must parse as JSON, or the next
        // constructor throws JSONException.
        String body = msgObj.optJSONObject(NotificationPusher.getInstance().bodyKey) // get body
                .optString(NotificationPusher.getInstance().customKey, ""); // get custom
        JSONObject customObj = new JSONObject(body);
        String title = customObj.optString(NotificationPusher.getInstance().titleKey, "");
        String content = customObj.optString(NotificationPusher.getInstance().contentKey, "");
        // A missing or non-numeric ActionType gives 0, which falls to the default branch.
        int actionType = customObj.optInt(NotificationPusher.getInstance().actionTypeKey, 0);
        Intent intent = new Intent();
        switch (actionType) {
            case 1: {
                //ActionType:1 Play Store
                String packagename = customObj.optString(NotificationPusher.getInstance().packageNameKey, "");
                intent.setAction(Intent.ACTION_VIEW);
                // The market URI names the target package, setPackage limits resolution to the
                // store app, and NEW_TASK lets it start from a non-activity context.
                intent.setData(Uri.parse("market://details?id=" + packagename));
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }
            case 2: {
                //Activity ThemeActivity
                //Activity ThemeDetailActivity
                String activityName = customObj.optString("ActivityName", "");
                String pagerName = customObj.optString("PagerName", "");
                // PagerName is forwarded for any ThemeActivity message, but ThemePageName only
                // under ThemeSettingPager and only as Rank or Recommend; other values are dropped.
                // CLEAR_TOP reuses a running NavigationActivity by closing activities above it.
                if ("ThemeActivity".equals(activityName)) {
                    if ("ThemeSettingPager".equals(pagerName)) {
                        String themePageName = customObj.optString("ThemePageName", "");
                        if (themePageName.equals("Rank")) {
                            intent.putExtra("ThemePageName", "Rank");
                        } else if (themePageName.equals("Recommend")) {
                            intent.putExtra("ThemePageName", "Recommend");
                        }
                    }
                    intent.putExtra("PagerName", pagerName);
                    intent.setClassName(ctx.getPackageName(), NavigationActivity.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IntentFromGcm", true);
                } else if ("ThemeDetailActivity".equals(activityName)) {
                    String themeName = customObj.optString("themeName", "");
                    String themePkgName = customObj.optString("themePkgName", "");
                    String themeAuthName = customObj.optString("themeAuthName", "Bob");
                    String themeSize = customObj.optString("themeSize", "1MB");
                    String themeIcon = customObj.optString("themeIcon", "");
                    JSONArray previewImgArray = customObj.getJSONArray("previewImgs");
                    ArrayList<String> previewImageList = new ArrayList<String>();
                    for (int i = 0; i < previewImgArray.length(); i++) {
                        previewImageList.add((String) previewImgArray.get(i));
                    }
                    intent.setClassName(ctx.getPackageName(), ThemeOnlineDetailActivity.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("theme_name", themeName);
                    bundle.putString("theme_package_name", themePkgName);
                    bundle.putString("author", themeAuthName);
                    bundle.putString("theme_size", themeSize);
                    bundle.putStringArrayList("theme_pic_id", previewImageList);
                    intent.putExtra("theme_data", bundle);
                    PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // This path posts through DeviceUtils and returns, so the empty-content
                    // check and the notification below do not apply to it.
                    DeviceUtils.loadImageAndNotify(ctx, themeIcon, contentIntent, title, content);
                    return;
                }
                // An unrecognised ActivityName leaves the intent empty and continues to the
                // generic path below.
                break;
            }
            case 3: {
                //url
                String url = customObj.optString("Url", "");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                break;
            }
            default:
                break;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent has its
        // extras replaced rather than a second one made; FLAG_IMMUTABLE keeps the intent from
        // being changed by whoever fires it.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Nothing is shown when Content is empty; an empty Title is still allowed.
        if (ctx == null || contentIntent == null
                || content == null || content.isEmpty()) {
            return;
        }
        int icon = R.drawable.app_icon;
        // The ticker text is the app's label from its labelRes.
        String tickerText = ctx.getString(ctx.getApplicationInfo().labelRes);

        // Create notification
        Notification notification = new Notification(icon, tickerText,
                System.currentTimeMillis());
        // AUTO_CANCEL dismisses the notification when it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The custom notify layout shows the app icon, title and content in place of the default
        // template.
        notification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.notify);
        notification.contentView.setImageViewResource(R.id.icon, R.drawable.app_simple_icon);
        notification.contentView.setTextViewText(R.id.title, title);
        notification.contentView.setTextViewText(R.id.text, content);
        notification.contentIntent = contentIntent;

        PushChannel.post(ctx, 0, notification);
    }

}
