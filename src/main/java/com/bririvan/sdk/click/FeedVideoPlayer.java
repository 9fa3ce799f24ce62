/*
 * Plays an ad video inside a feed layout on a TextureView and falls back to a cover image when
 * playback fails or finishes. The constructor looks up the child views under the given parent and
 * waits for the surface. When the surface is available, preparePlayback builds a new MediaPlayer
 * from the local file or the stream URL, and bindPlayerListeners attaches the prepare, completion
 * and error handling. playState is shared by all paths: 10 before playback, 11 while playing, 12
 * after completion, 13 after an error. It gates restarting, pause, resume, error handling and the
 * progress that destroy reports. Each public method catches its own exceptions, and preparation
 * failures end in playError.
 */
package com.bririvan.sdk.click;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.FileProviderUtils;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.tracking.AdTrackingReporter;

import java.io.File;

public class FeedVideoPlayer {
    public String coverUrl;
    public String videoUrl;
    public Context context;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public FrameLayout parentLayout;
    public ImageView coverView;
    public File localVideo;
    public DMTemplateAd.AdListener adListener;

    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad;
    public ImageView loadingView;

    public int playState; // 播放状态 10->未开始播放, 11->正在播放, 12->播放完成, 13->播放失败
    public boolean destroyed; // 页面是否已经销毁标记

