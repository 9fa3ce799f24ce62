package com.talnobex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("wm_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void savePreferencesString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getPreferencesString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
