package com.seldenix.ssp.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public final Storage storage = new Storage();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (context != null && storage.prefs == null) {
            storage.prefs = context.getApplicationContext().getSharedPreferences("yt_ad_sdk_cache", Context.MODE_PRIVATE);
        }
    }

    // key-value store of the SDK, kept in SharedPreferences; empty until init(Context)
    public static class Storage {
        SharedPreferences prefs;

        public void put(String key, String value) {
            if (prefs != null) {
                // written at once: the crash handler writes right before the process ends
                prefs.edit().putString(key, value).commit();
            }
        }

        public String get(String key) {
            return getString(key, "");
        }

        public void putString(String key, String value) {
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            }
        }

        public void putBoolean(String key, boolean value) {
            if (prefs != null) {
                prefs.edit().putBoolean(key, value).apply();
            }
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs == null ? defValue : prefs.getBoolean(key, defValue);
        }

        public String getString(String key, String defValue) {
            return prefs == null ? defValue : prefs.getString(key, defValue);
        }

        public String readString(String key, String defValue) {
            return getString(key, defValue);
        }

        public void remove(String key) {
            if (prefs != null) {
                prefs.edit().remove(key).apply();
            }
        }
    }
}
