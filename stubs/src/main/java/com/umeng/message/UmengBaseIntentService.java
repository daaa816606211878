/*
 * Stand-in for the UMeng push SDK's message service (the SDK is not served): each delivered
 * message intent is handed to onMessage(Context, Intent), which subclasses override. Plain
 * stand-in, see README.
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
            onMessage(this, intent);
        }
    }

    /** The SDK's own part only logs the message. */
    protected void onMessage(Context context, Intent intent) {
        Log.d("UmengBaseIntentService", "message " + intent.getStringExtra("body"));
    }
}
