/*
 * Loads one native feed ad for an ad slot, gives the caller an ad object that exposes its material
 * and bidding hooks, and then drives impression, click and shake handling on a view the caller
 * supplies. loadAd keeps only the first ad from a successful response, creates a fresh responseId
 * and seeds both static flag maps with false under that id. Registering interaction on the
 * returned object hops to the main thread and calls renderAd. renderAd adds the shake icon and
 * sensor when the looked-up sensitivity is positive, waits for a layout pass with a visible
 * container to report the impression, and binds touch listeners. Touch and shake handlers check
 * and flip the shared click flag before reporting, and destroyPage removes the map entries,
 * detaches listeners and clears the instance fields.
 */
package com.bririvan.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.click.AdConfigHelper;
import com.bririvan.sdk.click.ShakeSensor;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.ad.FeedMaterial;
import com.bririvan.sdk.ad.NativeAdImpl;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.tracking.AdStateProvider;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the state of one ad slot: codeId is fixed from the config at construction, while the view,
 * listener, shake and ad fields are filled by the load callback, by interaction registration and
 * by renderAd.
 */
public class NativeFeedAdRenderer extends AdRequester {

    public View adContainer;             // 当前原生广告承载View
    /**
     * Filled by renderAd from AdConfigHelper; supplies the shake sensitivity and the
     * isAppEvokeOptimization flag read on every click and shake, and stays null until renderAd
     * runs.
     */
    public AdStateProvider viewState;     // 控制交互状态对象
    /**
     * Recreated on each renderAd call; a touch down writes the finger position into it, a shake
     * resets it and sets action type 2, and the reporting calls read it.
     */
    public AdActionInfo adActionInfo;                         //上报动作需要收集的信息
    /**
     * Created only when sensitivity is above zero; stopShake nulls it, after which startShake and
     * pauseShake do nothing.
     */
    public ShakeSensor shakeController; // 摇一摇检测对象

    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad adData;            // 广告返回数据实体类
    /**
     * Replaced with a new id on every successful load and used as the key into exposureFlags and
     * clickFlags; destroyPage resets it to the empty string after removing its entries.
     */
    public String responseId = "";                          // 广告标识,多个广告视图生成的广告都有唯一responseId 标识
    public DMNativeAd.NativeAdListener adListener;                 // 暴露给用户回调
    /**
     * Registered only when shake is enabled; releaseResources unregisters it and sets it to null,
     * so it is removed at most once.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener focusListener; // 全局页面焦点状态监听
    public long responseTime = 0;                  //广告加载成功返回的应答时间


    public Context context;
    public DMAdConfig adConfig;//广告扩展配置
    public View shakeView; //摇一摇图标对象
    public ImageView shakeImage; //摇一摇图标
    /**
     * Set to true when sensitivity is zero or below, which turns startShake into a no-op even if a
     * controller existed.
     */
    public boolean shakeDisabled = false;//是否关闭摇一摇

    /**
     * Filled from the success callback and passed with codeId to the config lookups for
     * interaction state and click reporting.
     */
    public int dspId = 0;
    public String codeId = ""; // 广告位id

    // 静态 Map 存储曝光和点击状态
    public static Map<String, Boolean> exposureFlags = new ConcurrentHashMap<>();
    /**
     * Both maps are static, so they are shared by every renderer instance and keyed by responseId;
     * false means not yet reported, true means already reported, and a missing key means the
     * handlers report nothing.
     */
    public static Map<String, Boolean> clickFlags = new ConcurrentHashMap<>();

    /**
     * codeId is read from adConfig here, so a null adConfig fails construction with a
     * NullPointerException.
     */
    public NativeFeedAdRenderer(Context _context, DMAdConfig adConfig) {
        super(_context);
        this.context = _context;
        this.adConfig = adConfig;
        codeId = adConfig.getCodeId();
    }

