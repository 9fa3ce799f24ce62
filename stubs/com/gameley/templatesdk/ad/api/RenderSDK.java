// Stand-in for Gameley's template render SDK (com.gameley.templatesdk), an outside SDK that the
// YT SSP SDK sets up at init; it only keeps the settings it is given.
package com.gameley.templatesdk.ad.api;

import android.app.Application;

public class RenderSDK {
    public static Application application;
    public static long showTimeUpdateInterval;
    public static int renderTheme;
    public static boolean debug;

    public static void setSdk(Application app) {
        application = app;
    }

    public static void setShowTimeUpdateTimeInterval(long interval) {
        showTimeUpdateInterval = interval;
    }

    public static void setRenderTheme(int theme) {
        renderTheme = theme;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
