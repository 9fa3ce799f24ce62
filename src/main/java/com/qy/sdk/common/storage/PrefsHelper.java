package com.qy.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;

/**
 * Per-slot counters (requests, shows, errors) behind the request rules, and the config fetch interval.
 */
public class PrefsHelper {
    public static final long CONFIG_INTERVAL = DateUtils.HOUR_IN_MILLIS;
    public static SharedPreferences sp;

    public static void initSp() {
        if (QYAdUtils.getAppContext() != null) {
            attach(QYAdUtils.getAppContext());
        }
    }

    public static void attach(Context context) {
        sp = context.getSharedPreferences("qy_sdk_counts", Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        if (sp == null) initSp();
        return sp;
    }

    public static boolean shouldFetchConfig() {
        return System.currentTimeMillis() - SdkSettings.getLastFetchTime() >= CONFIG_INTERVAL;
    }

    private static String key(AdSlot slot, String name) {
        return slot.posId + "_" + slot.slotId + "_" + name;
    }

    private static String today() {
        return String.valueOf(System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS);
    }

    public static void setErrorTime(AdSlot slot, long time) {
        sp().edit().putLong(key(slot, "error_time"), time).apply();
    }

    public static void clearErrorCount(AdSlot slot) {
        sp().edit().putInt(key(slot, "error_count"), 0).apply();
    }

    public static void addErrorCount(AdSlot slot) {
        sp().edit().putInt(key(slot, "error_count"), sp().getInt(key(slot, "error_count"), 0) + 1).apply();
    }

    /** requests of today */
    public static void addRequestCount(AdSlot slot) {
        String k = key(slot, "request_count_" + today());
        sp().edit().putInt(k, sp().getInt(k, 0) + 1).apply();
    }

    /** shows of today */
    public static void addShowCount(AdSlot slot) {
        String k = key(slot, "show_count_" + today());
        sp().edit().putInt(k, sp().getInt(k, 0) + 1).apply();
    }

    public static void setRequestTime(AdSlot slot, long time) {
        sp().edit().putLong(key(slot, "request_time"), time).apply();
    }

    public static boolean underRequestLimit(AdSlot slot) {
        return slot.requestLimit <= 0 || sp().getInt(key(slot, "request_count_" + today()), 0) < slot.requestLimit;
    }

    public static boolean underShowLimit(AdSlot slot) {
        return slot.showLimit <= 0 || sp().getInt(key(slot, "show_count_" + today()), 0) < slot.showLimit;
    }

    /** seconds since the last request at least requestInterval */
    public static boolean passesInterval(AdSlot slot, long now) {
        return slot.requestInterval <= 0 || now - sp().getLong(key(slot, "request_time"), 0L) >= slot.requestInterval * 1000L;
    }

    /** after errorLimit errors, wait errorCooldown seconds from the last error */
    public static boolean passesCooldown(AdSlot slot, long now) {
        if (slot.errorLimit <= 0 || sp().getInt(key(slot, "error_count"), 0) < slot.errorLimit) {
            return true;
        }
        return now - sp().getLong(key(slot, "error_time"), 0L) >= slot.errorCooldown * 1000L;
    }
}
