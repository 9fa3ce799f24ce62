package com.bririvan.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地广告事件计数, 心跳上报时汇总(HeartbeatManager.buildEventStats)后清空
 */
public class TrackingStats {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dm_sdk_stats", Context.MODE_PRIVATE);
    }

    public static synchronized void add(Context context, String key, long value) {
        SharedPreferences sp = prefs(context);
        sp.edit().putLong(key, sp.getLong(key, 0L) + value).apply();
    }

    public static void recordRequest(Context context) {
        add(context, "request", 1);
    }

    public static void recordResponse(Context context) {
        add(context, "success", 1);
    }

    public static void recordImpression(Context context) {
        add(context, "impression", 1);
    }

    public static void recordImpressionDelay(Context context, long delayMs) {
        add(context, "impression_lag", delayMs);
    }

    public static void recordClick(Context context) {
        add(context, "click", 1);
    }

    public static long getRequestCount(Context context) {
        return prefs(context).getLong("request", 0L);
    }

    public static long getSuccessCount(Context context) {
        return prefs(context).getLong("success", 0L);
    }

    public static long getImpressionCount(Context context) {
        return prefs(context).getLong("impression", 0L);
    }

    public static long getImpressionLagTime(Context context) {
        return prefs(context).getLong("impression_lag", 0L);
    }

    public static long getClickCount(Context context) {
        return prefs(context).getLong("click", 0L);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
