package com.bririvan.sdk.cache;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5
 */
public class StringHasher {

    public static String hash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Throwable e) {
            Logger.error("MD5异常 : " + e);
            return "";
        }
    }
}
