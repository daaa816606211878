/*
 * Writes single string or boolean values to the app's default SharedPreferences and does nothing
 * when the context is null. Each call opens its own editor and commits one key. commit writes
 * synchronously, so the call returns only after the value is stored, and later reads see it.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtils {
    public static void saveStringPreference(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    public static void saveBooleanPreference(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }

}
