package com.zenvero.advista.util;

import android.content.SharedPreferences;

/**
 * SDK 本地数据（AdvistaSdk.init 设置 sharedPreferences）
 */
public class PreferenceUtils {
    public static SharedPreferences sharedPreferences;

    public static String getString(String key) {
        SharedPreferences prefs = sharedPreferences;
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
