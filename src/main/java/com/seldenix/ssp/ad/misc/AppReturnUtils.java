package com.seldenix.ssp.ad.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.seldenix.ssp.ad.core.internal.SDKManager;

import java.util.Map;

// after an ad opened a deeplink: when the app is left, the deeplink is kept as "not returned"
// (DeeplinkManager) under the seconds since it was opened; coming back to the app drops it
public class AppReturnUtils {
    private static Map<String, Object> deeplinkAd;
    private static long openedAt;
    private static boolean started;

    public static void resetState() {
        deeplinkAd = null;
        openedAt = 0;
    }

    public static void onDeeplinkOpened(Map<String, Object> adInfo) {
        deeplinkAd = adInfo;
        openedAt = SystemClock.elapsedRealtime();
    }

    public static void start(Context context) {
        if (started || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        started = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                if (deeplinkAd != null) {
                    DeeplinkManager.DeeplinkInfo info = new DeeplinkManager.DeeplinkInfo();
                    info.adInfo = deeplinkAd;
                    info.basicInfo = SDKManager.getInstance().getBasicInfo();
                    int seconds = (int) ((SystemClock.elapsedRealtime() - openedAt) / 1000);
                    new DeeplinkManager(activity).save(seconds, info);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (deeplinkAd != null) {
                    new DeeplinkManager(activity).clear();
                    resetState();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
