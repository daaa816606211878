/*
 * Stand-in for the UMeng push SDK's UTrack: getInstance(Context) gives the one tracker, and
 * trackMsgClick(UMessage) reports the message as clicked, here to the log. Plain stand-in, see
 * README.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "message clicked " + message.msgId);
    }
}
