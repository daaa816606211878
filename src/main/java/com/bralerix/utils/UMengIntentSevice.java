/*
 * Receives Umeng push messages: the superclass handles the intent first, then the JSON body extra
 * is parsed into a UMessage, recorded as a click with UTrack, and passed as raw text to
 * NotificationPusher.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.Intent;

import com.bralerix.push.NotificationPusher;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengIntentSevice extends UmengBaseIntentService {
    @Override
    protected final void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        String body = intent.getStringExtra("body");
        try {
            UMessage message = new UMessage(new JSONObject(body));
            UTrack.getInstance(context).trackMsgClick(message);
            NotificationPusher.pushNotification(context, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
