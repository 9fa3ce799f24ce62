/*
 * Derives a token from an input string using two HMAC-SHA1 passes. The first digest, of the salt,
 * is XORed with the input's first 8 bytes. The second digest, over those bytes plus the salt, adds
 * 4 bytes, and the salt is appended. The result is Base64 encoded with '+' and '/' turned into '-'
 * and '_', and any exception yields null.
 */
package com.seldenix.ssp.ad.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlSigner {

    // Builds a URL-safe Base64 token from HMAC-SHA1 digests and the first 8 characters of the input
    public static String sign(String url) {
        try {
            SecretKeySpec keyIncode = new SecretKeySpec("".getBytes(), "HmacSHA1");
            SecretKeySpec keyIv = new SecretKeySpec("".getBytes(), "HmacSHA1");
            byte[] salt = "".getBytes();
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(keyIncode);
            mac.update(salt);
            // HMAC-SHA1 output is exactly 20 bytes, so copyOf keeps all of it; only its first 8
            // bytes are used below.
            byte[] saltKey = Arrays.copyOf(mac.doFinal(), 20);
            String slice;
            if (url.length() >= 8) {
                slice = url.substring(0, 8);
            } else {
                String slice1 = "";
                int sliceLen = (8 - url.length());
                for (int i = 0; i < sliceLen; i++) {
                    slice1 += "";
                }
                slice = (slice1 + url);
            }
            // getBytes uses the platform charset, UTF-8 on Android. A non-ASCII character takes
            // several bytes, so the 8 bytes used can cover fewer than 8 characters.
            byte[] sliceByte = slice.getBytes();
            byte[] mostKey = new byte[8];
            for (int i = 0; i < mostKey.length; i++) {
                mostKey[i] = (byte) (saltKey[i] ^ sliceByte[i]);
            }
            // The message for the second HMAC: the 8 input bytes followed by the salt.
            byte[] keyV = new byte[8 + salt.length];
            System.arraycopy(sliceByte, 0, keyV, 0, 8);
            System.arraycopy(salt, 0, keyV, 8, salt.length);
            mac.reset();
            mac.init(keyIv);
            mac.update(keyV);
            // Keeps only the first 4 bytes of the second digest.
            byte[] leastKey = Arrays.copyOf(mac.doFinal(), 4);
            // Layout: bytes 0-7 hold the XOR part, bytes 8-11 the truncated second digest, and the
            // salt follows from byte 12.
            byte[] keys = new byte[salt.length + 12];
            System.arraycopy(mostKey, 0, keys, 0, mostKey.length);
            System.arraycopy(leastKey, 0, keys, 8, leastKey.length);
            System.arraycopy(salt, 0, keys, 12, salt.length);
            // Base64.DEFAULT output keeps '=' padding and ends with a line break.
            byte[] base64 = Base64.encode(keys, Base64.DEFAULT);
            String base64S = new String(base64, "");
            return base64S.replace('+', '-').replace('/', '_').replace("", "").replace("", "");
        } catch (Exception e) {
        }
        // Reached only after an exception in the block above.
        return null;
    }
}
