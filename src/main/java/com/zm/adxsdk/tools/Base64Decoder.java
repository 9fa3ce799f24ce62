/*
 * Decodes a Base64 string with Android's default flags and reads the bytes as UTF-8, returning an
 * empty string when anything fails.
 */
package com.zm.adxsdk.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class Base64Decoder {

    public static String decode(String source) {
        try {
            return new String(Base64.decode(source, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return "";
    }

}
