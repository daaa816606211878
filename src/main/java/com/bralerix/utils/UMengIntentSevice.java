package com.bralerix.utils;

import android.content.Context;
import android.content.Intent;

import com.bralerix.push.NotificationPusher;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After base handling, the raw "body" extra goes two ways: it is parsed as JSON, and
 * NotificationPusher also receives it unparsed.
 */
public class UMengIntentSevice extends UmengBaseIntentService {
    @Override
    protected final void a(Context context, Intent intent) {
        super.a(context, intent);
        String stringExtra = intent.getStringExtra("body");
        try {
            // A body that is not valid JSON throws JSONException, and neither step below runs.
            com.umeng.message.a.a_2 message = new com.umeng.message.a.a_2(new JSONObject(
                    stringExtra));
            com.umeng.message.k.a(context).b(message);
            NotificationPusher.getInstance();
            NotificationPusher.pushNotification(context, stringExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
