package com.evlavio.main;

import android.util.Log;

public class TurboLog {
    public static boolean isEnableLog = false;
    private static final String TAG = "TurboAd";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isEnableLog) {
            Log.e(TAG, msg);
        }
    }
}
