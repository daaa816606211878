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

    public static String getRegistrationId(Context context) {
        int storedVersion;
        int currentVersion;
        String result = "";
        SharedPreferences preferences = getPreferences(context);
        String registrationKey = "registration_id";
        String string = preferences.getString(registrationKey, result);
        if (string.isEmpty()) {
            return result;
        }
        // A registration id stored by another app version is no longer valid
        String versionKey = "appVersion";
        storedVersion = preferences.getInt(versionKey, Integer.MIN_VALUE);
        currentVersion = getAppVersion(context);
        if (storedVersion == currentVersion) {
            result = string;
        }
        return result;
    }

    public static void register(Activity activity) {
        byte checkPlayService;
        checkPlayService = 0;
        if (activity != null) {
            int isGooglePlayServicesAvailable = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(activity);
            if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
                checkPlayService = 1;
            }
        }

        if (checkPlayService != 0) {
            String registrationId = getRegistrationId(activity);
            if (registrationId.isEmpty()) {
                new GcmRegisterTask(activity).execute(null, null, null);

                return;
            }
        }

    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), 0);
    }

    static int getAppVersion(Context context) {
        String packageName;
        int versionCode;

        try {
            packageName = context.getPackageName();
            versionCode = context.getPackageManager()
                    .getPackageInfo(packageName, 0)
                    .versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