    public FeedVideoPlayer(Context context, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, View videoParent,
                           File localVideo, String videoUrl, String coverUrl, DMTemplateAd.AdListener adListener) {
        // These defaults are set outside the try so that playError, called from the catch below,
        // finds a defined state even when a view lookup fails.
        this.coverUrl = "";
        this.playState = 10;
        this.destroyed = false;
        try {
            this.context = context;
            this.ad = ad;
            this.localVideo = localVideo;
            this.videoUrl = videoUrl;
            this.coverUrl = coverUrl;
            this.adListener = adListener;
            // A null videoParent throws here, and the catch turns it into playError. showCover
            // then finds coverView still null, logs a warning and returns.
            this.parentLayout = videoParent.findViewById(R.id.dm_ads_feed_video_parent);
            ViewUtils.showView(this.parentLayout);
            this.coverView = videoParent.findViewById(R.id.dm_ads_feed_video_cover);
            this.loadingView = videoParent.findViewById(R.id.dm_ads_feed_video_loading_img);
            this.textureView = videoParent.findViewById(R.id.dm_ads_feed_video_view);
            // Playback is not started in the constructor because preparePlayback needs the
            // TextureView's SurfaceTexture, which exists only once this callback reports it
            // available.
            this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The surface becomes available again whenever the view is re-attached. This
                    // check stops a completed or destroyed player from being prepared again. State
                    // 13 is not excluded, so a failed video is prepared again with each new
                    // surface.
                    if (FeedVideoPlayer.this.playState != 12 && !FeedVideoPlayer.this.destroyed) {
                        Logger.debug("多盟->信息流播放器->TextureView 可用,可以开始播放视频");
                        FeedVideoPlayer.this.preparePlayback();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the texture itself. A later
                    // availability callback supplies a new texture, and preparePlayback wraps it
                    // in a new Surface.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        } catch (Throwable thr) {
            playError("视频初始化异常: " + thr);
        }
    }

    /**
     * Picks the source by priority: an existing local file that resolves to a URI is prepared
     * synchronously. Otherwise a non-empty videoUrl is streamed with prepareAsync while a loading
     * image shows. With neither source, or on any exception, the method ends in playError with
     * state 13.
     */
    public final void preparePlayback() {
        try {
            if (this.context == null || this.textureView == null) {
                playError("未发现有效资源,播放失败");
                return;
            }
            // A repeated surface callback reaches here with a live player, so it is released first
            // rather than left running next to the new one.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = new MediaPlayer();
            Surface surface = new Surface(this.textureView.getSurfaceTexture());
            this.mediaPlayer.setSurface(surface);
            boolean localExists = false;
            if (this.localVideo != null && this.localVideo.exists()) {
                localExists = true;
            }
            if (localExists) {
                // A null URI does not fail playback; control falls through to the online branch
                // below.
                Uri uri = FileProviderUtils.getUri(this.context, this.localVideo);
                if (uri != null) {
                    Logger.debug("多盟->信息流播放器->准备播放 本地 视频");
                    this.mediaPlayer.setDataSource(this.context, uri);
                    this.mediaPlayer.prepare();
                    bindPlayerListeners();
                    return;
                }
                Logger.warn("多盟->信息流播放器->本地视频资源uri为空,即将在线播放");
            }
            if (!TextUtils.isEmpty(this.videoUrl)) {
                Logger.debug("多盟->信息流播放器->准备播放 在线 视频");
                // The loading image is shown only for streaming; the prepared and error listeners
                // hide it again.
                if (this.loadingView != null) {
                    ViewUtils.showView(this.loadingView);
                    ImageLoader.loadImageResource(this.context, R.drawable.dm_ads_loading, this.loadingView);
                }
                this.mediaPlayer.setDataSource(this.videoUrl);
                // prepareAsync keeps the network fetch off the calling thread; playback starts
                // from the prepared listener.
                this.mediaPlayer.prepareAsync();
                bindPlayerListeners();
                return;
            }
            // Reached when the local file is missing or has no URI and videoUrl is empty.
            playError("未发现有效资源,播放失败");
        } catch (Throwable thr) {
            playError("视频准备异常 : " + thr);
        }
    }

    /**
     * Must run after preparePlayback has assigned mediaPlayer. The handlers release the
     * MediaPlayer passed to them and clear the mediaPlayer field, so later calls to pause, resume
     * and destroy see null.
     */
    public final void bindPlayerListeners() {
        try {
            this.mediaPlayer.setOnPreparedListener(mp -> {
                if (mp != null) {
                    try {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        Logger.debug("多盟->信息流播放器->视频准备完成,即将播放->width= " + videoWidth + ", height= " + videoHeight);
                        ViewUtils.adjustVideoLayout(this.textureView, videoWidth, videoHeight, this.coverView);
                        mp.start();
                        // State 11 is set only after start() returns; pausePlay and resumePlay act
                        // only in this state.
                        this.playState = 11;
                        ViewUtils.hideView(this.loadingView);
                        if (this.adListener != null) {
                            this.adListener.onAdShow();
                        }
                        // Reports the start with progress 0. The same reporter is called with 8
                        // and 100 at completion, and with 8 and the measured percentage from
                        // destroy.
                        AdTrackingReporter.reportVideoProgress(this.ad, 1, 0, "激励视频开始播放事件->");
                        if (!TextUtils.isEmpty(this.coverUrl)) {
                            // The cover is fetched while the video plays, because showCover needs
                            // it at completion or after a later error.
                            ImageLoader.preloadImage(this.context, this.coverUrl);
                        }
                    } catch (Throwable thr) {
                        playError("视频准备完播放时出现异常 : " + thr);
                    }
                }
            });
            this.mediaPlayer.setOnCompletionListener(mp -> {
                try {
                    Logger.debug("多盟->信息流播放器->视频播放完成");
                    // State 12 blocks re-preparation from the surface listener and makes destroy
                    // skip its progress report.
                    this.playState = 12;
                    AdTrackingReporter.reportVideoProgress(this.ad, 8, 100, "激励视频播放完成事件->");
                    // With false, the views are swapped only after the cover image loads, so the
                    // last frame stays visible until then.
                    showCover(false);
                    mp.release();
                    this.mediaPlayer = null;
                } catch (Throwable thr) {
                    playError("视频播放完成后处理出现异常 : " + thr);
                }
            });
            this.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                try {
                    int state = this.playState;
                    // Errors are acted on only before or during playback. Returning true in every
                    // case marks the error handled, so MediaPlayer does not also call the
                    // completion listener.
                    if (state == 10 || state == 11) {
                        mp.release();
                        this.mediaPlayer = null;
                        ViewUtils.hideView(this.loadingView);
                        playError("视频播放失败, what = " + what + " ,extra = " + extra);
                    }
                } catch (Throwable thr) {
                    Logger.warn("多盟->信息流播放器->播放失败处理异常: " + thr);
                }
                return true;
            });
        } catch (Throwable thr) {
            Logger.warn("多盟->信息流播放器->设置视频播放监听异常 : " + thr);
        }
    }

    /**
     * With playFailed true, the cover replaces the texture view at once and the image loads into
     * it. With false, the swap waits for a successful load, so a failed load leaves the video view
     * in place. If context, coverUrl or coverView is missing, no swap happens at all, even after a
     * failure.
     */
    public final void showCover(final boolean playFailed) {
        try {
            if (this.context == null || TextUtils.isEmpty(this.coverUrl) || this.coverView == null) {
                Logger.warn("多盟->信息流播放器->缩略图加载失败,view为空");
                return;
            }
            if (playFailed) {
                ViewUtils.showView(this.coverView);
                ViewUtils.hideView(this.textureView);
            }
            Logger.info("多盟->信息流播放器->开始加载视频缩略图,是否播放失败: " + playFailed);
            ImageLoader.loadImage(this.context, this.coverUrl, this.coverView, new ImageLoader.ImageCallback() {
                @Override // com.bririvan.sdk.cache.ImageLoader.ImageCallback
                public boolean onSuccess() {
                    Logger.debug("多盟->信息流播放器->视频缩略图加载成功");
                    if (!playFailed) {
                        ViewUtils.showView(FeedVideoPlayer.this.coverView);
                        ViewUtils.hideView(FeedVideoPlayer.this.textureView);
                        return false;
                    }
                    return false;
                }

                @Override // com.bririvan.sdk.cache.ImageLoader.ImageCallback
                public boolean onFailure(String str) {
                    Logger.debug("多盟->信息流播放器->视频缩略图加载失败");
                    return true;
                }
            });
        } catch (Throwable th) {
            Logger.warn("多盟->信息流播放器->加载缩略图异常: " + th);
        }
    }

    /**
     * Acts only in state 11 while the player is actually running, so repeated calls do nothing.
     */
    public void pausePlay() {
        try {
            if (this.playState == 11 && this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                Logger.info("多盟->信息流播放器->视频暂停播放");
            }
        } catch (Throwable th) {
            Logger.warn("多盟->信息流播放器->pausePlay()出现异常: " + th);
        }
    }

    public void resumePlay() {
        try {
            // A player paused by pausePlay keeps state 11, so it restarts here. Completed or
            // failed players were released, and the null check skips them.
            if (this.playState == 11 && this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
                Logger.info("多盟->信息流播放器->视频继续播放");
            }
        } catch (Throwable th) {
            Logger.warn("多盟->信息流播放器->resumePlay()出现异常: " + th);
        }
    }

    /**
     * The destroyed flag makes this method run only once. It also stops the surface listener from
     * preparing a new player afterwards.
     */
    public void destroy() {
        try {
            if (this.destroyed) {
                return;
            }
            this.destroyed = true;
            Logger.warn("多盟->信息流播放器->开始执行页面销毁");
            if (this.mediaPlayer != null) {
                // Partial progress is reported only when playback did not complete; completion
                // already reported 100.
                if (this.playState != 12 && this.ad != null) {
                    int duration = this.mediaPlayer.getDuration();
                    int currentPosition = this.mediaPlayer.getCurrentPosition();
                    // Skipped when nothing has played yet or the duration is not positive, which
                    // also avoids a division by zero.
                    if (duration > 0 && currentPosition > 0) {
                        // For example, position 7500 ms of duration 30000 ms gives 750000 / 30000
                        // = 25 percent, with integer division rounding down.
                        int progress = (currentPosition * 100) / duration;
                        Logger.info("多盟->信息流播放器->视频停止时的实际播放进度是: " + progress + "%");
                        AdTrackingReporter.reportVideoProgress(this.ad, 8, progress, "激励视频播放进度事件->");
                    }
                }
                // stop() is called only while playing; a paused or prepared player goes straight
                // to release.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable thr) {
            Logger.warn("多盟->信息流播放器->计算视频播放进度出现异常: " + thr);
        }
    }

    /**
     * State 13 is set first, so the error listener and pause/resume ignore this player afterwards.
     * The player is not released here; the cover is shown immediately.
     */
    public final void playError(String msg) {
        try {
            this.playState = 13;
            Logger.warn("多盟->信息流播放器->" + msg);
            showCover(true);
        } catch (Throwable thr) {
            Logger.warn("多盟->信息流播放器->playError()出现异常: " + thr + " ,msg: " + msg);
        }
    }
}
