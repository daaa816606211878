package com.bralerix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AccountKeyUtils {
    public static String md5(String str) {
        if (str != null && !str.isEmpty()) {
            String algorithm = "MD5";
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                byte[] bytes = str.getBytes();
                instance.update(bytes);
                bytes = instance.digest();
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;
                int value;
                // Each digest byte is appended as a signed decimal number, not as hex
                while (true) {
                    int length = bytes.length;
                    if (i >= length) {
                        break;
                    }
                    value = bytes[i];
                    stringBuffer.append(value);
                    i++;
                }
                return stringBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return "";
    }
}
