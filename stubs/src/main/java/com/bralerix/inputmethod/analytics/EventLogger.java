/*
 * Stand-in for the analytics service the app reports to (not available here): it only writes each
 * event to the log. Plain stand-in, see README.
 */
package com.bralerix.inputmethod.analytics;

import android.content.Context;
import android.util.Log;

public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void logEvent(Context context, String category, String action, String label) {
        Log.d(TAG, category + "/" + action + (label == null ? "" : "/" + label));
    }

    public static void onInputStarted(Context context) {
        Log.d(TAG, "input started");
    }

    public static void onInputFinished(Context context) {
        Log.d(TAG, "input finished");
    }
}
