package com.anythink.adapter.wm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class AdapterLogUtils {
    /** debug logs are shown for a debuggable app */
    public static boolean showLog = false;

    public static void initLog(Context context) {
        if (context != null) {
            showLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void release_d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
