/*
 * Shows a full-screen rewarded video ad and tracks its exposure, clicks, skip, completion and
 * reward. A caller stores the ad, video source, tracker and listener in static fields through
 * setupAd before launching. onCreate checks that input, builds the views, binds the ad material
 * and wires the controls. Playback starts only once the TextureView reports a surface, and a
 * once-a-second handler tick counts down to the reward. Exposure and click reporting happen at
 * most once per responseId, gated by flags in RewardVideoLoader.exposedMap and clickedMap that
 * onDestroy removes. Every outcome is passed to rewardListener.
 */
package com.bririvan.sdk.ads.ui;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.tracking.AdStateProvider;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.RewardRequester;
import com.bririvan.sdk.cache.ClickListener;
import com.bririvan.sdk.cache.FileProviderUtils;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.banner.AdRequester;
import com.bririvan.sdk.banner.RewardVideoLoader;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.click.AdConfigHelper;
import com.bririvan.sdk.click.ShakeSensor;
import com.bririvan.sdk.callback.RewardCallback;
import com.bririvan.sdk.d.DownloadListener;
import com.bririvan.sdk.interaction.AppLifecycleMonitor;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.common.base.BaseActivity;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.ui.CustomDialog;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.io.File;
import java.util.List;

/**
 * 激励视频界面
 */
