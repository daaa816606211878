/*
 * Stand-in for the UMeng push SDK's message service (the SDK is not served; its names are the
 * obfuscated ones the app calls): each delivered message intent is handed to a(Context, Intent),
 * the SDK's onMessage, which subclasses override. Plain stand-in, see README.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class UmengBaseIntentService extends IntentService {
    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            a(this, intent);
        }
    }

    /** onMessage: the SDK's own part only logs the message. */
    protected void a(Context context, Intent intent) {
        Log.d("UmengBaseIntentService", "message " + intent.getStringExtra("body"));
    }
}
