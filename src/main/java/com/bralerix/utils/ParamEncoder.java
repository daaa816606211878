package com.bralerix.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes the values of the backup server's form parameters: encode gives the account key as
 * url-safe Base64 (UTF-8, no padding), which the server decodes; encodeUrl form-encodes free text.
 */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(String value) throws UnsupportedEncodingException {
        return Base64.encodeToString(value.getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String encodeUrl(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
