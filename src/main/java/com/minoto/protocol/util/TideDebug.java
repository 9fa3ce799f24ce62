/*
 * Holds two debug flags, each read once at class load from Android's per-tag log level.
 */
package com.minoto.protocol.util;

import android.util.Log;

public class TideDebug {

    public static final String TAG_TEST_ENV = "TideEnv";
    public static final boolean TEST_ENV = isPropertyEnabled(TAG_TEST_ENV);

    public static final String TAG_TD_SDK = "TideLog";
    public static final boolean DEBUG_LOG = isPropertyEnabled(TAG_TD_SDK);


    /**
     * Any Throwable from Log.isLoggable is swallowed, so the flag falls back to false instead of
     * failing class initialisation.
     */
    private static boolean isPropertyEnabled(String propertyName) {
        boolean result = false;
        try {
            result = Log.isLoggable(propertyName, Log.VERBOSE);
        } catch (Throwable ignore) {
        }
        return result;
    }
}
