/*
 * Tracks whether the app is in the foreground and installs a crash handler for the whole process.
 * registerLifecycle hooks the Application callbacks once and counts started minus stopped
 * activities under one lock. When the count falls to zero outside a configuration change, it marks
 * the app as background, records the time and shuts the scheduled executor. When the count returns
 * to one, it clears background, passes the time spent in background to a one-shot
 * DurationListener, then refreshes config and restarts the heartbeat. registerCrashHandler wraps
 * the previous default handler and logs only throwables whose stack trace mentions the SDK
 * package.
 */
package com.bririvan.sdk.interaction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.sync.SdkHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppLifecycleMonitor {
    /**
     * Guards activeCount, changingConfigurations, background, startTime and listener inside the
     * callbacks.
     */
    public final Object lock = new Object();
    /**
     * Number of activities started but not yet stopped: A started (1), B started (2), A stopped
     * (1) keeps the app in the foreground.
     */
    public int activeCount = 0;
    /**
     * Holds the value from the most recently stopped activity, so a rotation's stop/start pair
     * causes neither a background nor a foreground transition.
     */
    public boolean changingConfigurations = false;
    public boolean registered = false;
    /**
     * Zero means no background moment is recorded; it is set when going to background and cleared
     * after the duration is reported.
     */
    public long startTime = 0;
    public DurationListener listener;
    public boolean background = false;

    /**
     * Holder idiom: the instance is created when Holder is first used, and the JVM makes that
     * initialization thread-safe.
     */
    public static class Holder {
        public static final AppLifecycleMonitor instance = new AppLifecycleMonitor();

        public static AppLifecycleMonitor getInstance() {
            return Holder.instance;
        }
    }

    public AppLifecycleMonitor() {
    }

    public static AppLifecycleMonitor getInstance() {
        return Holder.getInstance();
    }

    public void registerLifecycle(final Application application) {
        try {
            // Later calls, such as the repeated ones from ChannelManager, do nothing until
            // onActivityDestroyed unregisters and resets this flag.
            if (registered) {
                return;
            }
            registered = true;
            Logger.debug("======注册全局生命周期监听======");
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    synchronized (lock) {
                        // Only the first start after the count reached zero counts as returning to
                        // the foreground; a start that follows a configuration-change stop leaves
                        // the flag true and is skipped.
                        if (++activeCount == 1 && !changingConfigurations) {
                            background =false;
                            //回到前台时，把在后台停留的时长回传给外部
                            if (null!=listener&&startTime>0){
                                long duration=System.currentTimeMillis()-startTime;
                                listener.onDuration(duration);
                                // Clearing the listener means it fires at most once, so callers
                                // must set it again for the next cycle.
                                listener=null;
                                startTime=0;
                            }
                            SdkHelper.getConfigStore().refreshConfig();
                            SdkHelper.getHeartbeatManager().restartHeartbeat();
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    synchronized (lock) {
                        // The flag is read before the decrement, so this stop's own configuration
                        // change decides whether the app counts as going to background.
                        changingConfigurations = activity.isChangingConfigurations();
                        if (--activeCount == 0 && !changingConfigurations) {
                            background = true;
                            //记录退到后台时刻
                            Logger.info("===应用切后台,停止所有定时任务===");
                            startTime=System.currentTimeMillis();
                            SdkHelper.shutdownScheduledExecutor();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (lock) {
                        // The callbacks remove themselves (this is the anonymous callbacks object)
                        // only when no activity is started, so the next registerLifecycle call
                        // registers again.
                        if (activeCount <= 0) {
                            if (null != application) {
                                Logger.info("===应用销毁,注销生命周期监听===");
                                application.unregisterActivityLifecycleCallbacks(this);
                                registered = false;
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Failures are logged and swallowed, and registered may already be true by then.
            Logger.info("全局生命周期出现异常: " + e);
        }
    }

    public void registerCrashHandler(final Context context) {
        try {
            //先保存默认的异常处理器，之后继续交给它处理
            final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                if (null == e) {
                    return;
                }
                String errTrack = e.getMessage();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String stackTrace = sw.toString();
                // Throwables whose trace lacks the SDK package go straight to the previous
                // handler, with no log file entry and no executor shutdown.
                if (TextUtils.isEmpty(stackTrace)
                        || !stackTrace.contains("com.bririvan")
                ) {
                    //非SDK的异常直接交给默认处理器
                    if (null != defaultExceptionHandler) {
                        defaultExceptionHandler.uncaughtException(t, e);
                    }
                    return;
                }
                StringBuilder content = new StringBuilder();
                content.append("\n")
                        .append(ViewUtils.formatTime(System.currentTimeMillis()))
                        .append(":\n");
                content.append(errTrack)
                        .append("\n")
                        .append(stackTrace);
                Logger.info("全局监测到崩溃异常 : " + content.toString());
                // The crash is written to the error log file before the previous handler is
                // called, because that handler may end the process.
                LocalCacheFiles.appendLog(LocalCacheFiles.getErrorLogFile(context), content.toString());
                SdkHelper.shutdownScheduledExecutor();//有异常关闭定时器
                if (null != SdkHelper.getWorkExecutor()) {
                    // shutdownNow interrupts running work tasks and drops queued ones.
                    SdkHelper.getWorkExecutor().shutdownNow();//有异常关闭工作线程池
                }
                //保存到文件后再交给默认处理器
                if (null != defaultExceptionHandler) {
                    defaultExceptionHandler.uncaughtException(t, e);
                }
            });
        } catch (Throwable e) {
            Logger.info("全局异常捕获异常: " + e);
        }
    }

    public interface DurationListener {
        void onDuration(long duration);
    }

    public void setListener(DurationListener listener) {
        this.listener = listener;
    }

    public boolean isBackground() {
        return background;
    }


    public boolean isRegistered() {
        return registered;
    }
}
