/*
 * Downloads an APK into the app download directory under a ".apk.temp" name on a DownloadThread,
 * shows progress in a system notification, then renames the file to ".apk" and starts the install
 * intent. startDownload also reports ad events and forwards callbacks to a listener;
 * startDownloadFromUrl does neither. Progress and completion work arrive on OkHttp's callback
 * thread and are posted to this Handler's looper. notifyFinished runs there and removes the URL
 * from the static pendingUrls list, which DownloadThread adds to. The fields describe a single
 * download, so starting another on the same instance overwrites them.
 */
package com.bririvan.sdk.d;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.FileProviderUtils;
import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.tracking.AdTrackingReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 下载handler
 *
 */
public class DownloadHandler extends Handler {

    /**
     * 正在下载中的
     */
    public static List<String> pendingUrls=new ArrayList<>();


    /**
     * 上下文
     */
    public Context context;

    /**
     * apk文件名字
     */
    public String appName;

    /**
     * 文件
     */
    public File file;

    /**
     * Key that DownloadThread adds to pendingUrls and notifyFinished removes. Both entry points
     * set it before the thread starts.
     */
    public String downloadUrl;

    /**
     * 下载进度
     */
    public int progress = 0;

    /**
     * 下载进度通知Id
     */
    public int notificationId;

