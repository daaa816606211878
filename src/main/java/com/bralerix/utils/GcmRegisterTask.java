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
        super();

        this.context = context;
    }

    protected final Object doInBackground(Object... params) {

        String msg;
        Object hashMap;
        String regId;
        Locale locale;
        String language;
        String str;
        GoogleCloudMessaging instance = GoogleCloudMessaging.getInstance(context);
        msg = "";
        try {
            if (instance != null) {
                String packageName = this.context.getPackageName();
                String emojiPackage = "com.emoji.ikeyboard";
                boolean equals = packageName.equals(emojiPackage);
                // This package registers through the push endpoint with its own sender id
                if (equals) {
                    DeviceRegistry.emojiRegisterUrl = DeviceRegistry.registerUrl;
                    DeviceRegistry.senderId = DeviceRegistry.altSenderId;
                }

                String register = instance.register(DeviceRegistry.senderId);
                hashMap = new HashMap();
                regId = "regId";
                ((Map) hashMap).put(regId, register);
                ((Map) hashMap).put("clientId", AccountKeyUtils
                        .md5(DeviceUtils.getDeviceId(this.context)));
                locale = this.context.getResources().getConfiguration().locale;
                language = "lang";
                if (locale.getLanguage() == null) {
                    str = msg;
                } else {
                    Locale locale2 = this.context.getResources().getConfiguration().locale;
                    str = locale2.getLanguage();
                }
                ((Map) hashMap).put(language, str);
                ((Map) hashMap).put(regId, register);
                String valueOf = String.valueOf(DeviceUtils.getVersionCode(this.context));
                ((Map) hashMap).put("version", valueOf);
                ((Map) hashMap).put("country", DeviceUtils.getSimCountry(this.context));

                DownloadHelper
                        .post(this.context, DeviceRegistry.emojiRegisterUrl, (Map) hashMap);
                SharedPreferences preferences = DeviceRegistry.getPreferences(this.context);
                if (preferences != null) {
                    int appVersion = DeviceRegistry.getAppVersion(this.context);
                    SharedPreferences.Editor edit = preferences.edit();
                    String registrationKey = "registration_id";
                    edit.putString(registrationKey, register);
                    String versionKey = "appVersion";
                    edit.putInt(versionKey, appVersion);
                    edit.commit();
                }
            }
        } catch (IOException e) {
            String prefix = "Error :";
            String message = e.getMessage();
            StringBuilder stringBuilder = new StringBuilder(prefix).append(message);
            msg = stringBuilder.toString();
            String tag = DeviceRegistry.TAG;
        }

        return msg;
    }
}
