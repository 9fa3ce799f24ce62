// Stand-in for the FL SaaS mediation core's logger.
package com.fl.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static boolean isDebug = false;

    public static void d(String msg) {
        d("YdSDK", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