    /**
     * Stays null if showNotification failed. updateNotification and notifyFinished then skip all
     * notification work.
     */
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * 根据广告信息下载APP
     *
     * @param context 上下文
     * @param ad 广告
     * @param listener 下载监听
     */
    public void startDownload(Context context, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, DownloadListener listener) {
        try {
            this.context = context;
            String appName = ad.getAppName();
            this.downloadUrl=ad.getDownloadUrl();
            // An empty app name falls back to the current time in milliseconds. The file is then
            // "<millis>.apk.temp"; an app named "Foo" gives "Foo.apk.temp".
            this.appName = TextUtils.isEmpty(appName) ? System.currentTimeMillis() + "" : appName;
            this.progress = 0;
            String fileName = this.appName + ".apk.temp";
            // One value serves as the notification id, as the channel id in showNotification and
            // as the PendingIntent request code in notifyFinished.
            this.notificationId = ViewUtils.randomInt(10000);
            // Must run after appName and notificationId are set, because showNotification reads
            // both.
            showNotification();
            Logger.info(fileName + " 开始下载,notificationId = " + notificationId);
            ViewUtils.showToast(this.context, "开始下载");
            // Event 4 is reported when the download starts and event 5 when it finishes.
            AdTrackingReporter.reportEventTrack(ad, 4);

            // 父目录
            File parent = LocalCacheFiles.getDownloadAppDir(this.context);
            // 文件
            file = new File(parent, fileName);
            // 下载
            DownloadThread downloadThread = new DownloadThread(this.context, file, downloadUrl,pendingUrls, new DownloadListener() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Only rising percentages are forwarded. Each 4096-byte chunk reports a value,
                    // so repeats of the same percentage do not post again; the field was reset to
                    // 0 above.
                    if (progress > DownloadHandler.this.progress) {
                        DownloadHandler.this.progress = progress;
                        // Moves the listener call and the notification update from the OkHttp
                        // thread onto this handler's looper.
                        post(() -> {
                            if (listener != null) {
                                listener.onProgress(DownloadHandler.this.progress);
                            }
                            updateNotification(DownloadHandler.this.progress);
                        });
                    }
                }

                @Override
                public void finish() {
                    try {
                        Logger.info("apk下载完成,filePath= " + file.getAbsolutePath());
                        AdTrackingReporter.reportEventTrack(ad, 5);

                        // 重命名文件
                        boolean isRenamed = renameTempFile();
                        if (isRenamed) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted, so the install-complete report runs on the handler's
                                    // looper rather than the download thread.
                                    AdTrackingReporter.reportInstallComplete(DownloadHandler.this.context, ad);
                                }
                            });

                            // 文件uri
                            Uri uri = FileProviderUtils.getUri(DownloadHandler.this.context, file);
                            Logger.debug("文件名称修改完成, uri= " + uri);

                            // Invokes listener.finish later on the handler thread. The install
                            // activity below starts immediately from the download callback thread.
                            notifyFinished(true, uri, listener);

                            Intent intent = ViewUtils.getInstallIntent(uri);
                            DownloadHandler.this.context.startActivity(intent);
                        } else {
                            Logger.error(fileName + " 重命名失败,安装失败");
                            notifyFinished(false, null, listener);
                        }
                    } catch (Throwable e) {
                        Logger.error(DownloadHandler.this.appName + "安装异常 : " + e);
                        notifyFinished(false, null, listener);
                    }

                }

                @Override
                public void onFailed() {
                    // The failure path also deletes the partial temp file.
                    failDownload(listener);
                }
            });
            downloadThread.start();
        } catch (Throwable e) {
            Logger.error(appName + ".apk 下载异常 : " + e);
            // A setup error also goes through failDownload. If file was not created yet, the
            // delete step is skipped.
            failDownload(listener);
        }
    }

    /**
     * 直接通过apk name和url下载
     * @param networkAPKName apk名字
     * @param downloadUrl 下载链接
     */
    public void startDownloadFromUrl(Context context,String networkAPKName,String downloadUrl) {
        // Same flow as startDownload without ad event reports, install-complete reporting or an
        // outside listener; progress only updates the notification.
        try {
            this.context=context;
            this.downloadUrl=downloadUrl;
            this.appName = TextUtils.isEmpty(networkAPKName) ? System.currentTimeMillis() + "" : networkAPKName;
            this.progress = 0;
            String fileName = this.appName + ".apk.temp";
            this.notificationId = ViewUtils.randomInt(10000);
            showNotification();
            Logger.info(fileName + " 开始下载,notificationId = " + notificationId);
            ViewUtils.showToast(this.context, "开始下载");

            // 父目录
            File parent = LocalCacheFiles.getDownloadAppDir(this.context);
            // 文件
            file = new File(parent, fileName);
            // 下载
            DownloadThread downloadThread = new DownloadThread(this.context, file, this.downloadUrl, pendingUrls,new DownloadListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onProgress(int progress) {
                    if (progress > DownloadHandler.this.progress) {
                        DownloadHandler.this.progress = progress;
                        post(() -> updateNotification(DownloadHandler.this.progress));
                    }
                }

                @Override
                public void finish() {
                    try {
                        Logger.info("apk下载完成,filePath= " + file.getAbsolutePath());

                        // 重命名文件
                        boolean isRenamed = renameTempFile();
                        if (isRenamed) {
                            // 文件uri
                            Uri uri = FileProviderUtils.getUri(DownloadHandler.this.context, file);
                            Logger.debug("文件名称修改完成, uri= " + uri);

                            // With a null listener, notifyFinished only clears the pending URL and
                            // updates the notification.
                            notifyFinished(true, uri, null);

                            Intent intent = ViewUtils.getInstallIntent(uri);
                            DownloadHandler.this.context.startActivity(intent);
                        } else {
                            Logger.error(fileName + " 重命名失败,安装失败");
                            notifyFinished(false, null, null);
                        }
                    } catch (Throwable e) {
                        Logger.error(appName + "安装异常 : " + e);
                        notifyFinished(false, null, null);
                    }
                }

                @Override
                public void onFailed() {
                    failDownload(null);
                }
            });
            downloadThread.start();
        } catch (Throwable e) {
            Logger.error(appName + ".apk 下载异常 : " + e);
            failDownload(null);
        }
    }

    /**
     * 下载失败
     */
    public final void failDownload(DownloadListener listener) {
        // notifyFinished is posted, so the file is deleted here on the calling thread before the
        // posted work runs.
        notifyFinished(false, null, listener);
        if (null != file&&file.exists()) {
            file.delete();
            Logger.error("app下载失败,文件已删除");
        }
    }

    /**
     * 显示系统通知
     */
    public void showNotification() {
        try {
            // 构建通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通道Id
                String id = "" + notificationId;
                // Each download gets its own low-importance channel, named after the app and keyed
                // by notificationId.
                NotificationChannel channel = new NotificationChannel(id, appName, NotificationManager.IMPORTANCE_LOW);

                NotificationManager systemService = context.getSystemService(NotificationManager.class);
                if (null != systemService) {
                    systemService.createNotificationChannel(channel);
                }
            }

            // 构建builder
            // 通知
            notificationBuilder = new NotificationCompat.Builder(context, ""+notificationId)
                    .setSmallIcon(R.drawable.dm_ads_img_download_small_icon)
                    .setContentTitle(appName)
                    .setContentText("准备下载")
                    .setProgress(100, 0, false)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // 通知
            notificationManager = NotificationManagerCompat.from(context);
            // Shows the initial state, a 0 of 100 progress bar. VISIBILITY_SECRET keeps it off the
            // lock screen. Any error leaves the builder or manager null.
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Throwable e) {
            Logger.error("下载通知创建异常: " + e);
        }
    }

    /**
     * 刷新进度
     *
     * @param progress 进度
     */
    public final void updateNotification(int progress) {
        // If showNotification failed, progress updates are silently dropped.
        if ((null == notificationManager) || (null == notificationBuilder)) {
            return;
        }

        // 更新通知中的进度信息
        notificationBuilder
                .setContentText("已下载 "+progress+"%")
                .setProgress(100, progress, false);

        // 更新通知
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public final void notifyFinished(boolean success, Uri uri, DownloadListener listener) {
        // All finishing work runs on the handler's looper. The URL stays in pendingUrls until this
        // runnable runs.
        post(() -> {
            if (pendingUrls != null) {
                pendingUrls.remove(downloadUrl);
            }
            // 不管成功或者失败，都回调监听
            if (listener != null) {
                // The listener is called before the notification checks, so it is notified even
                // when no notification exists.
                if (success) {
                    listener.finish();
                } else {
                    listener.onFailed();
                }
            }

            if (notificationBuilder == null || notificationManager == null) {
                Logger.error("通知为空,无法设置下载完成状态");
                return;
            }

            String contentText;
            if (success) {
                if (context != null && uri != null) {
                    // 点击通知可安装
                    Intent intent = ViewUtils.getInstallIntent(uri);
                    // FLAG_IMMUTABLE needs API 23, so it is added only from M. ONE_SHOT makes the
                    // tap usable once, and CANCEL_CURRENT replaces an earlier intent with the same
                    // request code.
                    int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
                    // Using notificationId as the request code keeps pending intents of concurrent
                    // downloads apart.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

                    notificationBuilder
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);

                    contentText = "下载完成，点击安装";
                } else {
                    contentText = "下载完成";
                }
            } else {
                contentText = "下载失败，请稍后重试";
            }

            // The bar is filled to 100 for both success and failure; only the text differs.
            notificationBuilder
                    .setContentText(contentText)
                    .setProgress(100, 100, false);

            notificationManager.notify(notificationId, notificationBuilder.build());
        });
    }

    /**
     * 重命名文件
     *
     * @return true 成功 false 失败
     */
    public final boolean renameTempFile() {
        // file is null when startup failed before the file was created.
        if (null == file) {
            return false;
        }

        // 文件路径
        String path = file.getAbsolutePath();
        // 判断文件间后缀
        if (path.endsWith(".temp")) {
            // 去除.temp后缀
            String filePathSource = path.substring(0, path.length() - 5);
            // 重命名文件
            File realFile = new File(filePathSource);
            // 重命名
            boolean renameTo = file.renameTo(realFile);
            Logger.debug(file.getName() + " 重命名结果: " + renameTo);

            // 重命名失败
            if (!renameTo || !realFile.exists()) {
                return false;
            }

            // Later steps, such as getUri, now operate on the renamed file.
            file = realFile;
        }
        // A path without ".temp" is treated as already renamed and counts as success.
        return true;
    }
}