    /**
     * The ad object reaches the caller only through loadNativeAdListener; every failure path,
     * including exceptions inside the success handling, ends in onFailed, and a null listener
     * silently drops the result.
     */
    public void loadAd(
            DMLoadNativeAdListener loadNativeAdListener) {
        // The impression description sent with the request comes from a cache keyed by this slot's
        // codeId.
        DMAdsApi.RTBAdsRequest.Impression impressionDataByCache = ImpressionCache.getInstance().getImpression(codeId);
        requestAd(
                context,
                impressionDataByCache,
                adConfig.getRequestId(),
                new AdRequestCallback() {

                    @Override
                    public void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> adData, int dspId) {
                        try {
                            // The response time is captured before any parsing and later passed to
                            // reportImpression.
                            responseTime = getCurrentTime();
                            //生成唯一responseId,作为用户交互数据缓存唯一标识
                            responseId = ViewUtils.newRequestId();
                            Logger.info(getLogTag() + "广告请求成功的时间: " + responseTime + " ms,responseId : " + responseId);
                            if (adData != null && adData.size() > 0) {
                                // Only index 0 is used; a response with three ads still yields a
                                // single ad object, and the other two are ignored.
                                NativeFeedAdRenderer.this.adData = adData.get(0);
                                NativeFeedAdRenderer.this.dspId = dspId;
                                if (NativeFeedAdRenderer.this.adData != null) {
                                    // 初始化暴露和点击状态
                                    exposureFlags.put(responseId, false);
                                    // Both entries have to exist, because the exposure and click
                                    // checks require containsKey; without them the ad would never
                                    // report an impression or a click.
                                    clickFlags.put(responseId, false);
                                    //原生广告处理，需要实现和用户交互的一些接口
                                    NativeAdImpl nativeFeedAdImpl = new NativeAdImpl() {

                                        // Stores the caller's container and listener in the outer
                                        // fields that renderAd and every later callback read, then
                                        // runs renderAd on the main thread because it adds views
                                        // and listeners to the view tree.
                                        @Override
                                        public void registerNativeAdInteraction(Context context, View adContainerView, List<View> clickViews, DMNativeAd.NativeAdListener nativeAdListener) {
                                            try {
                                                Logger.info(getLogTag() + "注册交互事件");
                                                adContainer = adContainerView;
                                                adListener = nativeAdListener;
                                                if (context != null) {
                                                    if (ViewUtils.isMainThread()){
                                                        renderAd(context,clickViews);
                                                    }else {
                                                        Runnable r = () -> renderAd(context,clickViews);
                                                        // Off the main thread, the Activity's runOnUiThread
                                                        // is preferred, then the SDK's shared main handler,
                                                        // and only if that is null a new Handler on the main
                                                        // looper.
                                                        if (context instanceof Activity) {
                                                            Activity activity = (Activity) context;
                                                            activity.runOnUiThread(r);
                                                        } else if (SdkHelper.getMainHandler() != null) {
                                                            SdkHelper.getMainHandler().post(r);
                                                        } else {
                                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                                            mainHandler.post(r);
                                                        }
                                                    }
                                                } else {
                                                    Logger.error(getLogTag() + "注册交互事件传入的Context为null");
                                                }
                                            } catch (Throwable t) {
                                                Logger.error(getLogTag() + "注册交互事件异常 : " + t);
                                            }
                                        }
                                        // Builds a new FeedMaterial on each call from the stored
                                        // ad; if any getter throws, the exception is logged and
                                        // the partly filled material is still returned rather than
                                        // null.
                                        @Override
                                        public DMFeedMaterial getNativeResponse() {
                                            FeedMaterial feedMaterial = new FeedMaterial();
                                            try {
                                                int creativeTypeValue = NativeFeedAdRenderer.this.adData.getCreativeTypeValue();
                                                // creativeTypeValue 2 and 4 pass through unchanged,
                                                // and any other value, for example 3, becomes
                                                // material type 0.
                                                if (creativeTypeValue == 2) {
                                                    feedMaterial.setMaterialType(2);
                                                } else if (creativeTypeValue == 4) {
                                                    feedMaterial.setMaterialType(4);
                                                } else {
                                                    feedMaterial.setMaterialType(0);
                                                }
                                                feedMaterial.setAdSource(NativeFeedAdRenderer.this.adData.getAdSource());
                                                feedMaterial.setAppName(NativeFeedAdRenderer.this.adData.getAppName());
                                                feedMaterial.setAppPackageName(NativeFeedAdRenderer.this.adData.getPackageName());
                                                feedMaterial.setAppVersion(NativeFeedAdRenderer.this.adData.getAppVersion());
                                                feedMaterial.setAppDeveloper(NativeFeedAdRenderer.this.adData.getDeveloper());
                                                feedMaterial.setAppSize(NativeFeedAdRenderer.this.adData.getAppSize());
                                                feedMaterial.setAppPrivacyUrl(NativeFeedAdRenderer.this.adData.getAppPrivacy());
                                                feedMaterial.setAppPermissionUrl(NativeFeedAdRenderer.this.adData.getAppPermission());
                                                feedMaterial.setAppIntroductionUrl(NativeFeedAdRenderer.this.adData.getIntroduction());
                                                DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = NativeFeedAdRenderer.this.adData.getMaterial();
                                                feedMaterial.setTitle(material.getTitle());
                                                feedMaterial.setDesc(material.getDescription());
                                                feedMaterial.setAdWords(material.getAdWords());
                                                feedMaterial.setImgUrlList(material.getImgUrlsList());
                                                feedMaterial.setAdLogoUrl(material.getIconUrl());
                                                feedMaterial.setWidth(material.getWidth());
                                                feedMaterial.setHeight(material.getHeight());
                                                feedMaterial.setVideoUrl(material.getVideoUrl());
                                                feedMaterial.setVideoCover(material.getVideoCover());
                                                feedMaterial.setVideoDuration(material.getVideoDuration());
                                                //点击行为类型
                                                if (!TextUtils.isEmpty(NativeFeedAdRenderer.this.adData.getDeeplinkUrl())){
                                                    // Action type follows a fixed precedence: a
                                                    // non-empty deeplink gives 3, else a non-empty
                                                    // download URL gives 2, else a mini app with both
                                                    // name and path gives 4, else 1; an ad with both a
                                                    // deeplink and a download URL gets 3, and one with a
                                                    // mini app name but an empty path gets 1.
                                                    feedMaterial.setAdActionType(3);
                                                } else if (!TextUtils.isEmpty(NativeFeedAdRenderer.this.adData.getDownloadUrl())) {
                                                    feedMaterial.setAdActionType(2);
                                                } else if (!TextUtils.isEmpty(NativeFeedAdRenderer.this.adData.getMiniAppName())
                                                        && !TextUtils.isEmpty(NativeFeedAdRenderer.this.adData.getMiniAppPath())) {
                                                    feedMaterial.setAdActionType(4);
                                                } else {
                                                    feedMaterial.setAdActionType(1);
                                                }
                                                Logger.info(getLogTag() + "原生广告数据 : " + feedMaterial);
                                            } catch (Throwable t) {
                                                Logger.error(getLogTag() + "自渲染数据组装异常 : " + t);
                                            }
                                            return feedMaterial;
                                        }

                                        @Override
                                        public long getBidPrice() {
                                            return NativeFeedAdRenderer.this.adData.getBidPrice();
                                        }

                                        @Override
                                        public void biddingSuccess(long highestLosePrice) {
                                            // A won auction reports the ad's win notice URL list
                                            // together with the highest losing price.
                                            if (NativeFeedAdRenderer.this.adData != null) {
                                                AdTrackingReporter.reportBiddingWinUrls(NativeFeedAdRenderer.this.adData.getWinNoticeUrlList(), highestLosePrice, getLogTag());
                                            } else {
                                                Logger.error(getLogTag() + "DMAdData对象为空,竞价成功无法上报");
                                            }
                                        }

                                        @Override
                                        public void biddingFailed(long highestWinPrice, DMAdBiddingCode winReason) {
                                            // A lost auction reports the ad's single loss URL
                                            // together with the highest winning price and the
                                            // reason code.
                                            if (NativeFeedAdRenderer.this.adData != null) {
                                                AdTrackingReporter.reportBidding(NativeFeedAdRenderer.this.adData.getLnurl(), highestWinPrice, winReason, getLogTag());
                                            } else {
                                                Logger.error(getLogTag() + "DMAdData对象为空,竞价失败无法上报");
                                            }
                                        }

                                        //释放资源，移除交互事件
                                        @Override
                                        public void destroy() {
                                            // Releasing the ad object tears down the whole
                                            // renderer state, including this responseId's entries
                                            // in the shared maps.
                                            NativeFeedAdRenderer.this.destroyPage();
                                        }

                                    };
                                    // onSuccess is called inside the try block, so an exception
                                    // thrown by the caller's listener is caught below and turned
                                    // into an onFailed call.
                                    if (loadNativeAdListener != null) {
                                        loadNativeAdListener.onSuccess(nativeFeedAdImpl);
                                    }
                                } else {
                                    // Reached when the list is non-empty but its first element is
                                    // null.
                                    if (loadNativeAdListener != null) {
                                        loadNativeAdListener.onFailed(
                                                ErrorResult.reqFail(), getLogTag() + "广告内容为空");
                                    }
                                }
                            } else {
                                // Reached when the response list is null or empty.
                                if (loadNativeAdListener != null) {
                                    loadNativeAdListener.onFailed(
                                            ErrorResult.reqFail(), getLogTag() + "数据为空");
                                }
                            }
                        } catch (Throwable t) {
                            // Any Throwable from parsing, building the ad object or the caller's
                            // onSuccess is reported with the generic request-failure code and the
                            // exception text.
                            if (loadNativeAdListener != null) {
                                loadNativeAdListener.onFailed(
                                        ErrorResult.reqFail(), getLogTag() + "数据请求出错 : " + t);
                            }
                        }
                    }


                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // Request failures from the base class pass through with their original
                        // code and message.
                        if (loadNativeAdListener != null) {
                            loadNativeAdListener.onFailed(
                                    errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    public String getLogTag() {
        // Fixed prefix added to every log line this class writes.
        return "示例广告->自渲染信息流->";
    }

    /**
     * Must run on the main thread after adContainer has been set; it sets up shake first, then the
     * impression listener, then touch handling, and any exception stops the remaining steps.
     */
    public final void renderAd(Context context, List<View> clickViews) {
        try {
            // A fresh action record is created even when the null check below returns early.
            adActionInfo = new AdActionInfo();
            if (adContainer == null || context == null) {
                Logger.error(getLogTag() + "信息流自渲染View获取为空");
                return;
            }
            //初始化当前广告的交互状态
            viewState = AdConfigHelper.getTargetConfig(20005, dspId, codeId, getLogTag());
            // Sensitivity above zero enables the shake icon, the sensor and the focus listener;
            // zero or less skips all three and sets shakeDisabled instead.
            int sensitivity = viewState.getSensitivity();
            //添加摇一摇视图
            if (sensitivity > 0) {
                if (adContainer instanceof ViewGroup) {
                    ViewGroup adParentView = (ViewGroup) adContainer;
                    if (adParentView != null) {
                        // Inflated with a null root and attachToRoot false, so addView gives the
                        // icon the container's default layout params.
                        shakeView = LayoutInflater.from(context).inflate(R.layout.dm_ads_native_feed_shake, null, false);
                        if (shakeView != null) {
                            shakeImage = shakeView.findViewById(R.id.dm_ads_native_feed_shake_image);
                            adParentView.addView(shakeView);
                            ImageLoader.loadShakeGif(context, shakeImage);
                        } else {
                            Logger.error(getLogTag() + "摇一摇图片父布局View为空,无法添加摇一摇图标");
                        }
                    }
                }else {
                    // A container that is not a ViewGroup gets no icon, but the shake sensor below
                    // is still created.
                    Logger.error(getLogTag() + "用户传入的view不是ViewGroup,无法添加摇一摇图标");
                }
                // The callback handles a detected shake like a click: it reports once per
                // responseId and then opens the ad.
                shakeController = new ShakeSensor(context, adContainer, sensitivity, getLogTag(), () -> {
                    try {
                        adActionInfo.reset();
                        adActionInfo.setActionType(2);
                        Logger.error(getLogTag() + "触发摇一摇,判断是否需要回调,responseId = " + responseId + " -> " + (clickFlags != null ? clickFlags.toString() : "集合为空"));
                        // 检查点击状态，避免重复回调
                        if (clickFlags != null && clickFlags.containsKey(responseId) && !clickFlags.get(responseId)) {
                            // The flag flips before any reporting, so a second shake on the same
                            // responseId skips both the callback and the report.
                            clickFlags.put(responseId, true);
                            //摇一摇被点击同时视为广告被点击,视为广告点击动作上报
                            if (AdConfigHelper.checkClickConfig(codeId, dspId, 20005, getLogTag())) {
                                if (adListener != null) {
                                    adListener.onAdClick();
                                    //上报点击动作
                                    AdTrackingReporter.reportClick(this.context, adData, adActionInfo, getLogTag());
                                }
                            } else {
                                AdTrackingReporter.reportClickUnflagged(this.context, adData, adActionInfo, getLogTag());
                            }
                        }
                        //点击之后直接调起相应的广告动作,需要参考云端的配置
                        boolean isAutoOpen = false;
                        // openAd runs on every shake, even after the click was already reported,
                        // and isAutoOpen stays false while viewState is null.
                        if (viewState != null){
                            isAutoOpen = viewState.isAppEvokeOptimization();
                        }
                        //处理广告点击行为
                        AdClickHelper.openAd(context, adData, isAutoOpen, false);
                    } catch (Throwable t) {
                        Logger.error(getLogTag() + "触发摇一摇功能处理异常: " + t);
                    }
                });
                // Focus gained with the container visible resumes shake detection and focus lost
                // with it visible pauses it; in either case an invisible container releases the
                // focus listener and the sensor for good.
                focusListener = hasFocus -> {
                    try {
                        if (focusListener ==null){
                            return;
                        }
                        // 检查View是否可见
                        boolean isAdContainerVisible = ViewUtils.isViewVisible(adContainer,getLogTag() + "焦点发生变化");
                        Logger.info(getLogTag() + "======页面焦点发生变化====== " + hasFocus + " ,View是否可见: " + isAdContainerVisible);
                        if (hasFocus) {
                            if (isAdContainerVisible) {
                                startShake(); // 恢复摇动检测
                            } else {
                                // View不可见，释放资源
                                releaseResources();
                            }
                        } else {
                            if (isAdContainerVisible) {
                                pauseShake();
                            } else {
                                releaseResources();
                            }
                        }
                    } catch (Throwable t) {
                        Logger.error(getLogTag() + "广告监测焦点出现异常 : " + t);
                    }
                };
                // 设置焦点变化监听
                adContainer.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            } else {
                Logger.error(getLogTag() + "关闭陀螺仪功能");
                shakeDisabled = true;
            }
            // 设置全局布局监听以检测可见性
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs on each layout pass until the container has a visible area on screen and
                // its exposure flag is still false; for example, an ad laid out off screen keeps
                // waiting and reports once a later pass shows part of it.
                public void onGlobalLayout() {
                    try {
                        if (adContainer != null && adContainer.getGlobalVisibleRect(new Rect()) && exposureFlags != null && exposureFlags.containsKey(responseId) && !exposureFlags.get(responseId)) {
                            // Marking the flag and removing the listener first keeps later layout
                            // passes from reporting the impression again.
                            exposureFlags.put(responseId, true); // 标记为已曝光
                            // 移除监听器以避免重复触发
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // 启动摇动检测
                            startShake();
                            // 回调广告展示
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                            //上报展现动作
                            AdTrackingReporter.reportImpression(context, responseTime, adData, getLogTag());
                            // 更新广告视图尺寸
                            AdClickHelper.updateViewSize(context, adContainer, adActionInfo, getLogTag());
                            //页面被移除的监听
                            if (adConfig == null || adConfig != null && !adConfig.isCloseViewRemove()) {
                                // The detach listener is skipped only when adConfig exists and
                                // isCloseViewRemove returns true.
                                adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                                    @Override
                                    public void onViewAttachedToWindow(View v) {

                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        // Detaching the container from its window releases the
                                        // focus listener and the sensor and takes the shake icon
                                        // out of the container.
                                        try {
                                            Logger.error(getLogTag() + "当前页面被移除");
                                            if (adContainer != null) {
                                                // Removing itself first means a later attach and
                                                // detach cycle does not run this cleanup again.
                                                adContainer.removeOnAttachStateChangeListener(this);
                                            }
                                            //页面被移除,释放资源
                                            releaseResources();
                                            //尝试移除摇一摇的图标,假如之前有添加
                                            if (shakeView != null && adContainer != null && adContainer instanceof ViewGroup) {
                                                ViewGroup parent = (ViewGroup) adContainer;
                                                if (parent != null) {
                                                    parent.removeView(shakeView);
                                                    // Nulling the icon keeps destroyPage from trying to
                                                    // remove it a second time.
                                                    shakeView = null;
                                                }
                                            }
                                        } catch (Throwable t) {
                                            Logger.error(getLogTag() + "页面移除处理异常: " + t);
                                        }
                                    }

                                });
                            }

                        }
                    } catch (Throwable t) {
                        Logger.error(getLogTag() + "页面曝光出现异常 : " + t);
                        // Removing the listener after an exception stops the same failure from
                        // repeating on every layout pass.
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            //是否只给指定view设置点击事件
            if (adConfig != null && adConfig.isCloseNativeViewClick() && clickViews != null && clickViews.size() > 0) {
                //给指定view设置点击事件,不再设置整个信息流View点击
                Logger.debug(getLogTag() + "开始给指定view设置点击事件,不再设置整个信息流View点击");
                // The chosen views get handlers only when closeNativeViewClick is true and the
                // list is non-empty; with the flag true but an empty list, the whole container
                // gets the handler.
                for (int i=0;i < clickViews.size(); i++){
                    View view = clickViews.get(i);
                    bindTouchListener(context,view);
                }
            } else {
                bindTouchListener(context,adContainer);
            }
        } catch (Throwable t) {
            Logger.error(getLogTag() + "点击事件出现异常 : " + t);
        }
    }

    /**
     * setOnTouchListener replaces any touch listener already on the view, so the caller's own
     * touch handling on that view is lost.
     */
    public final void bindTouchListener(Context context,View adView){
        //View点击事件处理
        if (adView != null){
            adView.setOnTouchListener((v, event) -> {
                try {
                    int action = event.getAction();
                    // Returning true on ACTION_DOWN is what makes the view receive the matching
                    // ACTION_UP; the position is recorded only while the click is still
                    // unreported.
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (clickFlags != null && clickFlags.containsKey(responseId) && !clickFlags.get(responseId)) {
                            //记录触摸手指的按下位置
                            AdClickHelper.recordTouchPosition(context, adActionInfo, event);
                        }
                        return true;
                    } else if (action == MotionEvent.ACTION_UP) {
                        // On ACTION_UP the first tap per responseId flips the flag, records the
                        // click and calls onAdClick, while openAd runs on every tap.
                        Logger.error(getLogTag() + "触发点击事件,判断是否需要回调,responseId = " + responseId + " -> " + (clickFlags != null ? clickFlags.toString() : "集合为空"));
                        // 检查点击状态，避免重复回调
                        if (clickFlags != null && clickFlags.containsKey(responseId) && !clickFlags.get(responseId)) {
                            clickFlags.put(responseId, true);
                            //记录点击
                            AdClickHelper.recordAdClick(context, adActionInfo, event, adData, getLogTag());
                            // 调用 onAdClick
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                        }
                        //点击之后直接调起相应的广告动作,需要参考云端的配置
                        boolean isAutoOpen = false;
                        if (viewState != null) {
                            isAutoOpen = viewState.isAppEvokeOptimization();
                        }
                        AdClickHelper.openAd(context, adData, isAutoOpen, false);
                        return true;
                    }
                } catch (Throwable t) {
                    Logger.error(getLogTag() + "指定View触摸出现异常: " + t);
                }
                // Other actions such as move or cancel, and any exception, return false and leave
                // the event unconsumed.
                return false;
            });
        }
    }

    // 启动摇动检测
    public final void startShake() {
        //检测是否开启摇一摇检测
        if (!shakeDisabled && shakeController != null) {
            // Starts only when shake was not disabled by config and a controller still exists.
            shakeController.startListening();
        }
    }

    // 暂停摇动检测
    public final void pauseShake() {
        if (shakeController != null) {
            // Pausing keeps the controller, so a later startShake can resume it.
            shakeController.pauseListening();
        }
    }
    // 停止摇动检测
    public final void stopShake() {
        if (shakeController != null) {
            // The controller is nulled after stopping, so shake cannot be restarted without
            // running renderAd again.
            shakeController.stopListening();
            shakeController = null; // 清空对象
        }
    }

    //页面销毁,手动释放资源,移除多余占用
    public void destroyPage() {
        // Icon removal and releaseResources need adContainer, and the map removals need the
        // current responseId, so both happen before those fields are cleared.
        try{
            Logger.error( getLogTag() + "开始执行页面销毁");
            // 清理摇一摇视图
            if (shakeView != null && adContainer != null && adContainer instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) adContainer;
                if (parent != null) {
                    parent.removeView(shakeView);
                }
            }
            // 释放所有资源
            releaseResources();
            // 移除点击状态
            if (!TextUtils.isEmpty(responseId)) {
                // With these entries gone, touch and shake checks fail containsKey and stop
                // reporting, and a pending layout listener can no longer report an impression.
                if (clickFlags != null) {
                    clickFlags.remove(responseId);
                }
                // 移除曝光状态
                if (exposureFlags != null) {
                    exposureFlags.remove(responseId);
                }
                // Resetting after the removals means a repeat call skips the map step because the
                // id is empty.
                responseId = "";
            }
            // 清理各个变量
            adContainer = null;
            // Clearing these fields means a later ad action or report reads null values instead of
            // the destroyed ad.
            adConfig = null;
            adData = null;
            adActionInfo = null;
            adListener = null;
            responseTime = 0;
        }catch (Throwable t){
            Logger.error(getLogTag() + "页面销毁异常: "+t);
        }
    }

    // 统一资源释放方法，移除所有资源
    public final void releaseResources() {
        // Called from the focus listener, the detach listener and destroyPage; a second call does
        // nothing because the focus listener and the controller are already null.
        try {
            // 移除焦点变化监听
            if (adContainer != null && focusListener != null) {
                // The listener is unregistered before the field is nulled, since removal needs the
                // same instance that was added.
                adContainer.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                focusListener = null;
            }
            // 停止摇动检测
            stopShake();
        } catch (Throwable t) {
            Logger.error(getLogTag() + "清理资源异常: " + t);
        }
    }


}
