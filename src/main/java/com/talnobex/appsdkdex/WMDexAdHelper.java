package com.talnobex.appsdkdex;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** The app's context and the activity in front (set by AppForegroundTracker). */
public class WMDexAdHelper {
    private static Context appContext;
    private static WeakReference<Activity> currentActivity;

    public static Context gapc() {
        return appContext;
    }

    static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setCurrentActivity(Activity activity) {
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }
}
