/*
 * Static access point for the SDK's singletons, plus shared helpers: the cached app description,
 * builders for the config version and effective time sent with requests, the work and scheduled
 * executors, and a main-thread Handler. Executors and app info are created lazily on first use and
 * kept in static fields. shutdownScheduledExecutor clears the scheduled executor so a new one is
 * built on the next request.
 */
package com.bririvan.sdk.sync;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.MyApp;
import com.bririvan.sdk.common.utils.DeviceUtils;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.net.NetworkClient;
import com.bririvan.sdk.storage.UnionPreferences;
import com.bririvan.sdk.union.UnionConfigHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SdkHelper {

    /**
     * getUploader and getHttpClient return the same NetworkClient singleton.
     */
    public static NetworkClient getUploader() {
        return NetworkClient.getInstance();
    }

    public static NetworkClient getHttpClient() {
        return NetworkClient.getInstance();
    }

    /**
     * Returns the ConfigManager in the config package, a separate class from the sync
     * ConfigManager returned by getConfigManager.
     */
    public static com.bririvan.sdk.config.ConfigManager getRequester() {
        return com.bririvan.sdk.config.ConfigManager.getInstance();
    }

    public static AdConfig getAdManager() {
        return getConfigManager().getAdManager();
    }

    public static ConfigManager getConfigManager() {
        return ConfigManager.getInstance();
    }

    public static UnionConfigHandler getConfigStore() {
        return UnionConfigHandler.getInstance();
    }

    public static DeviceUtils getDeviceUtils() {
        return DeviceUtils.getInstance();
    }

    public static HeartbeatManager getHeartbeatManager() {
        return HeartbeatManager.getInstance();
    }

    public static MyApp.App appInfo;

    /**
     * Built once from the first context passed and then cached, so later contexts are ignored.
     * Synchronization keeps concurrent first calls from building it twice.
     */
    public static synchronized MyApp.App getAppInfo(Context context) {
        if (appInfo == null) {
            appInfo = buildAppInfo(context);
        }
        return appInfo;
    }

    public static Config.ConfigEffectiveInfo getConfigEffectiveInfo(Context context) {
        Config.ConfigEffectiveInfo.Builder configBuilder = Config.ConfigEffectiveInfo.newBuilder();
        // Prefers the stored version and falls back to the in-memory one, which
        // getConfigVersionOrEmpty turns into an empty string rather than null. The effective time
        // always comes from storage.
        String configVersion = DeviceIdStore.getConfigVersion(context);
        if (TextUtils.isEmpty(configVersion)) {
            Logger.error("=======从本地存储获取星云SDK配置版本号为空,读取全局变量=======");
            configVersion = getConfigManager().getConfigVersionOrEmpty();
        }
        configBuilder.setConfigVersion(configVersion);
        configBuilder.setEffectiveTime(DeviceIdStore.getEffectiveTime(context));
        return configBuilder.build();
    }

    public static Config.ConfigEffectiveInfo getAggregateConfigEffectiveInfo(Context context) {
        Config.ConfigEffectiveInfo.Builder configBuilder = Config.ConfigEffectiveInfo.newBuilder();
        // Same pattern for the aggregate config, except the fallback version comes from
        // UnionConfigHandler and the time from UnionPreferences.
        String configVersion = UnionPreferences.getConfigVersion(context);
        if (TextUtils.isEmpty(configVersion)) {
            Logger.error("=======从本地存储获取聚合SDK配置版本号为空,读取全局变量=======");
            configVersion = getConfigStore().getConfigVersion();
        }
        configBuilder.setConfigVersion(configVersion);
        configBuilder.setEffectiveTime(UnionPreferences.getEffectiveTime(context));
        return configBuilder.build();
    }

    public static MyApp.App buildAppInfo(Context context) {
        MyApp.App.Builder appInfoBuilder = MyApp.App.newBuilder();
        // context must not be null, or getPackageName throws here.
        appInfoBuilder.setPackageName(context.getPackageName());
        appInfoBuilder.setAppName(ViewUtils.getAppName(context));
        appInfoBuilder.setAppVersion(ViewUtils.getAppVersion(context));
        appInfoBuilder.setAppStoreVersion(DeviceUtils.getInstance().getAppStoreVersion(context));
        return appInfoBuilder.build();
    }

    /**
     * 用于异步发送心跳等任务的工作线程池
     */
    public static ExecutorService workExecutor;

    /**
     * 核心线程数为1的线程池
     *
     * @return ExecutorService
     */
    public static ExecutorService getWorkExecutor() {
        try {
            if (workExecutor == null) {
                // Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor adds threads
                // beyond the single core thread only when offering to the queue fails, which never
                // happens. Tasks therefore run one at a time in submission order, and the maximum
                // of 10 or 6 is never reached.
                int workCoreSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? 10 : 6;
                BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                workExecutor = new ThreadPoolExecutor(1, workCoreSize, 60, TimeUnit.SECONDS, queue);
            }
        } catch (Throwable e) {
            // If building the pool throws, a six-thread scheduled pool is used instead, and it
            // runs submitted tasks in parallel.
            workExecutor = Executors.newScheduledThreadPool(6);
        }
        return workExecutor;
    }

    public static ExecutorService getExecutor() {
        return getWorkExecutor();
    }

    /**
     * 用于发送心跳的定时任务线程池
     */
    public static ScheduledExecutorService scheduledExecutor;

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (SdkHelper.class) {
                // The second check under the class lock ensures that two racing first calls create
                // only one pool.
                if (scheduledExecutor == null) {
                    scheduledExecutor = Executors.newScheduledThreadPool(2);
                }
            }
        }
        return scheduledExecutor;
    }

    public static void shutdownScheduledExecutor() {
        try {
            if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
                // shutdownNow interrupts running tasks and drops queued ones. The finally block
                // nulls the field even on failure, so the next getScheduledExecutor call builds a
                // new pool.
                scheduledExecutor.shutdownNow();
            }
        } catch (Throwable e) {
            Logger.error("心跳和聚合配置请求的定时任务停止异常 : " + e);
        } finally {
            scheduledExecutor = null;
        }
    }

    public static class MainHandlerHolder {
        /**
         * Bound to the main looper, so anything posted through it runs on the main thread. It is
         * created when the holder class is first used.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.getMainHandler();
    }

}
