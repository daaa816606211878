/*
 * Runs push registration off the main thread for DeviceRegistry.register. It asks GCM for an id
 * with the current sender id, then posts that id to the register URL through DownloadHelper
 * together with an MD5 of the device id, the language, the version code and the SIM country. After
 * the post it stores the id and the version in DeviceRegistry's preferences, where
 * getRegistrationId finds them. An IOException during these steps yields an error message;
 * otherwise "" is returned.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bralerix.backup.DownloadHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class GcmRegisterTask extends AsyncTask {
    final Context context;

    GcmRegisterTask(Context context) {
        this.context = context;
    }

    /**
     * The params are ignored. The id is saved only after the post returns, so a failure before
     * that point leaves nothing stored, and the next register call starts another task.
     */
    protected final Object doInBackground(Object... params) {
        String msg = "";
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        try {
            if (gcm != null) {
                // This package registers through the push endpoint with its own sender id
                if (this.context.getPackageName().equals("com.emoji.ikeyboard")) {
                    // These static assignments last for the rest of the process, so later tasks in
                    // the same process also use the push URL and the alternate sender id.
                    DeviceRegistry.emojiRegisterUrl = DeviceRegistry.registerUrl;
                    DeviceRegistry.senderId = DeviceRegistry.altSenderId;
                }

                String regId = gcm.register(DeviceRegistry.senderId);
                Map<String, String> form = new HashMap<String, String>();
                form.put("regId", regId);
                form.put("clientId", AccountKeyUtils
                        .md5(DeviceUtils.getDeviceId(this.context)));
                Locale locale = this.context.getResources().getConfiguration().locale;
                String language;
                // msg is still "" at this point, so a null language is sent as an empty value.
                if (locale.getLanguage() == null) {
                    language = msg;
                } else {
                    language = locale.getLanguage();
                }
                form.put("lang", language);
                form.put("version", String.valueOf(DeviceUtils.getVersionCode(this.context)));
                form.put("country", DeviceUtils.getSimCountry(this.context));

                DownloadHelper
                        .post(this.context, DeviceRegistry.emojiRegisterUrl, form);
                SharedPreferences preferences = DeviceRegistry.getPreferences(this.context);
                if (preferences != null) {
                    int appVersion = DeviceRegistry.getAppVersion(this.context);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("registration_id", regId);
                    edit.putInt("appVersion", appVersion);
                    edit.commit();
                }
            }
        } catch (IOException e) {
            msg = "Error :" + e.getMessage();
        }

        return msg;
    }
}