public class RewardVideoPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * These are static because setupAd fills them before the activity instance exists. onCreate
     * reads them, and onDestroy clears adConfig, ad, rewardListener and bidTs. Only one staged ad
     * can be held at a time.
     */
    public static DMAdConfig adConfig;
    /**
     * Set from the material's video cover in bindAdData. It is preloaded when playback starts and
     * shown in place of the video on completion.
     */
    public String coverUrl = "";
    public static String codeId = "";
    public static DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad;
    /**
     * Used together with codeId and templateId to look up the click and shake settings.
     */
    public static int       dspId; //广告所属的DSP
    /**
     * The network source, used only when videoFile is missing or cannot be turned into a Uri.
     */
    public static String videoUrl;
    public static   DMTemplateAd.RewardAdListener rewardListener;
    public static   long                           bidTs;
    public static   ChannelAdTracker               channelTracker;
    /**
     * The locally cached video, preferred over videoUrl. closeActivity nulls it.
     */
    public static   File                           videoFile;
    /**
     * The key into RewardVideoLoader's exposed and clicked maps. Reporting only happens when the
     * map already holds this key with a false value. onDestroy removes both entries and resets
     * this field to empty.
     */
    public static   String                         responseId        = "";
    /**
     * Set before each grantReward call so the countdown and the completion listener cannot both
     * grant. closeActivity resets it.
     */
    public          boolean                        rewardGranted     = false;
    /**
     * The portrait template. onCreate switches it to 70001 in landscape before any config lookup
     * that matches on it.
     */
    public          int                            templateId        = 10002;
    // 播放状态：10 未开始，11 播放中，12 播放完成，13 出错
    public          int                            playState         = 10;
    /**
     * Copied from the matching MediaOption. Zero grants the reward locally; any other value asks
     * RewardRequester for the result.
     */
    public          int                            rewardType        = 0;
    /**
     * Set when the configured shake sensitivity is not positive, which keeps resumeShake from
     * starting the sensor.
     */
    public          boolean                        shakeUnavailable  = false;
    /**
     * The skip-confirmation dialog. Its dismiss listener clears this field again.
     */
    public          CustomDialog                   dialog;

    public MediaPlayer     mediaPlayer;
    public ShakeSensor     shakeSensor;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper.
     * stopProgressTimer nulls it, and startProgressTimer recreates it.
     */
    public Handler         handler         = new Handler();
    /**
     * The countdown tick. pauseVideo removes it and resumeVideo posts it again, so only one chain
     * of ticks runs at a time.
     */
    public Runnable        progressRunnable;
    /**
     * Holds the touch coordinates, view size and action type passed to click reporting. It is
     * created in bindAdData.
     */
    public AdActionInfo    actionInfo;
    /**
     * Comes from the ad-state config in setupControls and is passed to every deeplink and
     * landing-page open.
     */
    public boolean         directOpen      = false;
    public ProgressBar     progressBar;
    public TextView        progressText;
    public CheckBox        soundSwitch;
    public TextView        timeText;
    public ImageView       closeButton;
    public FrameLayout     parentLayout;
    public TextureView     textureView;
    public ImageView       pauseButton;
    public ImageView       coverImage;
    public FrameLayout     adLayout;
    public ImageView       logoImage;
    public TextView        titleText;
    public TextView        msgText;
    public FrameLayout     checkLayout;
    public ImageView       shakeImage;
    public TextView        checkText;
    public FrameLayout     progressLayout;
    public ImageView       loadingImage;

    /**
     * 设置广告数据和相关参数
     *
     * @param adConfig       广告配置
     * @param ad             RTB广告响应信息
     * @param dspId          广告所属的DSP
     * @param videoUrl       视频URL
     * @param videoFile      视频文件
     * @param channelTracker 渠道追踪信息
     * @param bidTs          竞价时间戳
     * @param responseId     响应ID
     * @param rewardListener 激励视频广告监听器
     */
    public static void setupAd(DMAdConfig adConfig,
                               DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad,
                               int dspId,
                               String videoUrl,
                               File videoFile,
                               ChannelAdTracker channelTracker,
                               long bidTs,
                               String responseId,
                               DMTemplateAd.RewardAdListener rewardListener) {
        // Must run before the activity starts, since onCreate closes at once when ad is null.
        // adConfig must be non-null here because its code id is read directly.
        RewardVideoPlayActivity.adConfig = adConfig;
        RewardVideoPlayActivity.codeId = adConfig.getCodeId();
        RewardVideoPlayActivity.ad = ad;
        RewardVideoPlayActivity.dspId = dspId;
        RewardVideoPlayActivity.videoUrl = videoUrl;
        RewardVideoPlayActivity.videoFile = videoFile;
        RewardVideoPlayActivity.bidTs = bidTs;
        RewardVideoPlayActivity.rewardListener = rewardListener;
        RewardVideoPlayActivity.channelTracker = channelTracker;
        RewardVideoPlayActivity.responseId = responseId;
    }

    /**
     * When ad is missing, or neither a file nor a non-empty URL is given, the error mark is three
     * concatenated booleans. For example, an ad with no file and a null URL gives
     * "falsetruefalse".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ad == null || (videoFile == null && TextUtils.isEmpty(videoUrl))) {
            handleError("" + (ad == null) + (videoFile == null) + (videoUrl == null));
            return;
        }

        // Must run before bindAdData and setupControls, because both match MediaOption and
        // ad-state config on templateId.
        if (!OpenUtils.isVertical(this)) {
            templateId = 70001;
        }

        // initViews must come first because the next two calls use the views. Playback is not
        // started here but from onSurfaceTextureAvailable, once the TextureView has a surface.
        initViews();
        bindAdData();
        setupControls();
        AppLifecycleMonitor.getInstance().registerLifecycle(getApplication());
    }

    /**
     * Builds a new player on the texture's surface. It tries the cached file first, through a
     * content Uri and a blocking prepare. If that fails it uses the URL with prepareAsync and a
     * loading animation. Any other case, or any exception, ends in handleError, which reports
     * onVideoError and finishes.
     */
    public final void startPlayback() {
        try {
            if (mContext == null || textureView == null) {
                handleError("");
                return;
            }

            mediaPlayer = new MediaPlayer();

            // Wraps the SurfaceTexture that onSurfaceTextureAvailable has just reported, so the
            // frames render into textureView.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            mediaPlayer.setSurface(surface);

            // A missing file, or a null Uri from FileProviderUtils, falls through to the URL path
            // below instead of failing.
            if (videoFile != null && videoFile.exists()) {
                Uri videoUri = FileProviderUtils.getUri(mContext, videoFile);
                if (videoUri != null) {
                    Logger.debug("");
                    mediaPlayer.setDataSource(mContext, videoUri);
                    mediaPlayer.prepare();
                    setPlayerListeners();
                    return;
                } else {
                    Logger.error("");
                }
            }

            if (!TextUtils.isEmpty(videoUrl)) {
                Logger.debug("");
                // The loading image appears only on the network path. The prepared listener hides
                // it once the stream is ready.
                loadingImage = findViewById(R.id.dm_ads_reward_video_loading_img);
                ViewUtils.showView(loadingImage);
                ImageLoader.loadImageResource(this, R.drawable.dm_ads_loading, loadingImage);
                mediaPlayer.setDataSource(videoUrl);
                // Asynchronous preparation keeps the main thread free while the stream buffers.
                // Playback begins in the prepared listener.
                mediaPlayer.prepareAsync();
                setPlayerListeners();
                return;
            }
            // Reached when the file path did not return and videoUrl is empty, so there is nothing
            // to play.
            handleError("");
        } catch (Throwable e) {
            handleError("" + e);
        }
    }

    /**
     * The prepared listener starts the video, the countdown and one-time exposure reporting. The
     * completion listener grants any pending reward, reports full progress and swaps in the cover.
     * The error listener closes the ad only while it has not yet finished.
     */
    public final void setPlayerListeners() {
        try {
            mediaPlayer.setOnPreparedListener(mp -> {
                if (mp != null) {
                    try {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        Logger.debug("" + videoWidth + "" + videoHeight);
                        // Resizes textureView, and the cover, to the video's own width and height.
                        ViewUtils.adjustVideoLayout(textureView, videoWidth, videoHeight, coverImage);
                        // Integer division truncates to whole seconds, so 30500 ms becomes 30.
                        int videoDuration = mp.getDuration() / 1000;
                        int rewardTime = adConfig != null ? adConfig.getRewardTime() : videoDuration;
                        // The reward time is capped at the video length. A config of 30 with a
                        // 15-second video gives 15, while a config of 5 gives 5. Without adConfig
                        // the whole video must play.
                        int effectiveRewardTime = rewardTime > videoDuration ? videoDuration : rewardTime;
                        Logger.info("" + videoDuration + "" + rewardTime + "" + effectiveRewardTime + "");

                        //显示是否可跳过和跳过倒计时
                        ViewUtils.showView(timeText);
                        // The first tick is posted rather than run inline, so it runs after
                        // mp.start() below, when isPlaying is already true.
                        startProgressTimer(mp, effectiveRewardTime);
                        mp.start();
                        // From here the lifecycle callbacks may pause and resume, and errors still
                        // close the ad.
                        playState = 11;
                        ViewUtils.hideView(loadingImage);
                        ViewUtils.showView(soundSwitch);

                        // Exposure is reported once per responseId. The flag is set to true before
                        // reporting, so a later prepare under the same responseId skips this
                        // block.
                        if (RewardVideoLoader.exposedMap != null && RewardVideoLoader.exposedMap.containsKey(responseId)) {
                            Boolean exposed = RewardVideoLoader.exposedMap.get(responseId);
                            if (!exposed) {
                                RewardVideoLoader.exposedMap.put(responseId, true);
                                if (rewardListener != null) {
                                    rewardListener.onAdShow();
                                }
                                //上报曝光追踪
                                AdTrackingReporter.reportVideoProgress(ad, 1, 0, "");
                                //上报渠道曝光
                                AdRequester.reportExposure(mContext, channelTracker, "");
                                //曝光回调 一次广告播放只回调一次
                                AdTrackingReporter.reportImpression(mContext, bidTs, ad, "");
                            }
                        }

                        // Warms the image cache so the cover can appear quickly when the video
                        // ends.
                        if (!TextUtils.isEmpty(coverUrl)) {
                            ImageLoader.preloadImage(mContext, coverUrl);
                        }

                        try {
                            // A checked switch means muted. Its initial state comes from the
                            // MediaOption's playSounds, inverted, in bindAdData.
                            if (soundSwitch.isChecked()) {
                                mp.setVolume(0f, 0f);
                            } else {
                                mp.setVolume(1.0f, 1.0f);
                            }
                        } catch (Throwable e) {
                            // If the volume cannot be set, the switch is hidden so it cannot
                            // mislead.
                            ViewUtils.hideView(soundSwitch);
                        }
                    } catch (Throwable e) {
                        handleError("" + e);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                try {
                    Logger.debug("");
                    // State 12 makes the error listener ignore later errors, lets the close button
                    // exit without the dialog, and stops a recreated surface from starting
                    // playback again.
                    playState = 12;
                    // Also nulls handler and progressRunnable, so later pause and resume calls
                    // have no tick to move.
                    stopProgressTimer();
                    if (soundSwitch != null) {
                        // Disabling and hiding the mute switch stops volume changes on a player
                        // that is about to be released.
                        soundSwitch.setClickable(false);
                        ViewUtils.hideView(soundSwitch);
                    }
                    if (timeText != null) {
                        timeText.setText("");
                    }

                    // Grants the reward here only if the countdown has not already done so. This
                    // happens only when a listener is set, and onVideoComplete is always sent to
                    // that listener.
                    if (rewardListener != null) {
                        if (!rewardGranted) {
                            rewardGranted = true;
                            grantReward();
                        }
                        rewardListener.onVideoComplete();
                    }

                    //上报视频播放追踪
                    AdTrackingReporter.reportVideoProgress(ad,
                            8,
                            100,
                            "");

                    // The cover replaces the video only if it loads. It then becomes the tap
                    // target through setupClickListener. If loading fails, textureView stays
                    // visible with the last frame.
                    ImageLoader.loadImage(mContext, coverUrl, coverImage, new ImageLoader.ImageCallback() {
                        @Override
                        public boolean onSuccess() {
                            Logger.debug("");
                            setupClickListener(coverImage);
                            ViewUtils.showView(coverImage);
                            ViewUtils.hideView(textureView);
                            return false;
                        }

                        @Override
                        public boolean onFailure(String e) {
                            Logger.debug("");
                            return true;
                        }
                    });
                    // The player is released and nulled, so onSurfaceTextureAvailable will neither
                    // reuse it nor, with state 12, build a new one.
                    mp.release();
                    mediaPlayer = null;
                } catch (Throwable e) {
                    Logger.error("" + e);
                    // Any failure while finishing playback closes the activity instead of leaving
                    // it half updated.
                    closeActivity();
                }
            });

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Errors after completion (12) or after an earlier error (13) are ignored, so
                // handleError runs at most once from here.
                if (playState == 10 || playState == 11) {
                    handleError("" + what + "" + extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would grant the reward.
                return true;
            });
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Here duration is the reward time in seconds. Each tick shows the seconds left and grants the
     * reward at zero, then posts itself again one second later.
     */
    public final void startProgressTimer(MediaPlayer player, long duration) {
        try {
            if (duration > 0) {
                // stopProgressTimer nulls the handler, so a new one is created if the timer is
                // started again.
                if (handler == null) {
                    handler = new Handler();
                }
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the player is not playing, the tick neither updates nor
                            // reposts, which ends the chain. resumeVideo starts it again.
                            if (player != null && player.isPlaying()) {
                                long currentPosition = player.getCurrentPosition() / 1000;
                                // For example, a reward time of 15 and a position of 9.4 s
                                // (truncated to 9) leave 6 seconds.
                                long remainingTime = duration - currentPosition;
                                //延迟的计时越过了0秒时,仍按到达奖励时间处理
                                if (remainingTime < 0 && !rewardGranted) {
                                    // A late tick, for example one reading -1, still reaches the
                                    // reward branch below as 0.
                                    remainingTime = 0;
                                }
                                // After the reward is granted, negative values fail this test, so
                                // the tick stops rescheduling itself for the rest of the video.
                                if (remainingTime >= 0) {
                                    if (timeText != null) {
                                        timeText.setText("" + remainingTime + "");
                                    }
                                    // The flag is set before grantReward, so the completion
                                    // listener will not grant a second time.
                                    if (remainingTime == 0 && !rewardGranted && adConfig != null && rewardListener != null) {
                                        rewardGranted = true;
                                        grantReward();
                                    }
                                    if (handler != null) {
                                        handler.postDelayed(this, 1000);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Logger.error("" + e);
                        }
                    }
                };

                handler.post(progressRunnable);
            } else {
                // A reward time of 0 or less starts no countdown, so the reward can only come from
                // the completion listener.
                Logger.error("");
            }
        } catch (Throwable e) {
            Logger.error("" + e);
            // If the timer cannot start, the countdown text is hidden rather than left showing
            // nothing.
            ViewUtils.hideView(timeText);
        }
    }

    public final void setupControls() {
        try {
            // Volume changes apply only while playing. The prepared listener applies the current
            // switch state when playback starts.
            soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        if (isChecked) {
                            mediaPlayer.setVolume(0f, 0f);
                        } else {
                            mediaPlayer.setVolume(1.0f, 1.0f);
                        }
                    }
                } catch (Throwable e) {
                    ViewUtils.hideView(soundSwitch);
                }
            });

            closeButton.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View view) {
                    try {
                        // Once the reward is granted or the video has ended, closing needs no
                        // confirmation and reports onAdClose.
                        if (rewardGranted || playState == 12) {
                            if (rewardListener != null) {
                                rewardListener.onAdClose();
                            }
                            closeActivity();
                            return;
                        }

                        // Before the reward, closing asks for confirmation. The left action counts
                        // as a skip: it reports how far the video got, sends onSkipVideo and
                        // closes.
                        dialog = new CustomDialog(mActivity)
                                .setMessage("")
                                .setRightText("")
                                .setLeftClickListener("", () -> {
                                    try {
                                        if (mediaPlayer != null && playState != 12) {
                                            int totalDuration = mediaPlayer.getDuration();
                                            int currentPosition = mediaPlayer.getCurrentPosition();
                                            // Both values must be positive to avoid dividing by
                                            // zero. For example, 12000 of 30000 ms gives 40
                                            // percent.
                                            if (totalDuration > 0 && currentPosition > 0) {
                                                int progressPercentage = (currentPosition * 100) / totalDuration;
                                                Logger.info("" + progressPercentage + "");
                                                //上报视频播放追踪
                                                AdTrackingReporter.reportVideoProgress(ad,
                                                        8,
                                                        progressPercentage,
                                                        "");
                                            }
                                        }
                                    } catch (Throwable e) {
                                        Logger.error("" + e);
                                    } finally {
                                        // Kept in finally so the skip is reported to the listener
                                        // and the activity closes even if progress reporting
                                        // throws.
                                        if (rewardListener != null) {
                                            rewardListener.onSkipVideo();
                                        }
                                        closeActivity();
                                    }
                                });
                        // Any dismissal resumes playback and drops the dialog reference, so a
                        // later close press builds a fresh dialog.
                        dialog.setOnDismissListener(dialogInterface -> {
                            resumeVideo();
                            if (dialog != null) {
                                RewardVideoPlayActivity.this.dialog = null;
                            }
                        });
                        // The dialog is shown only while the activity can host it. Playback pauses
                        // after it appears and resumes on dismissal.
                        if (!dialog.isShowing() && OpenUtils.checkActivity(mActivity)) {
                            dialog.show();
                            pauseVideo();
                        }
                    } catch (Throwable e) {
                        Logger.error("" + e);
                        closeActivity();
                    }
                }
            });

            //根据adpid获取广告配置
            AdStateProvider adStateProvider = AdConfigHelper.getTargetConfig(templateId, dspId, codeId, "");
            // Both settings come from the config matched by template, DSP and code id.
            directOpen = adStateProvider.isAppEvokeOptimization();
            final int shakeStyle = adStateProvider.getSensitivity();
            // A positive sensitivity enables shaking as a click. The callback resets actionInfo,
            // sets action type 2 and handles the shake as a rotate click with isUseDeeplinkBtn
            // false.
            if (shakeStyle > 0) {
                shakeSensor = new ShakeSensor(mContext, shakeStyle, "", () -> {
                    actionInfo.reset();
                    actionInfo.setActionType(2);
                    handleAdClick(true, false);
                });
            } else {
                // With no shake support, the shake icon is hidden and the check text falls back to
                // the material's ad words when they exist.
                shakeUnavailable = true;
                Logger.error("");
                ViewUtils.hideView(shakeImage);
                if (checkText != null) {
                    checkText.setText("");
                    if (ad != null) {
                        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = ad.getMaterial();
                        if (material != null && !TextUtils.isEmpty(material.getAdWords())) {
                            checkText.setText("" + material.getAdWords());
                        }
                    }
                }
            }

            // The whole parent area uses the deeplink, landing-page or pause logic of
            // setupClickListener. The ad card and the check button both go through handleAdClick;
            // only the check button passes true as isUseDeeplinkBtn.
            setupClickListener(parentLayout);
            setupTouchListener(adLayout, false);
            setupTouchListener(checkLayout, true);
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * DOWN records where the touch started and UP records the click. Both are recorded only while
     * this responseId is not yet marked clicked. The ad is then opened on every UP.
     */
    public final void setupTouchListener(View view, boolean isCheckLayout) {
        if (view != null) {
            view.setOnTouchListener((v, event) -> {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                                Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                                if (!clicked) {
                                    AdClickHelper.recordTouchPosition(mContext, actionInfo, event);
                                }
                            }
                            // DOWN must be consumed, or the view would not receive the matching
                            // UP.
                            return true;
                        }
                        case MotionEvent.ACTION_UP: {
                            if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                                Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                                if (!clicked) {
                                    AdClickHelper.recordAdClick(mContext, actionInfo, event, ad, "");
                                }
                            }
                            // Runs even after the first click, so later taps still open the ad.
                            // handleAdClick skips reporting once the click flag is set.
                            handleAdClick(false, isCheckLayout);
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    Logger.error("" + e);
                }
                // Other actions, such as MOVE or CANCEL, are left unconsumed.
                return false;
            });
        }
    }

    /**
     * The download listener calls this with true when a download finishes and with false when it
     * fails. On failure the text reverts to the material's ad words, if any.
     */
    public final void updateProgressText(boolean isChecked) {
        try {
            if (progressText != null) {
                if (isChecked) {
                    progressText.setText("");
                } else {
                    if (ad != null) {
                        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = ad.getMaterial();
                        if (material != null && !TextUtils.isEmpty(material.getAdWords())) {
                            progressText.setText(material.getAdWords());
                            return;
                        }
                    }
                    Logger.error("");
                    progressText.setText("");
                }
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Click reporting and the onAdClick callback happen once per responseId, and the flag is set
     * before reporting. The ad itself is opened on every call, with download progress shown in
     * progressLayout.
     */
    public final void handleAdClick(boolean isRotate, boolean isUseDeeplinkBtn) {
        try {
            Logger.error("" + responseId + "" + (RewardVideoLoader.clickedMap != null ? RewardVideoLoader.clickedMap.toString() : ""));

            if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                if (!clicked) {
                    RewardVideoLoader.clickedMap.put(responseId, true);
                    // For shake clicks, checkClickConfig chooses the path. When it passes,
                    // onAdClick is sent and the click is reported, but only if a listener is set.
                    // Otherwise only the unflagged report is sent and no onAdClick is sent.
                    if (isRotate) {
                        if (actionInfo != null) {
                            if (AdConfigHelper.checkClickConfig(codeId, dspId, templateId, "")) {
                                if (rewardListener != null) {
                                    rewardListener.onAdClick();
                                    //上报点击追踪
                                    AdTrackingReporter.reportClick(mContext, ad, actionInfo, "");
                                }
                            } else {
                                //上报点击追踪
                                AdTrackingReporter.reportClickUnflagged(mContext, ad, actionInfo, "");
                            }
                        } else {
                            Logger.error("");
                        }
                    } else {
                        // Touch clicks only notify the listener here, because their touch was
                        // already recorded in setupTouchListener.
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }
                    }
                    //上报渠道点击
                    AdRequester.reportClick(mContext, channelTracker, "");
                }
            }

            // Called with the activity, directOpen and the deeplink-button flag. The listener
            // below drives the download progress UI.
            AdClickHelper.openAdWithCallback(RewardVideoPlayActivity.this, ad, directOpen, isUseDeeplinkBtn, new DownloadListener() {
                @Override
                public void onStart() {
                    ViewUtils.showView(progressLayout);
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        // Progress is written only when the progress layout exists, and each view
                        // is checked separately.
                        if (progressLayout != null) {
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }
                            if (progressText != null) {
                                progressText.setText("" + progress + "");
                            }
                        }
                    } catch (Throwable e) {
                        Logger.error("" + e);
                    }
                }

                @Override
                public void finish() {
                    updateProgressText(true);
                }

                @Override
                public void onFailed() {
                    updateProgressText(false);
                }
            });
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Used for the parent layout and, after completion, the cover image. A tap prefers the
     * deeplink, then a click-through or landing URL. With neither, it toggles pause and resume.
     */
    public final void setupClickListener(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setOnTouchListener((view, motionEvent) -> {
            try {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                            Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                            if (!clicked) {
                                AdClickHelper.recordTouchPosition(mContext, actionInfo, motionEvent);
                            }
                        }
                        // Consuming DOWN makes sure this view receives the UP that does the work.
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                            Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                            if (!clicked) {
                                // Unlike setupTouchListener, this records through
                                // recordAdClickAndReport. The responseId is not marked clicked
                                // here, so handleAction or openClickUrl can still report the click
                                // once.
                                AdClickHelper.recordAdClickAndReport(mContext, actionInfo, motionEvent, ad, false, "");
                            }
                        }

                        if (ad != null && !TextUtils.isEmpty(ad.getDeeplinkUrl())) {
                            Logger.info("" + directOpen);
                            // Below Android 12 the deeplink result comes back directly. From
                            // Android 12 on, the delayed variant delivers it through a callback.
                            // Both paths end in handleAction.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                int actionType = AdClickHelper.openDeeplink(mActivity, ad, directOpen, false);
                                handleAction(actionType);
                            } else {
                                AdClickHelper.openDeeplinkDelayed(mActivity, ad, directOpen, false, false, null, new RewardCallback() {
                                    @Override
                                    public void onResult(int actionType) {
                                        handleAction(actionType);
                                    }
                                });
                            }
                        } else if (ad != null && (!TextUtils.isEmpty(ad.getClickThroughUrl()) || !TextUtils.isEmpty(ad.getLandingUrl()))) {
                            openClickUrl();
                        } else {
                            // An ad with no link turns the tap into a play and pause toggle.
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    pauseVideo();
                                } else {
                                    resumeVideo();
                                }
                            } else {
                                Logger.error("");
                            }
                        }
                        return true;
                    }
                }
            } catch (Throwable e) {
                Logger.error("" + e);
            }
            return false;
        });
    }

    /**
     * Any action type other than 1 counts as a click and is reported once per responseId. Type 1
     * falls back to the click-through or landing URL, or toggles playback when neither exists.
     */
    public final void handleAction(int actionType) {
        try {
            if (actionType != 1) {
                Logger.error("" + responseId + "" + (RewardVideoLoader.clickedMap != null ? RewardVideoLoader.clickedMap.toString() : ""));
                if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                    Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                    if (!clicked) {
                        RewardVideoLoader.clickedMap.put(responseId, true);
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }
                        //上报渠道点击
                        AdRequester.reportClick(mContext, channelTracker, "");
                        // The click-tracking report needs the recorded touch data, so it is
                        // skipped when actionInfo is missing.
                        if (actionInfo != null) {
                            //上报点击追踪
                            AdTrackingReporter.reportClick(mContext, ad, actionInfo, "");
                        }
                    }
                }
            } else {
                if (ad != null && (!TextUtils.isEmpty(ad.getClickThroughUrl()) || !TextUtils.isEmpty(ad.getLandingUrl()))) {
                    openClickUrl();
                } else {
                    Logger.error("");
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            pauseVideo();
                        } else {
                            resumeVideo();
                        }
                    } else {
                        Logger.error("");
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Reports the click once per responseId, then opens the landing page on every call.
     */
    public final void openClickUrl() {
        try {
            Logger.error("" + responseId + "" + (RewardVideoLoader.clickedMap != null ? RewardVideoLoader.clickedMap.toString() : ""));
            if (RewardVideoLoader.clickedMap != null && RewardVideoLoader.clickedMap.containsKey(responseId)) {
                Boolean clicked = RewardVideoLoader.clickedMap.get(responseId);
                if (!clicked) {
                    RewardVideoLoader.clickedMap.put(responseId, true);
                    if (actionInfo != null) {
                        //上报点击追踪
                        AdTrackingReporter.reportClick(mContext, ad, actionInfo, "");
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    //上报渠道点击
                    AdRequester.reportClick(mContext, channelTracker, "");
                }
            }
            AdClickHelper.openLandingPage(this, ad, directOpen);
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    public final void grantReward() {
        try {
            // Type 0 reports the reward as valid straight away with no extras. Other types wait
            // for RewardRequester, and attach its info in a Bundle only when it is non-empty.
            if (rewardType == 0) {
                if (rewardListener != null) {
                    rewardListener.onRewardArrived(true, null);
                }
                if (timeText != null) {
                    timeText.setText("");
                }
            } else {
                RewardRequester requester = new RewardRequester();
                requester.requestReward(this, adConfig, (rewardValid, rewardInfo) -> {
                    Bundle rewardBundle = null;
                    if (!TextUtils.isEmpty(rewardInfo)) {
                        rewardBundle = new Bundle();
                        rewardBundle.putString("", rewardInfo);
                    }
                    if (rewardListener != null) {
                        rewardListener.onRewardArrived(rewardValid, rewardBundle);
                    }
                    if (timeText != null) {
                        timeText.setText("");
                    }
                });
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    public final void bindAdData() {
        try {
            // ad is non-null here because onCreate returned early otherwise.
            DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = ad.getMaterial();
            if (material != null) {
                coverUrl = material.getVideoCover();

                if (!TextUtils.isEmpty(ad.getAppName())) {
                    titleText.setText(ad.getAppName());
                }

                // The message shows the material's title, or its description when the title is
                // empty.
                if (!TextUtils.isEmpty(material.getTitle())) {
                    msgText.setText(material.getTitle());
                } else if (!TextUtils.isEmpty(material.getDescription())) {
                    msgText.setText(material.getDescription());
                }

                if (!TextUtils.isEmpty(material.getAdWords())) {
                    checkText.setText("" + material.getAdWords());
                }

                // The icon is loaded rounded and hidden if it cannot be loaded, so no empty frame
                // remains.
                ImageLoader.loadDefaultRoundedImage(mContext, material.getIconUrl(), logoImage, new ImageLoader.ImageCallback() {
                    @Override
                    public boolean onSuccess() {
                        Logger.info("");
                        return false;
                    }

                    @Override
                    public boolean onFailure(String e) {
                        ViewUtils.hideView(logoImage);
                        Logger.error("" + e);
                        return true;
                    }
                });
            }

            // The screen size in dp is stored as the view size in actionInfo for click reporting.
            int screenWidth = OpenUtils.px2dip(this, OpenUtils.getScreenWidth(this));
            int screenHeight = OpenUtils.px2dip(this, OpenUtils.getScreenHeight(this));
            actionInfo = new AdActionInfo();
            actionInfo.setViewWidth(screenWidth);
            actionInfo.setViewHeight(screenHeight);

            // Takes the first MediaOption whose adpId equals codeId and whose template matches.
            // Sound starts muted when playSounds is false. With no match, the switch stays
            // unchecked (sound on) and rewardType stays 0.
            AdConfig appConfig = SdkHelper.getAdManager();
            if (appConfig != null) {
                List<Config.MediaOption> mediaOptions = appConfig.getMediaOptions();
                if (mediaOptions != null && mediaOptions.size() > 0) {
                    for (int i = 0; i < mediaOptions.size(); i++) {
                        Config.MediaOption mediaOption = mediaOptions.get(i);
                        if (mediaOption != null && mediaOption.getAdpId().equals(codeId) && mediaOption.getTemplateId() == templateId) {
                            Logger.info("" + templateId);
                            soundSwitch.setChecked(!mediaOption.getPlaySounds());
                            rewardType = mediaOption.getAwardCbTypeValue();
                            break;
                        }
                    }
                } else {
                    Logger.error("");
                }
            } else {
                Logger.error("");
            }
        } catch (Throwable e) {
            // Failing to bind the data counts as a playback error and closes the ad.
            handleError("" + e);
        }
    }

    /**
     * Inflates the layout and looks up every view that later methods use. Registering the surface
     * listener is what later triggers startPlayback.
     */
    public final void initViews() {
        try {
            setContentView(R.layout.dm_ads_reward_video);
            soundSwitch = findViewById(R.id.dm_ads_reward_video_sound_switch);
            timeText = findViewById(R.id.dm_ads_reward_video_time);
            closeButton = findViewById(R.id.dm_ads_reward_video_close);
            parentLayout = findViewById(R.id.dm_ads_reward_video_parent);
            textureView = findViewById(R.id.dm_ads_reward_video_view);
            textureView.setSurfaceTextureListener(this);
            pauseButton = findViewById(R.id.dm_ads_reward_video_pause);
            coverImage = findViewById(R.id.dm_ads_reward_video_cover);

            adLayout = findViewById(R.id.dm_ads_reward_video_ad_layout);
            logoImage = findViewById(R.id.dm_ads_reward_video_logo_img);
            titleText = findViewById(R.id.dm_ads_reward_video_title);
            msgText = findViewById(R.id.dm_ads_reward_video_msg);

            checkLayout = findViewById(R.id.dm_ads_reward_video_check_parent);
            shakeImage = findViewById(R.id.dm_ads_reward_video_check_shake);
            checkText = findViewById(R.id.dm_ads_reward_video_check_text);

            progressLayout = findViewById(R.id.dm_ads_download_progress_bar_layout);
            progressBar = findViewById(R.id.dm_ads_download_progress_bar);
            progressText = findViewById(R.id.dm_ads_download_progress_text);
        } catch (Throwable e) {
            handleError("" + e);
        }
    }

    public final void pauseVideo() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

                // Removing the tick keeps the countdown text still. It also stops resumeVideo from
                // adding a second tick chain when it posts the runnable again.
                if (handler != null && progressRunnable != null) {
                    handler.removeCallbacks(progressRunnable);
                }

                ViewUtils.showView(pauseButton);
                Logger.info("");
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    public final void resumeVideo() {
        try {
            // After stopProgressTimer has run, the timer fields are null, so only the player
            // restarts and no tick is posted.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();

                if (handler != null && progressRunnable != null) {
                    handler.post(progressRunnable);
                }

                ViewUtils.hideView(pauseButton);
                Logger.info("");
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Both fields are nulled so that pause and resume no longer touch the timer.
     * startProgressTimer builds a new handler if it runs again.
     */
    public final void stopProgressTimer() {
        try {
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
                handler = null;
                progressRunnable = null;
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("" + playState + "" + shakeUnavailable);
        resumeShake();

        // Resumes only a video that was playing (state 11), not one that has finished or failed.
        if (playState == 11) {
            resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error("" + playState + "" + shakeUnavailable);
        // The shake sensor is paused in the background so a shake cannot count as a click there.
        pauseShake();

        if (playState == 11) {
            pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the map entries ends click and exposure tracking for this response. The
            // reset keeps a second destroy from removing them again.
            if (!TextUtils.isEmpty(responseId)) {
                if (RewardVideoLoader.clickedMap != null) {
                    RewardVideoLoader.clickedMap.remove(responseId);
                }
                if (RewardVideoLoader.exposedMap != null) {
                    RewardVideoLoader.exposedMap.remove(responseId);
                }
                responseId = "";
            }

            releaseShake();
            stopProgressTimer();

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // Clears the static ad references so they no longer point at this ad and its listener
            // after the activity is gone.
            adConfig = null;
            ad = null;
            rewardListener = null;
            bidTs = 0;

            // Frees the image-loading memory cache used for the icon and cover.
            ImageLoader.clearGlideMemory(this);
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    public final void resumeShake() {
        try {
            // Skipped when shake is disabled by config or the sensor was never created.
            if (!shakeUnavailable && shakeSensor != null) {
                shakeSensor.startListening();
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    public final void pauseShake() {
        try {
            if (shakeSensor != null) {
                shakeSensor.pauseListening();
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Stops the sensor and drops it, so resumeShake does nothing afterwards.
     */
    public final void releaseShake() {
        try {
            if (shakeSensor != null) {
                shakeSensor.stopListening();
                shakeSensor = null;
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Sets state 13 so the error listener stops reacting, tells the listener the video failed and
     * closes. If that path throws, it still finishes the activity.
     */
    public final void handleError(String mark) {
        try {
            playState = 13;
            Logger.error("" + mark);
            if (rewardListener != null) {
                rewardListener.onVideoError();
            }
            closeActivity();
        } catch (Throwable e) {
            Logger.error("" + e + "" + mark);
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Resets the reward flag, stops the timer and the player and clears the static file and
     * tracker. finish() sits in finally so the activity always closes.
     */
    public final void closeActivity() {
        try {
            rewardGranted = false;
            stopProgressTimer();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            videoFile = null;
            channelTracker = null;
        } catch (Throwable e) {
            Logger.error("" + e);
        } finally {
            finish();
        }
    }

    /**
     * A new player is built only when none exists and the video has not finished. After completion
     * the player is null and the state is 12, so a recreated texture starts nothing.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            //画面重建(如切回前台)时继续用已有的播放器
            mediaPlayer.setSurface(new Surface(surface));
        } else if (playState != 12) {
            Logger.debug("");
            startPlayback();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself. When the view is
        // restored, onSurfaceTextureAvailable supplies a new one.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's DOWN event, so the ad can be left only through the close button
        // or the flows that call closeActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
