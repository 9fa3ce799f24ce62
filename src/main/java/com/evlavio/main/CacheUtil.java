package com.evlavio.main;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {
    private static final String NAME = "turbo_ad";
    private static SharedPreferences spf;

    public static void init(Context context) {
        spf = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return spf != null ? spf.getString(key, defaultValue) : defaultValue;
    }

    public static void putString(String key, String value) {
        if (spf != null) {
            spf.edit().putString(key, value).apply();
        }
    }

    public static Integer getInt(String key, int defaultValue) {
        return spf != null ? spf.getInt(key, defaultValue) : defaultValue;
    }

    public static void putInt(String key, int value) {
        if (spf != null) {
            spf.edit().putInt(key, value).apply();
        }
    }
}
