package com.talnobex.common.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "WMAdSdk";
    public static boolean debug = false;

    public static void common_weak(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void common_w(String msg) {
        Log.w(TAG, msg);
    }

    public static void common_e(String msg) {
        Log.e(TAG, msg);
    }

    public static void loadPlugin(String msg) {
        if (debug) {
            Log.d(TAG + "-plugin", msg);
        }
    }

    public static void loadPlugin_e(String msg) {
        Log.e(TAG + "-plugin", msg);
    }

    public static void release_e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
