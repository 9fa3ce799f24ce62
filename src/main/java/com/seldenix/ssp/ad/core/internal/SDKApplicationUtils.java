/*
 * A process-wide singleton that keeps weak references to the Application and a Context, resolves a
 * usable Context through a chain of fallbacks, and measures how long activities stay in the
 * foreground. getContext tries, in order, the Context passed to setContext, the stored
 * Application's application context, the initial application read from ActivityThread by
 * reflection, and the first unpaused activity found the same way. registerApplicationCycle works
 * only after setApplication, or setContext with an Application, has been called. It hooks
 * lifecycle callbacks that record a start time when an activity resumes. On pause they add the
 * elapsed time to a running total and report that interval to the caller.
 */
package com.seldenix.ssp.ad.core.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SDKApplicationUtils {
    /**
     * Weak references, so holding the singleton does not by itself keep the Application or Context
     * reachable; either getter can return null after collection.
     */
    private WeakReference<Application> applicationWeakReference;
    private WeakReference<Context> mContextWeakReference;

    private long eTimeCost = 0; // 应用在实际前台的时间（所有 Activity 进入前台时间总和）（ms）
    /**
     * Captured when the singleton is created at class initialisation; it serves as the interval
     * start for a pause that has no recorded resume, and is reset after each such pause.
     */
    private long eTime = SDKApplicationUtils.elapsedRealtimeMS();

    private static final SDKApplicationUtils instance = new SDKApplicationUtils();

    private SDKApplicationUtils() {
    }

    public static SDKApplicationUtils getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        if (null == this.applicationWeakReference) {
            this.applicationWeakReference = new WeakReference<>(application);
        } else {
            this.applicationWeakReference.clear();
            this.applicationWeakReference = new WeakReference<>(application);
        }
    }

    public Application getApplication() {
        if (null == this.applicationWeakReference) {
            return null;
        } else {
            return this.applicationWeakReference.get();
        }
    }

    public Context getContext() {
        // The explicitly set Context wins over every other source as long as its referent is still
        // alive.
        if (mContextWeakReference != null && mContextWeakReference.get() != null) {
            return mContextWeakReference.get();
        }
        if (applicationWeakReference != null && applicationWeakReference.get() != null) {
            return applicationWeakReference.get().getApplicationContext();
        }
        // Reflection fallback used when nothing was set or both referents have been collected.
        Context context = doGetApplicationContext();
        if (context == null) {
            // May return an Activity rather than an application context, or null if reflection
            // finds no unpaused activity.
            return getCurrentActivity();
        } else {
            return context;
        }
    }

    public void setContext(Context context) {
        if (mContextWeakReference == null) {
            mContextWeakReference = new WeakReference<>(context);
        } else {
            mContextWeakReference.clear();
            mContextWeakReference = new WeakReference<>(context);
        }
        // An Application passed here also fills the application reference, so getContext's second
        // step and registerApplicationCycle can use it.
        if (context instanceof Application) {
            setApplication((Application) context);
        }
    }

    /**
     * 获取当前Activity
     */
    public static Activity getCurrentActivity() {
        try {
            // Reads hidden framework fields by reflection; any failure is caught below and the
            // method returns null.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // Returns the activity of the first record whose paused flag is false, so the map's
            // iteration order decides which one wins when several are unpaused.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Context doGetApplicationContext() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Application initialApplication = (Application) mInitialApplication.get(thread);
            if (initialApplication != null) {
                return initialApplication.getApplicationContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * act must be non-null; any orientation other than landscape, including undefined, yields
     * false.
     */
    public static boolean isLandscape(Activity act) {
        Configuration configuration = act.getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * 获取开机到现在总时间（ms）
     */
    public static long elapsedRealtimeMS() {
        // Integer division truncates to whole milliseconds, e.g. 5,000,999,999 ns becomes 5000 ms.
        return android.os.SystemClock.elapsedRealtimeNanos()/(1000*1000);
    }

    public interface AppLifecycleCallbacks {
        void onActivityActiveTimeInterval(long timeInterval);
    }
    /**
     * Resume timestamps keyed by Activity.hashCode; an entry lives from onActivityResumed until
     * the matching onActivityPaused removes it.
     */
    private final Map<Integer, Long> actTimers = new HashMap<>();
    public void registerApplicationCycle(final AppLifecycleCallbacks callback) {
        // Silently does nothing without a callback or a registered Application; each successful
        // call adds another listener, so each pause is then reported once per registration.
        if (null == callback || null == getApplication()) return;

        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A second resume without a pause overwrites the earlier start time.
                actTimers.put(activity.hashCode(),SDKApplicationUtils.elapsedRealtimeMS());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                int actCode = activity.hashCode();
                Long actTime = actTimers.get(actCode);
                long timeInterval;
                // Example: eTime 1000 and now 4000 give an interval of 3000, which is added to
                // eTimeCost, and eTime becomes 4000.
                if (actTime == null) {
                    // 未记录 resume 时间时，以上次记录的 eTime 为起点计算
                    timeInterval = SDKApplicationUtils.elapsedRealtimeMS() - eTime;
                    eTimeCost = eTimeCost + timeInterval;
                    eTime = SDKApplicationUtils.elapsedRealtimeMS();
                } else {
                    // Example: resumed at 10,000 ms and paused at 12,500 ms gives 2500, which is
                    // added to eTimeCost before the entry is removed.
                    timeInterval = SDKApplicationUtils.elapsedRealtimeMS() - actTime;
                    eTimeCost = eTimeCost + timeInterval;
                    actTimers.remove(actCode);
                }

                // Reports only this pause's interval, not the accumulated eTimeCost.
                callback.onActivityActiveTimeInterval(timeInterval);
            }

            @Override
            public void onActivityStopped(Activity activity) {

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
