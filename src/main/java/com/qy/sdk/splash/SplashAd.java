/*
 * Drives one splash ad. The constructor gets an ad delegate from AdLoader, binds it to an ECPM bid
 * controller and registers this object with AdRegistry. The object then listens to that delegate's
 * events. Load, bid, show, click, install and close events arrive through onAdEvent, which reports
 * them to the controller and forwards rebuilt events to the app's listener. Failures go through a
 * main-looper handler, which either schedules a delayed re-show or ends the ad with status 8 and a
 * failure event. Showing happens in onVisible or onHidden, both gated by the controller's canShow,
 * and destroy tears down the handler queue, delegate, container and registrations.
 */
package com.qy.sdk.splash;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qy.sdk.init.AdCleanupManager;
import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.bidding.EcpmBidController;
import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.api.AdLifecycle;
import com.qy.sdk.core.api.AdViewDelegate;
import com.qy.sdk.core.base.AbstractAdView;
import com.qy.sdk.c.cache.HourlyDataCache;
import com.qy.sdk.core.common.AdRegistry;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.view.AdLoader;
import com.qy.sdk.view.AdLogoHelper;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public class SplashAd extends AbstractAdView implements AdListener, AdLifecycle {

    /**
     * Delegate that fetches and renders the ad. It is created once in the constructor and nulled
     * by destroy, after which price, readiness and visibility calls skip it.
     */
    public AdViewDelegate adView;
    /**
     * Overlay inflated lazily by addHotArea or addShakeArea and shared by both. Once it is
     * attached to the container, neither method adds it again.
     */
    public View hotAreaView;
    /**
     * Remaining retries. handleFailure retries while this is at least 0, and each retry message
     * decrements it. Starting from 1, a code 2001 failure is retried twice (1 to 0, then 0 to -1),
     * and the third failure ends the ad.
     */
    public int retryCount = 1;
    /**
     * Slot info and error captured from the latest failure event, read later by handleFailure on
     * the main looper.
     */
    public AdSlot adInfo;
    public AdError adError;
    /**
     * Main-looper handler that runs the failure path (message 102) and delayed retries (message
     * 770) one at a time.
     */
    public SplashHandler handler;

    public SplashAd(Activity activity, AdSlot adConfig, ViewGroup container,
                    View adView, boolean useDeeplink,
                    AdListener listener) {
        super(activity, adConfig, container, adView, useDeeplink, listener);
        // The controller exists before requestAd so it can be bound to the delegate at once;
        // requestAd returns null without an activity, and the controller is then bound to null.
        this.reporter = new EcpmBidController(activity, adConfig);
        this.handler = new SplashHandler(this);
        // 如果当前已有广告代理，则销毁
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }

        // 设置广告View的代理，用于获取和展示广告
        this.adView = requestAd();
        this.reporter.bindAdView(this.adView);
        // 注册当前广告的生命周期回调
        AdRegistry.getInstance().register(this);
    }

    /**
     * Posts to the main looper and holds the ad only weakly, so messages still queued after the ad
     * is collected are ignored instead of keeping it alive.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<SplashAd> splashRef;

        public SplashHandler(SplashAd splash) {
            super(Looper.getMainLooper());
            this.splashRef = new WeakReference<>(splash);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (splashRef == null) {
                return;
            }
            SplashAd currentAd = splashRef.get();
            if (currentAd == null) {
                return;
            }

            // Message 102 runs handleFailure. Message 770 consumes one retry and re-shows through
            // onHidden when foreground is set, otherwise through onVisible. It reuses the existing
            // delegate rather than requesting a new ad.
            switch (msg.what) {
                case 102: // 加载失败
                    SplashAd.onFailureMessage(currentAd);
                    break;
                case 770: // 重试
                    currentAd.retryCount--;
                    if (currentAd.handler != null) {
                        // Drops any other queued retry so one retry message causes one re-show.
                        currentAd.handler.removeMessages(770);
                    }
                    if (currentAd.foreground) {
                        currentAd.onHidden();
                    } else {
                        currentAd.onVisible();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加热区，按钮
     */
    private void addHotArea() {
        if (adConfig == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (container == null) {
            return;
        }
        if (adConfig.fullScreen == 1) { //如果是全屏,则不添加热区
            return;
        }
        // Returning when the overlay is already a child stops a second call from adding the same
        // view again, which addView would reject for a view that already has a parent.
        if (hotAreaView != null && container.indexOfChild(hotAreaView) >= 0) {
            return;
        }

        // Only non-full-screen slots with hotArea set get a bar 45dp high, inset 30dp on each side
        // and 40dp above the bottom. At density 3.0 that is 135px high, with 90px side margins and
        // a 120px bottom margin.
        if (adConfig.hotArea == 1) {
            if (hotAreaView == null) {
                hotAreaView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qy_hot_area, null);
            }
            FrameLayout frame = hotAreaView.findViewById(R.id.o_h_a);
            frame.setBackgroundResource(R.drawable.qy_splash_area_bg);
            TextView hotTxt = hotAreaView.findViewById(R.id.o_h_c_area);
            hotTxt.setVisibility(View.VISIBLE);
            int h = (int) (45.0f * Resources.getSystem().getDisplayMetrics().density);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            p.gravity = Gravity.BOTTOM;
            p.leftMargin = p.rightMargin = (int) (30.0f * Resources.getSystem().getDisplayMetrics().density);
            p.bottomMargin = (int) (40.0f * Resources.getSystem().getDisplayMetrics().density);

            this.container.addView(hotAreaView, p);
        }
    }

    /**
     * Shown only when fullScreen and shakeMode are both 1, while addHotArea needs fullScreen other
     * than 1, so for any config at most one of the two adds the overlay.
     */
    private void addShakeArea() {
        if (adConfig == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (container == null) {
            return;
        }
        if (hotAreaView != null && container.indexOfChild(hotAreaView) >= 0) {
            return;
        }
        if (adConfig.fullScreen == 1 && adConfig.shakeMode == 1) { //全屏且开启摇一摇时添加摇一摇区域
            if (hotAreaView == null) {
                hotAreaView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qy_hot_area, null);
            }
            FrameLayout frame = hotAreaView.findViewById(R.id.o_h_a);
            QYImageView shakeImage = hotAreaView.findViewById(R.id.o_h_s_area);
            shakeImage.setVisibility(View.VISIBLE);
            // The image is a 150dp square centred in a 205dp square frame anchored bottom-centre,
            // 40dp above the edge. At density 2.0 that is 300px inside 410px, 80px up.
            int w = (int) (150.0f * Resources.getSystem().getDisplayMetrics().density);
            // Reuses the image's inflated layout params, so the cast relies on its parent in the
            // layout being a FrameLayout.
            FrameLayout.LayoutParams shakeLp = (FrameLayout.LayoutParams) shakeImage.getLayoutParams();
            shakeLp.gravity = Gravity.CENTER;
            shakeLp.width = w;
            shakeLp.height = w;
            shakeImage.setLayoutParams(shakeLp);
            shakeImage.setImageUrl("https://cdn.adsdk.example/icon/shake.gif");
            shakeImage.setImageLoadListener(new QYImageView.ImageLoadListener() {
                @Override
                public void onLoadFailed() {
                }

                // The shake background is set only after the image loads; on failure the frame
                // keeps the background from its layout.
                @Override
                public void onLoadSucceeded() {
                    frame.setBackgroundResource(R.drawable.qy_splash_shake_bg);
                }
            });

            w = (int) (205.0f * Resources.getSystem().getDisplayMetrics().density);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, w);
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.bottomMargin = (int) (40.0f * Resources.getSystem().getDisplayMetrics().density);

            this.container.addView(hotAreaView, p);
        }
    }

    /**
     * Asks AdLoader for a delegate with this object as its listener. Only a non-null delegate
     * triggers the hourly cache fetch for the slot and source.
     */
    private AdViewDelegate requestAd() {
        if (activity == null) {
            return null;
        }

        // 获取广告View代理
        AdViewDelegate av = AdLoader.load(activity, this.container, this.foreground, adConfig, this);
        // 代理不为空时才记录请求
        if (av != null) {
            HourlyDataCache.getInstance().fetchAsyncWithMode(activity, adConfig.slotId, "2", adConfig.sourceId);
        }
        return av;
    }

    /**
     * Shared by onVisible and onHidden. It returns false when the container or activity is missing
     * or the controller refuses, and callers then skip notifying the delegate.
     */
    private boolean showAdView() {

        if (container == null || activity == null) {
            return false;
        }
        if (actionHandler == null) {
            // Created once and kept, so retries show the same container view.
            actionHandler = new AdContainerView(container.getContext(), 0, adConfig);
        }
        // 判断是否满足展示条件，不满足则不展示
        if (!reporter.canShow()) {
            onShowRejected();
            return false;
        }
        // 展示View
        actionHandler.show(container);
        return true;
    }

    /**
     * Static entry called from SplashHandler, so the failure path runs on the main looper.
     */
    private static void onFailureMessage(final SplashAd splash) {
        splash.handleFailure();
    }

    private void handleFailure() {
        // Either config flag enables retry. An actual retry also needs the stored error code to be
        // 2001, an OS level below API 30, and retryCount at least 0.
        boolean canRetry = adConfig.retryEnabled == 1 || adConfig.autoRetry == 1;
        // 配置了重试且错误码为2001时，延迟后重新展示
        if (canRetry &&
                adError != null &&
                adError.getCode() == 2001 &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && retryCount >= 0) {
            Logger.log("splash retrying" + " code-->" + adError.getCode() + " msg-->" + adError.getMessage());
            if (handler != null) {
                handler.removeMessages(770);
                // Replaces any pending retry, and the re-show runs 500 ms later.
                handler.sendEmptyMessageDelayed(770, 500);
            }
        } else {
            if (adError != null) {
                Logger.log((canRetry ? "splash retry end" : "splash no retry")
                        + " code-->" + adError.getCode() + " msg-->" + adError.getMessage());
            }
            // Terminal failure: status 8, the error and finish reported to the controller, and a
            // 102 event to the app. A default AdError and the configured slot are used when the
            // event carried none.
            status = 8;

            if (reporter != null) {
                reporter.reportError(adError != null ? adError : new AdError(), 0);
                reporter.reportFinish();
            }
            if (listener != null) {
                listener.onAdEvent(new AdEvent.AdEventBuilder(102)
                        .setAdInfo(adInfo != null ? adInfo : adConfig)
                        .setError(adError != null ? adError : new AdError()).build());
            }
            if (handler != null) {
                // Removes failure messages queued while this one ran, so they do not produce
                // further failure events.
                handler.removeMessages(102);
            }
        }
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        container.removeAllViews();
        container = null;
        listener = null;
        if (reporter != null) {
            reporter.reportError(new AdError(30002, "请求超时!"), 0);
        }
    }

    @Override
    public void onAdEvent(AdEvent baseEvent) {
        if (baseEvent == null) {
            return;
        }
        int event = baseEvent.getType();
        switch (event) {
            case 100: {
                if (reporter != null) {
                    reporter.reportLoad();
                }
                break;
            }
            case 101: {
                // Fill sets status 9 and reports a bid at the delegate's ECPM, or 0 without a
                // delegate. Losing the bid destroys this ad and sends a 102 failure with code
                // 20011 to the listener directly, bypassing the retry path.
                status = 9;
                int price = 0;
                if (adView != null) {
                    price = adView.getECPM();
                }
                if (reporter != null) {
                    reporter.reportBid(1, price);
                    if (reporter.isBidWon()) {
                        if (listener != null) {
                            listener.onAdEvent(new AdEvent.AdEventBuilder(101)
                                    .setAdInfo(adConfig).build());
                        }
                    } else {
                        // 广告未填充成功
                        destroy();
                        if (listener != null) {
                            listener.onAdEvent(new AdEvent.AdEventBuilder(102)
                                    .setAdInfo(adConfig)
                                    .setErrorInfo(20011, "没有广告填充").build());
                        }
                    }
                }
                break;
            }
            case 102: { // 加载失败，交由handler处理
                // Failures are stored and handled on the main handler. Removing queued 102
                // messages first collapses a burst of failures into one handleFailure run with the
                // latest error.
                adInfo = baseEvent.getAdInfo();
                adError = baseEvent.getError();
                if (handler != null) {
                    handler.removeMessages(102);
                    handler.sendEmptyMessage(102);
                }
                break;
            }
            case 103: {
                // Shown sets status 0 and shows the logo, and the overlay is added 35 ms later
                // from the container's queue. Render data binding, onShown and the 103 event need
                // both the listener and the container view.
                status = 0;
                //展示广告logo
                AdLogoHelper.getInstance().showDelayed(this.container, adConfig.logoImage, adConfig.logoText, adConfig.shakeMode);
                // 添加热区按钮
                if (container != null) {
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addHotArea();
                            addShakeArea();
                        }
                    }, 35);
                }
                if (listener != null && actionHandler != null) {
                    actionHandler.bindRenderData(baseEvent.getRenderData());
                    actionHandler.onShown();
                    listener.onAdEvent(new AdEvent.AdEventBuilder(103)
                            .setAdInfo(baseEvent.getAdInfo()).build());
                }
                break;
            }
            case 104: { // 点击
                // Clicks need both the container view and the delegate. The URL is built from the
                // delegate's ECPM, passed twice, plus this ad's bid price. The click is reported
                // first, and the app gets event 104 only when handleClick returns false.
                if (actionHandler == null || adView == null) {
                    return;
                }
                String adUrl = actionHandler.buildClickUrl(baseEvent.getClickData(), adView.getECPM(),
                        adView.getECPM(), getECPM());

                if (reporter != null) {
                    reporter.reportClick();
                }

                if (listener != null && !actionHandler.handleClick(adUrl)) {
                    listener.onAdEvent(new AdEvent.AdEventBuilder(104)
                            .setAdInfo(baseEvent.getAdInfo()).build());
                }
                break;
            }
            case 105: {
                if (actionHandler == null) {
                    return;
                }

                // The app gets event 105 only when handleInstall returns false.
                String adUrl = actionHandler.buildInstallUrl(baseEvent.getClickData());
                if (listener != null && !actionHandler.handleInstall(adUrl)) {
                    listener.onAdEvent(new AdEvent.AdEventBuilder(105)
                            .setAdInfo(baseEvent.getAdInfo()).build());
                }
                break;
            }
            case 112: {
                if (listener != null) {
                    listener.onAdEvent(new AdEvent.AdEventBuilder(112)
                            .setExtra(baseEvent.getExtra())
                            .setAdInfo(baseEvent.getAdInfo()).build());
                }
                break;
            }
            case 114: {
                // Close releases cleanup resources, the container view and the logo, then forwards
                // 114. The delegate, handler and registry entry stay until destroy.
                AdCleanupManager.getInstance().release();
                if (actionHandler != null) {
                    actionHandler.destroy();
                }
                AdLogoHelper.getInstance().remove();
                if (listener != null) {
                    listener.onAdEvent(new AdEvent.AdEventBuilder(114)
                            .setAdInfo(baseEvent.getAdInfo()).build());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setAdListener(AdListener adListener) {
    }

    /**
     * Activity create, start, stop and destroy callbacks do nothing here; only resume, visibility
     * and destroy reach the delegate.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void updateDownloadInfo(AdDownloadInfo adDownloadInfo) {
        if (adView != null) {
            adView.updateDownloadInfo(adDownloadInfo);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void destroy() {
        // Clearing the whole handler queue drops pending retry and failure messages, so no re-show
        // or failure event runs after teardown. Nulling delegate and container makes isReady false
        // and showAdView return false.
        super.destroy();
        AdCleanupManager.getInstance().release();
        if (actionHandler != null) {
            actionHandler.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        AdRegistry.getInstance().unregister(this);
        AdRegistry.getInstance().cleanup();
        AdLogoHelper.getInstance().remove();
    }

    /**
     * 获取渲染广告的价格
     */
    @Override
    public int getECPM() {
        // -1 means no controller; otherwise the controller's price, which click handling also puts
        // into the click URL.
        return reporter != null ? reporter.getPrice() : -1;
    }

    /**
     * 广告是否填充准备好
     */
    @Override
    public boolean isReady() {
        // False before a delegate exists and after destroy.
        return adView != null && adView.isReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onVisible() {
        // Status 1 makes this a no-op. Otherwise the base class is notified first, and the
        // delegate only when showAdView succeeds.
        if (status == 1) {
            return;
        }
        super.onVisible();
        // 展示广告
        if (!showAdView()) {
            return;
        }
        if (adView != null) {
            adView.onVisible();
        }
    }

    @Override
    public void onHidden() {
        // Same gating as onVisible; the retry handler takes this path when foreground is set.
        if (status == 1) {
            return;
        }
        super.onHidden();
        // 展示广告
        if (!showAdView()) {
            return;
        }
        if (adView != null) {
            adView.onHidden();
        }
    }

    /**
     * 设置二次确认下载监听器
     */
    @Override
    public void setDownloadConfirmListener(AdListener listener) {
        // Has no effect without a delegate, so it must be called between construction and destroy.
        if (adView != null) {
            adView.setDownloadConfirmListener(listener);
        }
    }
}
