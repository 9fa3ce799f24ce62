package com.qy.sdk.c.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/** counts a placement's requests per hour (kept off the main thread) */
public class HourlyDataCache {
    private static final HourlyDataCache INSTANCE = new HourlyDataCache();

    public static HourlyDataCache getInstance() {
        return INSTANCE;
    }

    public void fetchAsync(Context context, String posId, String type) {
        fetchAsyncWithMode(context, posId, type, "");
    }

    public void fetchAsyncWithMode(Context context, final String posId, final String type, final String sourceId) {
        if (context == null) return;
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                count(app, posId + "_" + type + "_" + sourceId);
            }
        }).start();
    }

    public static synchronized int count(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("qy_sdk_hourly", Context.MODE_PRIVATE);
        String k = key + "_" + System.currentTimeMillis() / DateUtils.HOUR_IN_MILLIS;
        int n = sp.getInt(k, 0) + 1;
        sp.edit().putInt(k, n).commit();
        return n;
    }
}
