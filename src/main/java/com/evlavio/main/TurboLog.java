package com.evlavio.main;

import android.util.Log;

/** TurboAd's log (smallest members for the WindMill adapters until issue 2's TurboLog is merged). */
public final class TurboLog {
    private static final String TAG = "TurboAd";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
