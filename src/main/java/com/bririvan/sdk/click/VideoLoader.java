/*
 * Turns an ad video URL into something playable and reports the result through VideoLoadCallback.
 * On a worker thread it first searches the video cache directory for a file whose name starts with
 * the hash of the URL. If it finds one, it hands that file over and stops. Otherwise, on API 23
 * and above, a URL accepted by isVideoStreamable is offered for online playback at once while the
 * download still runs. A download failure is reported to onLoadFailed only when no online playback
 * was offered.
 */
package com.bririvan.sdk.click;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.StringHasher;
import com.bririvan.sdk.download.DownloadCallback;
import com.bririvan.sdk.download.NetworkUtils;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;

import java.io.File;

public class VideoLoader {
    public VideoLoadCallback callback;
    public Context context;

    public interface VideoLoadCallback {
        void onLoadFailed(String error);

        void onLocalFileFound(File localFile);

        void onOnlinePlayable(String videoUrl);

        void onVideoReady(File localFile, boolean playAfterDownload);
    }

    /**
     * Loading starts as soon as the object is built. onLocalFileFound and onOnlinePlayable are
     * called on the executor thread, so a receiver that touches views must switch threads itself.
     */
    public VideoLoader(Context context, String videoUrl, String logPrefix, VideoLoadCallback callback) {
        this.context = context;
        this.callback = callback;
        try {
            if (TextUtils.isEmpty(videoUrl)) {
                reportError("视频链接为空", logPrefix);
            } else {
                SdkHelper.getWorkExecutor().submit(() -> {
                    // stays true unless online playback was already handed to the callback
                    boolean playAfterDownload = true;
                    try {
                        // Cached files are matched by name prefix on this hash; an empty hash
                        // skips the cache search and goes straight to downloading.
                        String fileNameFlag = StringHasher.hash(videoUrl);
                        if (!TextUtils.isEmpty(fileNameFlag)) {
                            File videoDir = LocalCacheFiles.getVideoDir(context);
                            if (videoDir.exists() && videoDir.isDirectory()) {
                                File[] listFiles = videoDir.listFiles();
                                if (listFiles != null && listFiles.length > 0) {
                                    for (File f : listFiles) {
                                        if (f != null && f.exists()) {
                                            String name = f.getName();
                                            // A name ending in .download is never accepted, even
                                            // when it starts with the hash.
                                            if (!TextUtils.isEmpty(name) && !name.endsWith(".download") && name.startsWith(fileNameFlag)) {
                                                Logger.debug(logPrefix + "视频文件存在,不需要重新下载 : " + f.getAbsolutePath());
                                                if (this.callback != null) {
                                                    this.callback.onLocalFileFound(f);
                                                    // Both branches return, so a cached match never
                                                    // triggers a download. With a null callback, nothing
                                                    // is reported at all.
                                                    return;
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Online playback is offered only on API 23 and above, with a callback
                        // set, and when the reporter accepts the URL.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.callback != null && AdTrackingReporter.isVideoStreamable(videoUrl, logPrefix)) {
                            Logger.debug(logPrefix + "支持在线播放");
                            this.callback.onOnlinePlayable(videoUrl);
                            playAfterDownload = false;
                        }
                        // The download runs in every non-cached case. After an online offer it
                        // runs with false, so its failures stay silent and onVideoReady tells the
                        // receiver that playback was already offered.
                        downloadVideo(videoUrl, playAfterDownload, logPrefix);
                    } catch (Throwable thr) {
                        Logger.warn("查找本地激励视频文件时出现异常 : " + thr);
                        // The catch reads the flag's current value, so an exception after the
                        // online offer still downloads without reporting errors.
                        downloadVideo(videoUrl, playAfterDownload, logPrefix);
                    }
                });
            }
        } catch (Throwable thr) {
            reportError("视频资源处理异常: " + thr, logPrefix);
        }
    }

    /**
     * playAfterDownload controls both whether failures reach onLoadFailed and the flag passed to
     * onVideoReady.
     */
    public final void downloadVideo(String videoUrl, final boolean playAfterDownload, final String logPrefix) {
        try {
            NetworkUtils.download(this.context, videoUrl, new DownloadCallback() {
                @Override // com.bririvan.sdk.download.DownloadCallback
                public void onDownloaded(File file) {
                    try {
                        // A null or missing file counts as a failure, just like onDownloadFailed.
                        if (file == null || !file.exists()) {
                            Logger.warn(logPrefix + "视频文件下载失败");
                            if (playAfterDownload) {
                                VideoLoader.this.reportError("下载的视频资源为空", logPrefix);
                                return;
                            }
                            return;
                        }
                        Logger.debug(logPrefix + "视频下载成功 : " + file.getAbsolutePath());
                        if (VideoLoader.this.callback != null) {
                            VideoLoader.this.callback.onVideoReady(file, playAfterDownload);
                        }
                    } catch (Throwable thr) {
                        if (playAfterDownload) {
                            VideoLoader.this.reportError("视频下载完成后处理异常: " + thr, logPrefix);
                        }
                    }
                }

                @Override // com.bririvan.sdk.download.DownloadCallback
                public void onDownloadFailed(String error) {
                    if (playAfterDownload) {
                        VideoLoader.this.reportError("视频下载失败 : " + error, logPrefix);
                    }
                }
            });
        } catch (Throwable thr) {
            if (playAfterDownload) {
                reportError("视频下载异常: " + thr, logPrefix);
            }
        }
    }

    /**
     * Without a callback the error is only logged, and the message itself is dropped.
     */
    public final void reportError(String msg, String logPrefix) {
        if (this.callback != null) {
            this.callback.onLoadFailed(msg);
        } else {
            Logger.warn(logPrefix + "视频下载失败,无法回调,callback为空");
        }
    }
}
