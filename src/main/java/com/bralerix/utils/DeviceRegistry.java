/*
 * Registers the device for push messages once per app version. register checks that Play services
 * are available, then reads the stored id through getRegistrationId and, only when none is valid,
 * starts a GcmRegisterTask, which obtains an id and saves it together with the current version
 * code. The id and the version live in the SharedPreferences file named after the package;
 * getPreferences opens that file for both this class and the task. The task reads the static URL
 * and sender id fields and may reassign them.
 */
package com.bralerix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class DeviceRegistry {
    static String emojiRegisterUrl = "http://203.0.113.1/port/keyboard/emojipush/register.php";
    static String registerUrl = "http://203.0.113.1/port/keyboard/push/register.php";
    static String altSenderId = "YOUR_ALT_GCM_SENDER_ID";
    static String senderId = "YOUR_GCM_SENDER_ID";
    static String TAG = DeviceRegistry.class.getSimpleName();

    /**
     * Returns "" when no id is stored or when the stored version differs from the installed one; a
     * missing version reads as Integer.MIN_VALUE, so it fails the comparison against an ordinary
     * version code.
     */
    public static String getRegistrationId(Context context) {
        String result = "";
        SharedPreferences preferences = getPreferences(context);
        String registrationId = preferences.getString("registration_id", result);
        if (registrationId.isEmpty()) {
            return result;
        }
        // A registration id stored by another app version is no longer valid
        int storedVersion = preferences.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (storedVersion == currentVersion) {
            result = registrationId;
        }
        return result;
    }

    /**
     * A null activity or any result other than SUCCESS leaves registration undone, with no message
     * to the user.
     */
    public static void register(Activity activity) {
        boolean playServicesAvailable = false;
        if (activity != null) {
            int resultCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(activity);
            if (resultCode == ConnectionResult.SUCCESS) {
                playServicesAvailable = true;
            }
        }

        if (playServicesAvailable) {
            String registrationId = getRegistrationId(activity);
            if (registrationId.isEmpty()) {
                new GcmRegisterTask(activity).execute(null, null, null);
            }
        }
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), 0);
    }

    /**
     * Rethrows NameNotFoundException for the app's own package as an unchecked RuntimeException,
     * so callers need no checked handling.
     */
    static int getAppVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
