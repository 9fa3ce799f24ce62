/*
 * Tracks whether the app is in the foreground by counting activities that have been started but
 * not yet stopped, using lifecycle callbacks registered on the Application. register must be
 * called with the Application context, and isForeground then reports true while the counter is
 * above zero. The same callbacks also pass each resumed activity to the ad helper as its current
 * activity.
 */
package com.talnobex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.utils.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过统计已启动的 Activity 数量判断应用是否处于前台。
 */
public class AppForegroundTracker {
    /**
     * Shared counter that goes up on each start and down on each stop, kept atomic so concurrent
     * updates are not lost. Example: A started gives 1, B started gives 2, A stopped gives 1, so
     * the app still counts as foreground.
     */
    public static AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Set only when registration succeeds and never reset here. register does not check it, so
     * calling register again adds another callback set, and each start and stop is then counted
     * once per set.
     */
    public static boolean registered = false;

    public static void register(Context context) {
        if (context instanceof Application) {
            registered = true;
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedCount.incrementAndGet();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    WMDexAdHelper.setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedCount.decrementAndGet();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } else {
            // Any Context other than an Application gets a warning log and no callbacks, so the
            // counter stays at 0 and isForeground stays false.
            DebugLog.common_w(StringDecoder.decode("hfuDpoufyu!jt!opu!bo!jotubodf!pg!uif!bqqmjdbujpo"));
        }
    }

    public static boolean isForeground() {
        return startedCount.get() > 0;
    }
}
