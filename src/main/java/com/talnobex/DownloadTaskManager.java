/*
 * Central hub for download events. Tasks report through the single listener field, which passes
 * each event first to every global listener and then to url-scoped listeners whose url matches the
 * download. It also updates any notification stored under the download's key and reports start and
 * finish exposure lists through the optional filter. The singleton keeps a set of tasks that wait
 * for connectivity and resumes them when the network monitor reports a type other than -1. The
 * listener and notification collections are synchronized or concurrent containers.
 */
package com.talnobex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixvovo.openadsdk.download.IDownloadInfoFilter;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {
    public static volatile DownloadTaskManager instance;
    /**
     * Tasks parked until the network returns; the network listener resumes each one and then
     * empties the set.
     */
    public final Set<DownloadAction> pendingTasks;
    public DownloadScheduler scheduler = null;
    public SharedPreferences prefs;
    public DownloadRecord records;
    // minimum time between two progress dispatches, in milliseconds
    public final int progressInterval = 300;
    /**
     * A single timestamp is shared by all downloads, so a progress event from one download inside
     * the interval also suppresses progress events from another.
     */
    public long lastProgressTime = 0;
    public DownloadListener listener = new DownloadListener() {
        @Override
        public void onDownloadStart(DownloadInfo downloadInfo) {
            Log.d("DownloadTaskManager", "onDownloadStart: " + downloadInfo);
            // Global listeners receive every event, whatever download it concerns, before the
            // url-scoped listeners do.
            for (DownloadListener item : globalListeners) {
                item.onDownloadStart(downloadInfo);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadStart(downloadInfo);
            }
            // The notification id is the key's hashCode, so every event of one download updates
            // the same notification; start shows it as indeterminate.
            NotificationCompat.Builder builder = notifications.get(downloadInfo.key);
            if (builder != null) {
                builder.setProgress(0, 0, true);
                getNotificationManager().notify(downloadInfo.key.hashCode(), builder.build());
            }
            // The exposure report runs last, after the listeners and the notification.
            reportEvent(DownloadTaskManager.this, "downloadStart");
        }

        @Override
        public void onDownloadProgress(DownloadInfo downloadInfo, long downloadedSize, long totalSize) {
            long currentTimeMillis = System.currentTimeMillis();
            // Events closer than progressInterval to the last dispatched one are dropped,
            // including the notification update. With the last event at 1000 ms, one at 1250 ms is
            // dropped and one at 1300 ms is sent.
            if (currentTimeMillis - lastProgressTime < progressInterval) {
                return;
            }
            lastProgressTime = currentTimeMillis;
            for (DownloadListener item : globalListeners) {
                item.onDownloadProgress(downloadInfo, downloadedSize, totalSize);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadProgress(downloadInfo, downloadedSize, totalSize);
            }
            NotificationCompat.Builder builder = notifications.get(downloadInfo.key);
            if (builder != null) {
                // Example: 512 of 2048 bytes gives 25. Integer division truncates, and an unknown
                // total shows 0.
                int progress = totalSize > 0 ? (int) (100 * downloadedSize / totalSize) : 0;
                builder.setProgress(100, progress, false)
                        .setContentText("已下载 " + progress + "%");
                getNotificationManager().notify(downloadInfo.key.hashCode(), builder.build());
            }
        }

        /**
         * @param fromCache    是否从缓存中读取
         * @param costTime     下载期间总耗时
         * @param savePath     下载文件保存路径
         */
        @Override
        public void onDownloadFinish(final DownloadInfo downloadInfo, boolean fromCache, long costTime, String savePath) {
            Log.d("DownloadTaskManager", "onDownloadFinish: " + downloadInfo + ", fromCache = " + fromCache + ", elapsed = " + costTime + ", " + savePath);
            for (DownloadListener item : globalListeners) {
                item.onDownloadFinish(downloadInfo, fromCache, costTime, savePath);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadFinish(downloadInfo, fromCache, costTime, savePath);
            }
            final NotificationCompat.Builder builder = notifications.get(downloadInfo.key);
            if (builder != null) {
                // The install intent and the final notification are built on the task executor.
                // They use downloadInfo.savePath, which notifyDownloadComplete set to the full
                // file path, and tapping the notification opens the installer and dismisses it.
                AppRuntime.getInstance().taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Intent installIntent = PackageUtils.getInstallIntent(AppRuntime.getApplication(), downloadInfo.savePath);
                        // FLAG_IMMUTABLE exists from API 23 on, so older versions get only
                        // FLAG_UPDATE_CURRENT.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AppRuntime.getApplication(), 0, installIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setProgress(0, 0, false)
                                .setContentText("下载完成")
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                        getNotificationManager().notify(downloadInfo.key.hashCode(), builder.build());
                    }
                });
            }
            HashMap<String, String> extras = new HashMap<>();
            String speed;
            // A speed the worker reports takes priority. Otherwise the speed is totalSize / 1024
            // per second of costTime: 2048000 bytes in 4000 ms gives 2000 / 4 = 500.0.
            if (downloadInfo.speed > 0) {
                speed = String.valueOf(downloadInfo.speed);
                extras.put("downloadSpeed", speed);
            } else if (downloadInfo.totalSize > 0 && costTime > 0) {
                speed = String.valueOf(downloadInfo.totalSize * 1f / 1024 / (costTime * 1f / 1000));
                extras.put("downloadSpeed", speed);
            }
            reportEvent(DownloadTaskManager.this, "downloadFinish");
        }

        @Override
        public void onDownloadInstalled(DownloadInfo downloadInfo) {
            for (DownloadListener item : globalListeners) {
                item.onDownloadInstalled(downloadInfo);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadInstalled(downloadInfo);
            }
            NotificationCompat.Builder builder = notifications.get(downloadInfo.key);
            if (builder != null) {
                // Once the app is installed, the notification is removed rather than updated.
                getNotificationManager().cancel(downloadInfo.key.hashCode());
            }
            reportEvent(DownloadTaskManager.this, "downloadInstalled");
        }

        @Override
        public void onDownloadTaskCreate(DownloadInfo downloadInfo) {
            Log.d("DownloadTaskManager", "onDownloadTaskCreate: " + downloadInfo);
            for (DownloadListener item : globalListeners) {
                item.onDownloadTaskCreate(downloadInfo);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadTaskCreate(downloadInfo);
            }
            reportEvent(DownloadTaskManager.this, "downloadCreate");
        }

        @Override
        public void onDownloadPause(DownloadInfo downloadInfo, boolean userInvoked) {
            Log.d("DownloadTaskManager", "onDownloadPause: " + userInvoked);
            for (DownloadListener item : globalListeners) {
                item.onDownloadPause(downloadInfo, userInvoked);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadPause(downloadInfo, userInvoked);
            }
            reportEvent(DownloadTaskManager.this, "downloadPause");
        }

        @Override
        public void onDownloadInstallStart(DownloadInfo downloadInfo) {
            for (DownloadListener item : globalListeners) {
                item.onDownloadInstallStart(downloadInfo);
            }
            for (Pair<String, DownloadListener> item : listeners) {
                if (!matches(downloadInfo, item)) {
                    continue;
                }
                if (item.second != null) item.second.onDownloadInstallStart(downloadInfo);
            }
            reportEvent(DownloadTaskManager.this, "downloadInstallStart");
        }
    };
    /**
     * Pairs of a download url and its listener; the private matches decides which events each pair
     * receives.
     */
    public final Vector<Pair<String, DownloadListener>> listeners;
    public final Vector<DownloadListener> globalListeners;
    /**
     * Builders keyed by download key; an event touches a notification only when a builder is
     * stored under its key.
     */
    public final ConcurrentHashMap<String, NotificationCompat.Builder> notifications;
    public List<DownloadAction> tasks;
    public IDownloadInfoFilter filter;

    public DownloadTaskManager() {
        tasks = new Vector<>();
        listeners = new Vector<>();
        globalListeners = new Vector<>();
        notifications = new ConcurrentHashMap<>();
        pendingTasks = Collections.synchronizedSet(new HashSet<DownloadAction>());
        if (prefs == null) {
            prefs = AppRuntime.getApplication().getSharedPreferences("YoukuAdDownloadInfo", Context.MODE_PRIVATE);
        }
        scheduler = new DefaultScheduler();
        records = DownloadRecord.getInstance();
        AppRuntime.getApplication();
        // resume the tasks that were waiting for a network connection
        NetworkUtils.Monitor.manager.register(new NetworkUtils.Listener() {
            @Override
            public void onNetworkChanged(int networkType) {
                if (SdkLog.debugEnabled) {
                    SdkLog.d("DownloadTaskManager", "onNetworkChanged: networkType = " + networkType);
                }
                // The resume of each pending task is called before the set is cleared.
                if (networkType != -1) {
                    if (!pendingTasks.isEmpty()) {
                        for (DownloadAction pendingTask : pendingTasks) {
                            pendingTask.resume();
                        }
                        pendingTasks.clear();
                    }
                }
            }
        });
    }

    public static DownloadTaskManager getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first read see a
        // fully built manager, and the lock keeps two threads from both constructing one.
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Matches on an equal package name, an equal url, or a hash of the filter's url that contains
     * the download key. TextUtils.equals treats two nulls as equal, so a filter and an info that
     * both lack a package name match.
     */
    public static boolean matches(DownloadInfo downloadInfo, IDownloadInfoFilter filter) {
        if (downloadInfo == null || filter == null) return false;
        String packageName = filter.getPackageName();
        String urlHash = HashUtils.hash(filter.getDownloadUrl());
        if (TextUtils.equals(packageName, downloadInfo.packageName)) return true;
        if (TextUtils.equals(downloadInfo.url, filter.getDownloadUrl())) return true;
        if (!TextUtils.isEmpty(urlHash) && downloadInfo.key != null && urlHash.contains(downloadInfo.key)) {
            return true;
        }
        return false;
    }

    // a listener registered for a url only receives events of the download with that url's key
    private static boolean matches(DownloadInfo downloadInfo, Pair<String, DownloadListener> item) {
        return downloadInfo != null && item != null && item.first != null && item.second != null && HashUtils.hash(item.first).equals(downloadInfo.key);
    }

    public static void reportEvent(DownloadTaskManager manager, String event) {
        // Without a filter nothing is reported. Only start and finish events send anything, and
        // each flushes pending reports before it sends the filter's list.
        if (manager.filter == null) {
            return;
        }
        if ("downloadFinish".equals(event)) {
            ExposeReporter.flush();
            List<String> list = manager.filter.getDownloadFinishedList();
            SdkLog.d("ExposeManager", "reportDownloadFinishEvent ...");
            ExposeReporter.report(list);
        } else if ("downloadStart".equals(event)) {
            ExposeReporter.flush();
            List<String> list = manager.filter.getDownloadStartList();
            SdkLog.d("ExposeManager", "reportDownloadStartEvent ...");
            ExposeReporter.report(list);
        }
    }

    public static String createChannel() {
        // The id is returned on every version, but the channel is registered only on API 26 and
        // later, where notification channels exist.
        String id = "ykadinstall";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, "下载通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = AppRuntime.getApplication().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        return id;
    }

    public static NotificationManagerCompat getNotificationManager() {
        // Created from the application context on each call rather than cached.
        return NotificationManagerCompat.from(AppRuntime.getApplication());
    }
}
