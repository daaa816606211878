/*
 * Runs every server call on HttpURLConnection. send opens the connection with 15-second connect
 * and read timeouts and writes any form body; request, fetch and post then either check the status
 * or read the whole reply as UTF-8 text through read. Each connection is disconnected once its
 * call ends, whether it succeeds or throws. A reply other than 200 becomes an IOException in read,
 * while the boolean request returns false for it.
 */
package com.bralerix.backup;

import android.content.Context;

import com.bralerix.cropimage.CloseUtils;
import com.bralerix.utils.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP helper for the app's server calls. Every URL goes through ServerConfig.resolve, so the
 * "server_host" setting points all of them at another host.
 */
public final class DownloadHelper {
    private static final int TIMEOUT_MS = 15000;

    private DownloadHelper() {
    }

    /** POSTs an url-encoded body; true when the server accepted it (HTTP 200). */
    public static boolean request(Context context, String url, String body) throws IOException {
        // The body must already be url-encoded; it is sent unchanged with the form content type.
        HttpURLConnection connection = send(context, url, "POST", body);
        try {
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs params as a form and returns the reply body. */
    public static String request(Context context, String url, Map<String, String> params)
            throws IOException {
        return read(send(context, url, "POST", encode(params)));
    }

    /** GETs url with params as its query and returns the reply body. */
    public static String fetch(Context context, String url, Map<String, String> params)
            throws IOException {
        String query = encode(params);
        // For example, url a.php with params {x=1} gives a.php?x=1, url a.php?y=2 gives
        // a.php?y=2&x=1, and empty or null params leave the url unchanged.
        String target = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        return read(send(context, target, "GET", null));
    }

    /** POSTs params as a form; callers ignore the reply. */
    public static String post(Context context, String url, Map<String, String> params)
            throws IOException {
        return request(context, url, params);
    }

    /**
     * Joins the pairs with &, each key and value URL-encoded in UTF-8. A null value becomes empty,
     * so {a=null} gives "a=", and null params give an empty string. The pairs follow the map's
     * iteration order.
     */
    static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static HttpURLConnection send(Context context, String url, String method, String body)
            throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(ServerConfig.resolve(context, url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(method);
        // Only a non-null body turns on output; fetch passes null, so its GET writes nothing.
        if (body != null) {
            byte[] data = body.getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is the UTF-8 byte count, not the character count, so bodies with
            // non-ASCII text are not cut short.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                CloseUtils.closeQuietly(out);
            }
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        try {
            // The status is checked before getInputStream, so an error status yields an
            // IOException naming the code instead of an attempt to read the error body.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            CloseUtils.closeQuietly(in);
            connection.disconnect();
        }
    }
}
