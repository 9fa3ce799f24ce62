package com.zenvero.advista.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.LogParams;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.view.BaseAdView;
import com.zenvero.advista.mob.view.ViewListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.ViewVisibilityChecker;

import java.lang.ref.WeakReference;

/**
 * SDK 渲染的广告：请求、加载成功后把 AdControllerProxy 交给媒体，展示、曝光、点击与关闭
 */
public abstract class TemplateAd implements AdDataModel.LoadListener, ViewListener {
    public final Context context;
    public final String requestId;
    public final AdLoadParams loadParams;
    public final BidRequestEntity.SpaceScene scene;
    public AdListener adListener;
    public Activity activity;
    public WeakReference activityRef;
    public final LogDataProxy logDataProxy;
    public AdDataModel dataModel;
    public AdDataProxy dataProxy;
    public AdDealProxy dealProxy;
    public BaseAdView adView;
    public boolean ready;
    public boolean shown;
    public boolean started;
    public boolean closed;
    public boolean destroyed;
    public long loadTime;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public final Handler handler = new Handler(Looper.getMainLooper());

    TemplateAd(Context context, String requestId, AdLoadParams loadParams, AdListener adListener,
               BidRequestEntity.SpaceScene scene) {
        this.context = context;
        this.requestId = requestId;
        this.loadParams = loadParams;
        this.adListener = adListener;
        this.scene = scene;
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.logDataProxy = new LogDataProxy(context);
        this.logDataProxy.put("spos_id", loadParams.sposId);
        this.logDataProxy.put("spos_type", "" + scene.ordinal());
        this.logDataProxy.put("c_request_id", requestId);
    }

    public void load() {
        dataModel = new AdDataModel(context, requestId, loadParams.sposId, scene, loadParams.width, loadParams.height,
                logDataProxy, Constant.LOAD_TIMEOUT, adListener);
        dataModel.load(this);
    }

    @Override
    public void onLoadSuccess(AdDataProxy adProxy) {
        if (destroyed) {
            return;
        }
        dataProxy = adProxy;
        ready = true;
        loadTime = System.currentTimeMillis();
        logDataProxy.putAdData(adProxy);
        if (adListener != null) {
            adListener.onAdLoaded(new AdControllerProxy(this));
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (!destroyed && adListener != null) {
            adListener.onLoadError(code, message);
        }
    }

    /** 可展示：已加载、未销毁、未展示过，且加载后未超过 Constant.CACHE_EXPIRE_TIME 秒 */
    final boolean checkShow() {
        int code = 0;
        if (destroyed || !ready || dataProxy == null) {
            code = 70001;
        } else if (shown) {
            code = 70002;
        } else if (System.currentTimeMillis() - loadTime > Constant.CACHE_EXPIRE_TIME * 1000L) {
            ready = false;
            code = 70003;
        }
        if (code != 0) {
            LogUtils.reportError(context, logDataProxy.getParams(), code);
            if (adListener != null) {
                adListener.onShowError(code, ErrorMsg.getErrorMsg(code));
            }
        }
        return code == 0;
    }

    public void show(Activity activity) {
        if (!checkShow()) {
            return;
        }
        this.activity = activity;
        prepareView();
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShown();
    }

    public void show(ViewGroup container) {
        if (!checkShow()) {
            return;
        }
        if (container.getContext() instanceof Activity) {
            this.activity = (Activity) container.getContext();
        }
        prepareView();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShown();
    }

    public void prepareView() {
        if (adView == null && dataProxy != null) {
            adView = new BaseAdView(activity != null ? activity : context, dataProxy, this);
            adView.closeView.setOnClickListener(v -> close());
        }
    }

    private void onShown() {
        shown = true;
        AdUnshownLruCache.INSTANCE.add(new AdUnshownLruCache.TemplateAdEntry(this));
        onFeedsShown();
        onStart();
    }

    /** 视图已交给媒体或已放上屏幕：开始处理点击，回调 onAdShow，等待曝光 */
    public void onFeedsShown() {
        if (started || destroyed) {
            return;
        }
        started = true;
        Activity act = activity != null ? activity : activityRef != null ? (Activity) activityRef.get() : null;
        if (act != null) {
            dealProxy = new AdDealProxy(act, dataProxy, dataModel, logDataProxy);
        }
        LogUtils.reportStatus(context, 7, 0, 0, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
        checkExposure();
    }

    /** 展示后的计时（开屏倒计时、关闭按钮延时、激励时长） */
    void onStart() {
    }

    void onTick(int remaining) {
    }

    void onCountdownEnd() {
    }

    final void startCountdown(int seconds) {
        onTick(seconds);
        if (seconds <= 0) {
            onCountdownEnd();
        } else {
            handler.postDelayed(() -> startCountdown(seconds - 1), 1000L);
        }
    }

    public final void checkExposure() {
        if (destroyed || adView == null || dataModel == null || dataModel.exposed) {
            return;
        }
        if (ViewVisibilityChecker.isVisible(adView)) {
            dataModel.reportExposure(adView.getWidth(), adView.getHeight());
        } else {
            handler.postDelayed(this::checkExposure, 500L);
        }
    }

    public void close() {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        removeView();
        activity = null;
        LogUtils.reportStatus(context, 7, 2, 0, "");
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        removeView();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (dealProxy != null) {
            dealProxy.release();
            dealProxy = null;
        }
        if (dataModel != null) {
            dataModel.loadListener = null;
        }
        AdUnshownLruCache.INSTANCE.remove(this);
        activity = null;
    }

    private void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    private void click(LogParams.ClickScene clickScene) {
        if (destroyed || dataModel == null) {
            return;
        }
        if (!dataModel.exposed && adView != null) {
            dataModel.reportExposure(adView.getWidth(), adView.getHeight());
        }
        LogUtils.reportEvent(logDataProxy.getParams(), 8, 1, 0, 0, context);
        if (dealProxy != null) {
            dealProxy.handleClick(downX, downY, upX, upY);
        }
        logDataProxy.put("click_scene", clickScene.value);
        dataModel.handleClick(downX, downY, upX, upY);
    }

    @Override
    public void onClick() {
        click(LogParams.ClickScene.USER_CLICK);
    }

    @Override
    public void onShake() {
        click(LogParams.ClickScene.USER_SHAKE);
    }

    @Override
    public void onContainerSmall() {
    }

    @Override
    public void onTouchDown(int x, int y) {
        downX = x;
        downY = y;
    }

    @Override
    public void onTouchUp(int x, int y) {
        upX = x;
        upY = y;
    }

    @Override
    public void onViewDetached() {
    }
}
