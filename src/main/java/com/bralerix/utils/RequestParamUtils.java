/*
 * Builds URL query strings and hashes for request parameters. toQueryString reads each field
 * through reflection and UTF-8 encodes each non-null name and value. concatStrings joins them with
 * "&", and sha1 returns a 40-digit lowercase hex digest.
 */
package com.bralerix.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestParamUtils {
    private static final String TAG = RequestParamUtils.class.getSimpleName();

    public static String toQueryString(Object object) {
        StringBuilder queryString = new StringBuilder();
        // Reads only the fields declared on the object's own class, including static ones but not
        // inherited ones; reflection does not fix their order, so parameter order may vary.
        for (Field field : object.getClass().getDeclaredFields()) {
            String name = field.getName();
            try {
                boolean accessible = field.isAccessible();
                // Access is opened so private fields can be read, then set back to its earlier
                // state.
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) {
                    // The first pair gets no leading "&". Example: fields a=1 and b=null give
                    // "a=1"; adding c="x y" gives "a=1&c=x+y", because URLEncoder turns spaces
                    // into "+".
                    if (queryString.toString().isEmpty())
                        queryString.append(concatStrings(URLEncoder.encode(name,"utf-8"), "=", URLEncoder.encode(String.valueOf(value),"utf-8")));
                    else
                        queryString.append(concatStrings("&",URLEncoder.encode(name,"utf-8"), "=", URLEncoder.encode(String.valueOf(value),"utf-8")));
                }
                field.setAccessible(accessible);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return queryString.toString();
    }

    /**
     * Appends each element's string form in order; a null element appends "null".
     */
    public final static String concatStrings(Object ...elements){
        final StringBuffer sb = new StringBuffer();
        for(Object element:elements){
            sb.append(element);
        }
        return sb.toString();
    }

    /**
     * True for empty or whitespace-only strings; trim strips characters up to U+0020.
     */
    public final static boolean isBlank(String s){
        return s.trim().equals("");
    }

    public static String sha1(String message) {
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        sha1.update(message.getBytes());
        // The signum 1 keeps the BigInteger non-negative, and %040x restores leading zeros, so a
        // digest starting with 0x00 still gives 40 digits.
        return String.format("%040x", new BigInteger(1, sha1.digest()));
    }
}
