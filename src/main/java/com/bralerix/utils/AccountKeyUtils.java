/*
 * Hashes a string with MD5 and joins the digest bytes as signed decimal numbers, so the result has
 * no fixed length and may contain minus signs; for example, a byte of 0xFF is written as "-1".
 */
package com.bralerix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AccountKeyUtils {
    /**
     * Returns "" for null or empty input and also when MD5 is unavailable; getBytes uses the
     * platform's default charset.
     */
    public static String md5(String str) {
        if (str != null && !str.isEmpty()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(str.getBytes());
                byte[] bytes = digest.digest();
                StringBuffer stringBuffer = new StringBuffer();
                // Each digest byte is appended as a signed decimal number, not as hex
                for (int i = 0; i < bytes.length; i++) {
                    stringBuffer.append(bytes[i]);
                }
                return stringBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return "";
    }
}
