/*
 * Renders a splash ad into a given container: a muted video with an image fallback, or a plain
 * image, plus a countdown, a skip area and a click area. show() binds the views through
 * initView(), wires the click handlers, and starts video preparation. If the video isn't ready
 * within 1.5 seconds, it falls back to loadImage(). It then fills in the DSP logo or name.
 * Attaching the container starts the countdown and adds a window-focus listener, plus an activity
 * lifecycle listener when registerLifecycle is set; these pause and resume the countdown and video
 * together. Results go to a weakly held SplashListener: onAdShow once media is ready, onAdError on
 * failures, and onFinish when the countdown ends or a click completes.
 */
package com.ixvovo.openadsdk.template.rendering.splash.c;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.common.IMonitorInfo;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.download.filter.DownloadDataFilter;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.ixvovo.openadsdk.image.IImageCallBack;
import com.ixvovo.openadsdk.image.util.ImageConfig;
import com.ixvovo.openadsdk.player.core.PlayerState;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdRootView;
import com.talnobex.appsdkdex.R;
import com.talnobex.AdUtils;
import com.talnobex.AppRuntime;
import com.talnobex.CountDownComponent;
import com.talnobex.CountDownUtil;
import com.talnobex.CountdownTimer;
import com.talnobex.ExposeReporter;
import com.talnobex.Player;
import com.talnobex.PlayerStateListener;
import com.talnobex.PlayPositionListener;
import com.talnobex.SdkLog;
import com.talnobex.SplashListener;
import com.talnobex.VideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashTemplate {
    /**
     * Created lazily by startCountDown on the first attach and reused afterwards, so a later
     * attach does not rebuild it or reset the count.
     */
    public CountDownComponent countDown;
    /**
     * When false, notifyViewClick leaves the countdown and video running. It starts true and
     * nothing in this class changes it.
     */
    public boolean adClickable = true;
    /**
     * Weak, so the template does not keep the listener alive. Every callback checks both the
     * reference and get() for null, so events that arrive after the listener has been collected
     * are dropped.
     */
    public WeakReference<SplashListener> splashListener;
    public INativeAd adData;
    public Context context;
    /**
     * Set by the first notifyViewClick, so repeated clicks skip the countdown and video teardown.
     */
    public boolean clickedOnce = false;
    /**
     * Readiness flags for the video path. show() clears all three before preparing, and
     * onRenderReady reports the show only when prepared and cover-ready are both true and the
     * timeout has not fired.
     */
    public boolean videoPrepared = false;
    public boolean videoCoverReady = false;
    public boolean videoPreparedTimedOut = false;
    public SplashAdRootView rootView;
    public ViewGroup container;
    public ImageView dspLogo;
    public TextView dspNameText;
    public ImageView adImageView;
    public View countAndSkipContainer;
    public View clickContainer;
    public InsightPlayerView videoView;
    public ImageView youkuLogo;
    public TextView countDownText;
    public TextView titleText;
    /**
     * Set by handleAdClick. While it is true, focus changes no longer pause or resume playback,
     * and the lifecycle callbacks use it to detect when the user comes back from the opened page.
     */
    public boolean needCloseAd = false;
    /**
     * -1 until the first focus event, then 1 or 0 for the last hasFocus value; it lets repeated
     * identical events be ignored.
     */
    public int lastWindowFocus = -1;
    public boolean registerLifecycle = false;
    /**
     * Local class name of the first activity paused after a click; when that same activity
     * resumes, the ad finishes.
     */
    public String closedActivityName;
    public ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Deduplicates focus events: two consecutive hasFocus=true events store 1 on the first
            // and return early on the second, so resumePlay runs once.
            if (lastWindowFocus != -1 && lastWindowFocus == (hasFocus ? 1 : 0)) {
                return;
            } else {
                lastWindowFocus = hasFocus ? 1 : 0;
            }
            SdkLog.d("SplashTemplate", "onWindowFocusChanged:" + hasFocus + " , mNeedCloseAd = " + needCloseAd);
            if (!needCloseAd) {
                if (hasFocus) {
                    resumePlay();
                } else {
                    pausePlay();
                }
            }
        }
    };
    /**
     * Registered only when registerLifecycle is true and the SDK context is an Application. In
     * that mode a click does not finish the ad at once; it finishes when the paused host activity
     * resumes.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Needs both a pending close and a recorded name, so a resume that arrives before any
            // pause after the click is ignored.
            if (needCloseAd && !TextUtils.isEmpty(closedActivityName)) {
                if (activity != null && closedActivityName.equals(activity.getLocalClassName())) {
                    SdkLog.d("SplashTemplate", "onActivityResumed:" + activity.getLocalClassName());
                    // Clearing the flag before finishing makes onFinish fire once, even if the
                    // activity resumes again later.
                    needCloseAd = false;
                    notifyFinish();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the first pause after a click is recorded, because the name must still be
            // empty.
            if (needCloseAd && TextUtils.isEmpty(closedActivityName)) {
                if (activity != null) {
                    SdkLog.d("SplashTemplate", "onActivityPaused:" + activity.getLocalClassName() + ", mNeedCloseAd = " + needCloseAd);
                    closedActivityName = activity.getLocalClassName();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    /**
     * Last whole second seen by the position listener; starting at -1 lets second 0 count as a new
     * second.
     */
    public int playSecond = -1;
    /**
     * Runs on the main looper. Message 100 is posted by show() 1500 ms after the player starts
     * preparing.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // If either the prepare or the cover is still missing at the timeout, it marks
                    // the timeout so onRenderReady stays silent and shows the image instead. If
                    // both already arrived, nothing happens.
                    if (!videoPrepared || !videoCoverReady) {
                        videoPreparedTimedOut = true;
                        SdkLog.w("Splash-Player", "initVideoView timeout 降级为图片");
                        loadImage();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores references; no view is looked up until initView runs.
     */
    public SplashTemplate(Context context, SplashAdRootView rootView, ViewGroup container, INativeAd adData) {
        this.context = context;
        this.container = container;
        this.rootView = rootView;
        this.adData = adData;
    }

    /**
     * Looks up each child view by id in the container. With a null container it reports error
     * 20004 and returns, leaving every view field unset.
     */
    public void initView() {
        if (container == null) {
            if (splashListener != null && splashListener.get() != null) {
                splashListener.get().onAdError(new AdError(20004, "根视图为空"));
            }
            return;
        }
        adImageView = (ImageView) (container.findViewById(R.id.splash_ad_image));
        countAndSkipContainer = container.findViewById(R.id.splash_ad_count_and_skip_container_ex);
        clickContainer = getClickMessageContainer();
        videoView = (InsightPlayerView) (container.findViewById(R.id.splash_ad_video));
        countDownText = (TextView) (container.findViewById(R.id.splash_ad_txt_count_down));
        youkuLogo = (ImageView) (container.findViewById(R.id.splash_ad_youku_logo));
        dspLogo = (ImageView) (container.findViewById(R.id.splash_ad_dsp_logo));
        dspNameText = (TextView) (container.findViewById(R.id.splash_ad_txt_dsp_name));
        titleText = container.findViewById(R.id.splash_ad_txt_title);

        // The title is a string-resource prefix followed by click tips built from the ad; adData
        // is cast to UnifyAdInfo here without a check.
        String title = context.getResources().getString(R.string.fanti_ad_splash_click_tips_pre) + AdUtils.buildClickTips((UnifyAdInfo) adData, context);
        titleText.setText(title);
        // Tying the countdown and focus listener to attachment means the countdown starts only
        // once the container is in a window. Detaching removes the listeners so they stop driving
        // this template.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                SdkLog.d("SplashTemplate", "onViewAttachedToWindow ... ");
                if (registerLifecycle && FanTiAdSdk.getContext() instanceof Application) {
                    ((Application) FanTiAdSdk.getContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
                addWindowFocusListener();
                startCountDown();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                SdkLog.d("SplashTemplate", "onViewDetachedFromWindow ... ");
                // Same API-level check as addWindowFocusListener, since removal needs the same
                // level as adding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    removeWindowFocusChangeListener();
                }
                if (registerLifecycle && FanTiAdSdk.getContext() instanceof Application) {
                    ((Application) FanTiAdSdk.getContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        });
        SdkLog.d("SplashTemplate", "initView ... ");
    }

    /**
     * Area whose clicks open the ad; looked up by id in the container.
     */
    public final View getClickMessageContainer() {
        return container.findViewById(R.id.splash_ad_click_message_container_ex);
    }

    /**
     * Entry point: binds views, sets up click and skip handling, then chooses video or image, then
     * the DSP label. Video readiness and image loading finish asynchronously and report through
     * the listener.
     */
    public final void show() {
        initView();
        // Reset so focus changes drive playback again for this showing.
        needCloseAd = false;
        if (clickContainer != null) {
            clickContainer.setClickable(true);
            clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (splashListener != null && splashListener.get() != null) {
                        splashListener.get().onAdClick(container);
                    }
                    // The listener hears onAdClick first, then the countdown and video are
                    // stopped. Without lifecycle registration the ad finishes right away, before
                    // navigating; with it, finishing waits for the host activity to resume.
                    notifyViewClick();
                    if (!registerLifecycle) {
                        notifyFinish();
                    }
                    handleAdClick();
                }
            });
        }

        if (countAndSkipContainer != null) {
            countAndSkipContainer.setClickable(true);
            countAndSkipContainer.setOnClickListener(new SkipClickListener(this));
        }

        // Video is used only when the ad has a non-empty video URL and the layout contains a
        // player view; otherwise the image is loaded.
        if (hasVideo() && videoView != null) {
            if (hasVideo()) {
                videoView.setVisibility(View.VISIBLE);
                VideoPlayer player = new VideoPlayer();
                String videoUrl = adData.getVideoInfo().getUrl();
                videoView.setOnVideoStateChangeListener(new PlayerStateListener() {
                    @Override
                    public void onStateChanged(Player player, PlayerState playerState) {
                        onPlayerStateChange(playerState);
                    }
                });
                videoView.setOnVideoPositionListener(new PlayPositionListener() {
                    @Override
                    public void onPositionChanged(int position) {
                        // Position is in milliseconds, so 2300 ms gives second 2. Each distinct
                        // second is handled once, and every playing monitor whose time equals that
                        // second has its URL reported.
                        int sec = position / 1000;
                        if (sec != playSecond) {
                            playSecond = sec;
                            ExposeReporter.flush();
                            if (adData != null && adData instanceof UnifyAdInfo) {
                                SdkLog.d("ExposeManager", "reportPlayEvent ... pos = " + playSecond);
                                List<IMonitorInfo> playingMonitorList = ((UnifyAdInfo) adData).getPlayingMonitorList();
                                List<String> urls = new ArrayList<>();
                                if (playingMonitorList != null) {
                                    for (IMonitorInfo monitorInfo : playingMonitorList) {
                                        if (playSecond == monitorInfo.getTime()) {
                                            urls.add(monitorInfo.getUrl());
                                        }
                                    }
                                }
                                ExposeReporter.report(urls);
                            }
                        }
                    }
                });
                // Cleared before prepare so only state callbacks from this preparation can set
                // them.
                videoCoverReady = false;
                videoPrepared = false;
                videoPreparedTimedOut = false;
                videoView.setInsightPlayer(player);
                videoView.setDataSource(videoUrl);
                // Volume 0 plays the video muted.
                videoView.setVolume(0);
                if (videoView != null) {
                    videoView.prepare();
                }
                SdkLog.d("Splash-Player", "playPrepare ... ");
                // Starts the 1.5 second fallback window; timeoutHandler switches to the image if
                // the video isn't ready by then.
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(100), 1500);
            } else {
                loadImage();
            }
        } else {
            loadImage();
        }

        // No DSP info hides the logo and shows the default label. Info without a logo URL shows
        // the display name. A logo that fails to load also falls back to the name; a loaded logo
        // is shown without changing the text.
        AdDspDisplayInfo dspDisplayInfo = ((UnifyAdInfo) adData).getAdDspDisplayInfo();
        if (dspDisplayInfo == null) {
            dspLogo.setVisibility(View.GONE);
            dspNameText.setText("OneAd广告");
        } else {
            final String logoUrl = dspDisplayInfo.getLogo();
            final String displayName = dspDisplayInfo.getDisplayName();
            if (TextUtils.isEmpty(logoUrl)) {
                setDspName(displayName);
            } else {
                ImageConfig imageConfig = new ImageConfig.Builder(context)
                        .url(logoUrl).build();
                AppRuntime.getInstance().imageLoader.load(imageConfig, new IImageCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        dspLogo.setImageBitmap(bitmap);
                        dspLogo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        SdkLog.w("SplashTemplate", "initDspView onFailure: " + msg);
                        setDspName(displayName);
                    }
                });
            }
        }
    }

    /**
     * Hides the logo and shows the name plus a suffix. An empty or null name is replaced by the
     * default name first.
     */
    private void setDspName(String displayName) {
        dspLogo.setVisibility(View.GONE);
        if (TextUtils.isEmpty(displayName)) {
            displayName = "OneAd";
        }
        dspNameText.setText(displayName + "广告");
    }

    /**
     * Called on both PREPARED and COVERED, in either order; the show fires when the second one
     * arrives. For example, PREPARED at 400 ms sets one flag, and COVERED at 700 ms completes the
     * pair and calls onAdShow.
     */
    private void onRenderReady() {
        SdkLog.d("Splash-Player", "onAdRenderSuccess mVideoPreparedHasTimeOut = " + videoPreparedTimedOut +
                " mVideoCoverReady = " + videoCoverReady + " mVideoPrepared = " + videoPrepared + " ，" +
                " hashcode " + hashCode());
        if (splashListener != null && splashListener.get() != null) {
            // After a timeout, loadImage reports the show itself, so returning here avoids a
            // second onAdShow.
            if (videoPreparedTimedOut) {
                // after the timeout the image fallback reports the show
                return;
            }
            if (videoCoverReady && videoPrepared) {
                splashListener.get().onAdShow(container);
            }
        }
    }

    /**
     * Reached from show() or from the video timeout. It reports onAdShow when the bitmap loads,
     * and error 20002 when there is no image view or the load fails.
     */
    public final void loadImage() {
        if (adImageView == null) {
            if (splashListener != null && splashListener.get() != null) {
                splashListener.get().onAdError(new AdError(20002, "图片素材渲染失败"));
            }
        } else {
            adImageView.setVisibility(View.VISIBLE);
            ImageConfig imageConfig = new ImageConfig.Builder(context)
                    .url(adData.getImageInfo().getImageUrl()).build();
            AppRuntime.getInstance().imageLoader.load(imageConfig, new IImageCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    adImageView.setImageBitmap(bitmap);
                    if (splashListener != null && splashListener.get() != null) {
                        splashListener.get().onAdShow(container);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (splashListener != null && splashListener.get() != null) {
                        splashListener.get().onAdError(new AdError(20002, "图片素材渲染失败"));
                    }
                }
            });
        }
    }

    public final void setSplashListener(SplashListener splashListener) {
        this.splashListener = new WeakReference<>(splashListener);
    }

    /**
     * Only PREPARED and COVERED change readiness, and ERROR reports error 20003; the other states
     * are only logged.
     */
    public final void onPlayerStateChange(PlayerState state) {
        SdkLog.d("Splash-Player", "onStateChange state = " + state.name());
        switch (state) {
            case PREPARED:
                SdkLog.d("Splash-Player", "视频准备完成");
                videoPrepared = true;
                onRenderReady();
                break;
            case COVERED:
                SdkLog.d("Splash-Player", "视频封面准备完成");
                videoCoverReady = true;
                onRenderReady();
                break;
            case STARTED:
                SdkLog.d("Splash-Player", "视频起播");
                break;
            case PAUSED:
                SdkLog.d("Splash-Player", "视频暂停");
                break;
            case STOPPED:
                SdkLog.d("Splash-Player", "视频停止");
                break;
            case COMPLETED:
                SdkLog.d("Splash-Player", "视频完播");
                break;
            case ERROR:
                SdkLog.d("Splash-Player", "视频出错");
                if (splashListener != null && splashListener.get() != null) {
                    splashListener.get().onAdError(new AdError(20003, "视频素材播放出错"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the countdown ends: stops and releases the video, reports the close monitors, then
     * notifies the listener that the ad has finished.
     */
    public final void onClose() {
        stopVideo();
        releaseVideo();
        ExposeReporter.flush();
        if (adData != null && adData instanceof UnifyAdInfo) {
            SdkLog.d("ExposeManager", "reportCloseEvent ... ");
            List<String> csmMonitorList = ((UnifyAdInfo) adData).getCsmMonitorList();
            List<String> urls = new ArrayList<>();
            if (csmMonitorList != null && csmMonitorList.size() > 0) {
                for (String url : csmMonitorList) {
                    // Each close monitor URL has its "__MTYPE__" placeholder replaced with
                    // "close". replaceAll treats the pattern as a regex, and underscores are
                    // literal in it. An empty or null list still reports an empty list.
                    urls.add(url.replaceAll("__MTYPE__", "close"));
                }
            }
            ExposeReporter.report(urls);
        }
        notifyFinish();
    }

    /**
     * False when the ad has no video info or an empty URL; adData must be non-null.
     */
    private boolean hasVideo() {
        return adData.getVideoInfo() != null && !TextUtils.isEmpty(adData.getVideoInfo().getUrl());
    }

    public final void stopVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    public final void releaseVideo() {
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * The countdown length comes from the ad, with 5 used when the value is zero or negative: 0
     * gives 5, and 3 gives 3.
     */
    private void startCountDown() {
        if (countDown == null) {
            int countdownSeconds = CountDownUtil.getCountDownSeconds(adData);
            int countDownInit;
            if (countdownSeconds <= 0) {
                countDownInit = 5;
            } else {
                countDownInit = countdownSeconds;
            }
            countDown = new CountDownComponent(countDownText, countDownInit,
                    new CountDownComponent.OnCountdownEnd() {
                        @Override
                        public void onEnd() {
                            onClose();
                        }
                    },
                    new CountDownComponent.OnCountdownTick() {
                        @Override
                        public void onTick() {
                            if (splashListener != null && splashListener.get() != null) {
                                splashListener.get();
                            }
                        }
                    });
        }
        CountDownComponent component = countDown;
        SdkLog.d("CountDownComponent", "startCountDown: mCurrentCount = " + component.currentCount
                + ", mIsTimerStarted = " + component.timerStarted + ", mCountDownTimer = " + component.timer);
        // The guard keeps a re-attach from restarting a running timer. The view shows the full
        // initial count before the first tick.
        if (!component.timerStarted && component.timer != null) {
            component.countDownView.setText(String.valueOf(component.initialCount));
            component.timer.start();
            component.timerStarted = true;
        }
    }

    /**
     * Called on focus gain: resumes the existing timer and starts the video only if it isn't
     * already playing.
     */
    public final void resumePlay() {
        if (countDown != null) {
            CountdownTimer timer = countDown.timer;
            if (timer != null) {
                timer.resume();
            }
        }
        SdkLog.d("Splash-Player", "playStart");
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * Called on focus loss: pauses the countdown and the video together so neither runs out while
     * hidden.
     */
    public final void pausePlay() {
        if (countDown != null) {
            countDown.pause();
        }
        SdkLog.d("Splash-Player", "playPause");
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Pauses and resumes playback on window focus changes.
     * ViewTreeObserver.addOnWindowFocusChangeListener is only available from JELLY_BEAN_MR2 on.
     */
    private void addWindowFocusListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            container.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Called only from the detach handler, after the same API-level check.
     */
    private void removeWindowFocusChangeListener() {
        container.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
    }

    /**
     * Single point where onFinish is sent; reached from onClose, from a click without lifecycle
     * registration, and from the matching activity resuming.
     */
    public final void notifyFinish() {
        if (splashListener != null && splashListener.get() != null) {
            splashListener.get().onFinish();
        }
    }

    /**
     * Sets needCloseAd for the lifecycle callbacks. When extra info and APK info exist, it opens
     * the download screen. With extra info but no APK info, it tries the deep link first, then the
     * landing page. Any other case reports only a click.
     */
    public final void handleAdClick() {
        if (adData == null || !(adData instanceof UnifyAdInfo)) {
            return;
        }
        needCloseAd = true;
        UnifyAdInfo adInfo = (UnifyAdInfo) adData;
        Map<String, Object> extraInfoMap = adInfo.getExtraInfo();
        if (extraInfoMap != null && !extraInfoMap.isEmpty()) {
            AdApkInfo apkInfo = adInfo.getAdApkInfo();
            if (apkInfo != null) {
                DownloadDataFilter filter = new DownloadDataFilter(adInfo, apkInfo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filter);
                Intent intent = new Intent();
                intent.setData(Uri.parse("fanti://download"));
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and starting an activity from a non-Activity context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final Context context = this.context;
                intent.setComponent(new ComponentName(context, "com.ixvovo.openadsdk.download.DownloadAppActivity"));
                context.startActivity(intent);
                ExposeReporter.flush();
                ExposeReporter.reportDeepLink(adInfo);
            } else {
                String deepLinkUrl = adInfo.getDpUrl();
                String landingPageUrl = adInfo.getLdpUrl();
                if (TextUtils.isEmpty(deepLinkUrl)) {
                    if (!TextUtils.isEmpty(landingPageUrl)) {
                        AdUtils.openLandingPage(landingPageUrl);
                        ExposeReporter.flush();
                        ExposeReporter.reportClick(adInfo);
                        return;
                    }
                } else {
                    // If there is a deep link, it is tried first; a successful open reports a
                    // deep-link event, then falls through to the click report at the end.
                    boolean forwardSucceed = AdUtils.openDeepLink(context, deepLinkUrl);
                    Log.d("ClickProcessor", "forwardToDeepLink: forwardSucceed = " + forwardSucceed);
                    if (forwardSucceed) {
                        ExposeReporter.flush();
                        ExposeReporter.reportDeepLink(adData);
                    }

                    // The landing page is used only when the deep link failed and a landing URL
                    // exists; that path reports its own click and returns.
                    if (!forwardSucceed && !TextUtils.isEmpty(landingPageUrl)) {
                        AdUtils.openLandingPage(landingPageUrl);
                        ExposeReporter.flush();
                        ExposeReporter.reportClick(adInfo);
                        return;
                    }
                }
            }
        }
        // Reached after a download launch, after a successful deep link, when no extra info
        // exists, or when neither URL is set.
        ExposeReporter.flush();
        ExposeReporter.reportClick(adData);
    }

    /**
     * Acts only on the first click. It cancels a running timer and clears the end listener so
     * onClose cannot fire later, then stops and releases the video. countDown must already exist,
     * which needs the container to have been attached.
     */
    public final void notifyViewClick() {
        SdkLog.d("SplashTemplate", "notifyViewClick: mClickedOnce = " + clickedOnce + "mAdClickable = " + adClickable);
        if (!clickedOnce) {
            clickedOnce = true;
            if (adClickable) {
                CountDownComponent component = countDown;
                if (component.timerStarted) {
                    CountdownTimer timer = component.timer;
                    if (timer != null) {
                        timer.cancel();
                        component.timerStarted = false;
                    }
                }
                component.endListener = null;
                stopVideo();
                releaseVideo();
            }
        }
    }

    /**
     * Static accessor that delegates to the private startCountDown.
     */
    public static void startCountDown(SplashTemplate splash) {
        splash.startCountDown();
    }

    /**
     * Static accessor that delegates to the private addWindowFocusListener.
     */
    public static void addWindowFocusListener(SplashTemplate splash) {
        splash.addWindowFocusListener();
    }

    /**
     * Static accessor that delegates to the private setDspName.
     */
    public static void setDspName(SplashTemplate splashTemplate, String displayName) {
        splashTemplate.setDspName(displayName);
    }
}
