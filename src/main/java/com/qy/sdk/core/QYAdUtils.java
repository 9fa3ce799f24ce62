package com.qy.sdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.qy.sdk.core.common.AdRegistry;

/**
 * SDK-wide values set at init, and the application.
 */
public class QYAdUtils {
    public static String sdkVersionName = "";
    public static int sdkVersionCode;
    public static String appId = "";
    public static String oaid = "";
    public static String userId = "";
    public static String appName = "";
    public static String channelId = "";
    public static boolean webViewSuffixEnabled;
    public static boolean multiProcess;
    /** the SDK's server: a setting, this machine unless set (tests point it at a MockWebServer) */
    public static String serverUrl = "http://127.0.0.1:8080";

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }

    /** hands the activity lifecycle of the app on to the registered ads */
    public static void prepare(Application application) {
        if (application != null) {
            AdRegistry.getInstance().attach(application);
        }
    }

    /** a process other than the main one gets its own WebView data directory */
    public static void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && app != null) {
            String process = Application.getProcessName();
            if (process != null && !process.equals(app.getPackageName())) {
                WebView.setDataDirectorySuffix(process.replace(':', '_'));
            }
        }
    }
}
