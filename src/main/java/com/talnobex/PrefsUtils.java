package com.talnobex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences ("fanti_sdk").
 */
public final class PrefsUtils {
    public static SharedPreferences prefs() {
        return AppRuntime.getApplication().getSharedPreferences("fanti_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
