package com.seldenix.ssp.ad.utils;

import android.content.Context;

import com.seldenix.ssp.ad.callback.ResultCallback;

// the ZX id service: a device service; not supported here
public class ZxidHelper {
    public static class Entity {
        public String oaid;
        public String zxid;
        public long expiredTime;

        @Override
        public String toString() {
            return "Entity{oaid=" + oaid + ", zxid=" + zxid + ", expiredTime=" + expiredTime + "}";
        }
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean checkSupport() {
        return false;
    }

    public static void init() {
    }

    public static void start(Context context) {
    }

    public static void requestEntity(Context context, ResultCallback<Entity> callback) {
        callback.accept(null);
    }
}
