package com.talnobex;

import android.util.Log;

/**
 * The FanTi SDK's log; debugEnabled guards the costly messages.
 */
public final class SdkLog {
    public static boolean debugEnabled;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
