package com.bririvan.sdk.cache;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 上报数据的编码: 价格宏 {PRICE} 及聚合tracker的请求体(URL安全的Base64)
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        return encrypt(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8), "");
    }

    public static String encrypt(byte[] data, String tag) {
        try {
            return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Throwable e) {
            Logger.error(tag + "编码异常 : " + e);
            return "";
        }
    }
}
