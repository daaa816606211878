package com.bralerix.utils;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The app names its servers by fixed addresses. The setting "server_host" (host:port) points every
 * one of them at another host; by default the URLs stay as the code gives them.
 */
public final class ServerConfig {
    public static final String KEY_SERVER_HOST = "server_host";

    private ServerConfig() {
    }

    /** Replaces scheme and authority of url by "http://" + server_host, keeping path and query. */
    public static String resolve(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return url;
        }
        String host = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_SERVER_HOST, "");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().scheme("http").encodedAuthority(host).build().toString();
    }
}
