/*
 * Stand-in for the UMeng push SDK's UTrack (obfuscated names as the app calls them): a(Context) is
 * getInstance, b(UMessage) reports the message as received, here to the log. Plain stand-in, see
 * README.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a_2;

public class k {
    private static k instance;

    private k() {
    }

    public static synchronized k a(Context context) {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    public void b(a_2 message) {
        Log.d("UTrack", "message received " + message.msgId);
    }
}
