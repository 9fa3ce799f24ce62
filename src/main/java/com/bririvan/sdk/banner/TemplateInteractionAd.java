/*
 * Requests one interstitial ad, wraps the first returned ad in a TemplateAd handle for the load
 * listener, and later renders, shows, tracks and tears that ad down. loadAd stores the ad, its
 * price and a locally made responseId. The caller then calls startRender, which posts renderAd: it
 * inflates the views, wires shake, touch, focus and exposure handlers, sizes the image and loads
 * it, and marks the handle ready on success. showInteractionAd puts the rendered rootView into an
 * InteractionDialog on the UI thread. The static exposureMap and clickMap, keyed by responseId and
 * shared by every instance, let the first exposure and first click of each response be reported
 * once.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.click.AdConfigHelper;
import com.bririvan.sdk.click.ShakeSensor;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.dialog.InteractionDialog;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.tracking.AdStateProvider;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聚合插屏广告请求器
 */
public class TemplateInteractionAd extends AdRequester {
    /**
     * Created only when a load returns a non-null first ad; the image-load success callback in
     * loadImage marks it ready.
     */
    public TemplateAd templateAd;

    public DMAdConfig config;

    public Context context;

    /**
     * Key into exposureMap and clickMap. It stays empty until a successful response and is reset
     * to empty by destroyAd.
     */
    public String responseId = "";

    /**
     * Replaced by each setupInteraction call; the shake and touch handlers fill it before click
     * reports, and destroyAd nulls it.
     */
    public AdActionInfo interactionState;
    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad;
    /**
     * Time of the successful response, used as the tracker's bid timestamp and passed along with
     * the impression report.
     */
    public long requestTimestamp = 0L;

    /**
     * These view fields are null until initViews runs inside renderAd.
     */
    public FrameLayout layoutContainer;
    public ImageView closeButton;
    public ImageView imageView;

    public LinearLayout shakeParent;

    public ImageView shakeImage;

    public TextView shakeText;

    /**
     * Set only when the configured shake sensitivity is above zero; releaseShake stops it and
     * nulls it.
     */
    public ShakeSensor shakeController;

    public ChannelAdTracker tracker;

    public View rootView;

    public DMTemplateAd.AdInteractionListener adListener;

    /**
     * DSP id returned with the ad list, used with codeId and 50001 for the click and shake config
     * lookups.
     */
    public int dspId = 0;

    public String codeId = "";

    /**
     * A false value means that response has not yet been exposed (or clicked); handlers act only
     * when the key exists and maps to false, then set it to true.
     */
    public static Map<String, Boolean> exposureMap = new ConcurrentHashMap<>();
    public static Map<String, Boolean> clickMap = new ConcurrentHashMap<>();

    /**
     * Set when sensitivity is zero or less, so onWindowFocusGained never starts the sensor.
     */
    public boolean shakeDisabled = false;

    /**
     * The listener reads this field and returns early once closeAd has nulled it, so a late focus
     * event does nothing.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;

    /**
     * Created lazily in showInteractionAd; closeAd dismisses it and nulls it, so the next show
     * builds a new one.
     */
    public InteractionDialog dialog;

    @Override
    public String getLogTag() {
        // Prefix for every log line, also passed to the helper and reporter calls.
        return "多盟->插屏->";
    }

    /**
     * config must be non-null because getCodeId is called on it right away. The tracker is preset
     * with the UNION_DOMOB dsp id, the code id and template id 50001, the same id used for config
     * lookups later.
     */
    public TemplateInteractionAd(Context context, DMAdConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        this.codeId = config.getCodeId();
        this.tracker = new ChannelAdTracker();
        tracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        tracker.setDmCodeId(config.getCodeId());
        tracker.setTemplateId(50001);
    }

    public void loadAd(final ChannelAdRequestListener aLoadListener) {
        // The impression for this request is taken from the cache by codeId.
        DMAdsApi.RTBAdsRequest.Impression impression = ImpressionCache.getInstance().getImpression(codeId);
        requestAd(context, impression, config.getRequestId(), new AdRequestCallback() {
            @Override
            public void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> aAdList, int aDspId) {
                try {
                    requestTimestamp = AdRequester.getCurrentTime();
                    if (tracker != null) tracker.setBidTs(requestTimestamp);
                    // The responseId is generated here rather than read from the response, so each
                    // successful load gets a fresh map key.
                    responseId = ViewUtils.newRequestId();
                    Logger.info(getLogTag() + "广告请求成功的时间: " + requestTimestamp + " ms,responseId : " + responseId);
                    // Only the first ad is used; a null or empty list ends in onFailed with
                    // "数据为空".
                    if (aAdList != null && aAdList.size() > 0) {
                        ad = aAdList.get(0);
                        dspId = aDspId;
                        if (ad != null) {
                            // Both maps are seeded with false, because the exposure, shake and
                            // touch handlers fire only for a key that is present and still false.
                            exposureMap.put(responseId, false);
                            clickMap.put(responseId, false);
                            templateAd = new TemplateAd() {
                                @Override
                                public void showInteractionAd(Activity aActivity) {
                                    try {
                                        if (rootView != null) {
                                            // If the Activity check fails, the error is only
                                            // logged and no listener callback is made.
                                            if (OpenUtils.checkActivity(aActivity)) {
                                                Logger.info(getLogTag() + "广告开始显示");
                                                // The dialog work runs on the UI thread. A second
                                                // call while the dialog is showing is logged and
                                                // ignored.
                                                aActivity.runOnUiThread(() -> {
                                                    //创建Dialog
                                                    if (dialog == null) dialog = new InteractionDialog(aActivity);
                                                    else if (dialog.isShowing()) {
                                                        Logger.error(getLogTag() + "已经显示了,重复显示无效");
                                                        return;
                                                    }
                                                    //添加广告View
                                                    if (!dialog.isShowing()) {
                                                        // The root view is made visible, then the dialog is
                                                        // shown, then the view is attached to it.
                                                        ViewUtils.showView(rootView);
                                                        dialog.show();
                                                        dialog.attachView(rootView);
                                                    }
                                                });
                                            } else Logger.error(getLogTag() + "传入的Activity对象为空或已销毁,无法显示");
                                        } else Logger.error(getLogTag() + "广告页面创建失败,无法显示");
                                    } catch (Throwable aE) {
                                        Logger.error(getLogTag() + "广告显示异常 : " + aE);
                                    }
                                }

                                @Override
                                public void setTemplateAdListener(DMTemplateAd.AdInteractionListener aListener) {
                                    adListener = aListener;
                                }

                                @Override
                                public void startRender() {
                                    try {
                                        // Rendering is posted, not run inline. Any failure goes
                                        // through renderFail to adListener, so
                                        // setTemplateAdListener must be called first, or the
                                        // failure is only logged.
                                        if (getHandler() != null) {
                                            getHandler().post(() -> {
                                                if (ad != null) renderAd();
                                                else renderFail("广告内容为空，无法渲染");
                                            });
                                        } else renderFail("Handler获取失败,无法渲染广告");
                                    } catch (Throwable aE) {
                                        renderFail("开始渲染出现异常 : " + aE);
                                    }
                                }

                                @Override
                                public void biddingSuccess(long aPrice) {
                                    // Reports the win to the aggregator tracker, then sends the
                                    // ad's win-notice URLs with the given price.
                                    reportBidSuccess(context, tracker, "插屏->");
                                    if (ad != null) {
                                        //上报WinNotice
                                        AdTrackingReporter.reportBiddingWinUrls(ad.getWinNoticeUrlList(), aPrice, getLogTag());
                                    } else Logger.error(getLogTag() + "DMAdData对象为空,竞价成功上报失败");
                                }

                                @Override
                                public void biddingFailed(long aPrice, DMAdBiddingCode aCode) {
                                    // Reports the loss to the aggregator tracker, then sends the
                                    // loss-notice URL with the price and reason code.
                                    reportBidFailure(context, tracker, "插屏->");
                                    if (ad != null) {
                                        //上报LossNotice
                                        AdTrackingReporter.reportBidding(ad.getLnurl(), aPrice, aCode, getLogTag());
                                    } else Logger.error(getLogTag() + "DMAdData对象为空,竞价失败无法上报");
                                }

                                @Override
                                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> aDspTrackerList, ChannelAdTracker aTracker, long aPrice, DMAdBiddingCode aCode) {
                                    // Appends a tracker built from the aTracker argument, not
                                    // this.tracker, then sends the loss notice; unlike
                                    // biddingFailed it makes no reportBidFailure call.
                                    if (aDspTrackerList != null) {
                                        //组装竞价失败Tracker并加入列表
                                        aDspTrackerList.add(OpenUtils.createChannelTracker(aTracker, "聚合SDK->多盟->插屏->" + "组装竞价失败Tracker->"));
                                    }
                                    if (ad != null) {
                                        //上报LossNotice
                                        AdTrackingReporter.reportBidding(ad.getLnurl(), aPrice, aCode, getLogTag());
                                    } else Logger.error(getLogTag() + "DMAdData对象为空,竞价失败无法上报");
                                }

                                @Override
                                public void destroy() {
                                    // Delegates to the outer destroyAd, so after destroy the other
                                    // handle methods see ad == null and log errors instead of
                                    // reporting.
                                    TemplateInteractionAd.this.destroyAd();
                                }
                            };

                            // The bid price goes on the handle and on both tracker fields before
                            // onSuccess, so the listener sees it.
                            templateAd.setBidPrice(ad.getBidPrice());
                            if (tracker != null) {
                                tracker.setPrice(ad.getBidPrice());
                                tracker.setBidPrice(ad.getBidPrice());
                            }
                            if (aLoadListener != null) aLoadListener.onSuccess(templateAd, tracker);
                        } else {
                            if (aLoadListener != null)
                                aLoadListener.onFailed(tracker, getLogTag() + "广告内容为空");
                        }
                    } else {
                        if (aLoadListener != null)
                            aLoadListener.onFailed(tracker, getLogTag() + "数据为空");
                    }
                } catch (Throwable aE) {
                    // Any exception while building the handle becomes a load failure carrying the
                    // exception text.
                    if (aLoadListener != null)
                        aLoadListener.onFailed(tracker, getLogTag() + "数据请求出错 : " + aE);
                }
            }

            @Override
            public void onFailed(int aErrorCode, String aErrorMessage) {
                if (aLoadListener != null) {
                    // Only the message is forwarded; aErrorCode is not passed to the listener.
                    aLoadListener.onFailed(tracker, aErrorMessage);
                }
            }
        });
    }

    /**
     * 渲染广告
     */
    public final void renderAd() {
        // initViews must run before setupInteraction, which uses rootView, shakeParent,
        // closeButton and layoutContainer; if inflation threw, those stay null and
        // setupInteraction's own catch logs the error.
        try {
            Logger.info(getLogTag() + "开始渲染");
            //初始化View
            initViews();
            //设置交互事件
            setupInteraction();

            DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = ad.getMaterial();
            // The shake prompt text is replaced only when the ad words are non-empty; otherwise
            // the layout's own text stays.
            if (!TextUtils.isEmpty(material.getAdWords()))
                shakeText.setText("摇动" + material.getAdWords());

            // Only Image creatives render; any other type fails with "广告类型暂不支持".
            if (ad.getCreativeType() == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Image) {
                List<String> images = material.getImgUrlsList();
                if (!images.isEmpty()) {

                    //获取屏幕宽高
                    float screenWidth = OpenUtils.getScreenWidth(context);
                    // screenScale below is always long edge over short edge, whatever the
                    // orientation.
                    float screenHeight = OpenUtils.getScreenHeight(context);
                    //图片宽高
                    float width, height;
                    //屏幕长边与短边之比
                    float screenScale;
                    //屏幕横竖屏状态
                    boolean isVertical = OpenUtils.isVertical(context);

                    //计算缩放比
                    if (isVertical) screenScale = screenHeight / screenWidth;
                    else screenScale = screenWidth / screenHeight;
                    Logger.info(getLogTag() + "屏幕 Width = " + screenWidth + " , Height = " + screenHeight + " ,宽高比 = " + screenScale);

                    //竖屏且长宽比不小于 1.4 ,图片按照屏幕宽缩放显示
                    if (screenScale >= 1.4f && isVertical) {
                        width = (screenWidth / 4) * 3;
                        height = width * 1.7777778f;
                    } else {
                        height = (screenHeight / 4) * 3;
                        width = height / 16 * 9;
                    }
                    Logger.info(getLogTag() + "图片展示 width = " + width + " , 高 = " + height);

                    //设置宽高
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // The int casts truncate, so 455.6 becomes 455.
                    params.width = (int) width;
                    params.height = (int) height;
                    imageView.setLayoutParams(params);

                    // Only the first image URL is loaded.
                    loadImage(images.get(0));
                } else renderFail("图片素材为空");
            } else renderFail("广告类型暂不支持");
        } catch (Throwable aE) {
            renderFail("渲染异常: " + aE);
        }
    }

    /**
     * 加载图片素材
     * @param aUrl 图片Url
     */
    public final void loadImage(final String aUrl) {
        try {
            // The image is loaded with rounding value 15. On success the handle is marked ready
            // before onRenderSuccess; on failure the image view is hidden and renderFail is
            // called.
            ImageLoader.loadRoundedImage(context, aUrl, imageView, 15, new ImageLoader.ImageCallback() {
                @Override
                public boolean onSuccess() {
                    Logger.info(getLogTag() + "图片加载成功");
                    if (templateAd != null) templateAd.setReady(true);
                    if (adListener != null) adListener.onRenderSuccess();
                    return false;
                }

                @Override
                public boolean onFailure(final String aErrorMessage) {
                    ViewUtils.hideView(imageView);
                    renderFail("图片加载失败 : " + aErrorMessage);
                    return true;
                }
            });
        } catch (Throwable aE) {
            renderFail("图片加载异常 : " + aE);
        }
    }

    /**
     * 设置广告响应事件
     */
    public final void setupInteraction() {
        try {
            // A fresh action record per render, so data from an earlier render is not reused.
            interactionState = new AdActionInfo();

            // The config is looked up by template id 50001, dspId and codeId; its sensitivity
            // decides whether shake is enabled, and its app-evoke flag is passed to openAd.
            AdStateProvider stateProvider = AdConfigHelper.getTargetConfig(50001, dspId, codeId, getLogTag());
            int shakeSensitivity = stateProvider.getSensitivity();

            //是否关闭摇一摇功能
            if (shakeSensitivity > 0) {
                //设置摇一摇
                shakeController = new ShakeSensor(context, rootView, shakeSensitivity, getLogTag(), () -> {
                    try {
                        interactionState.reset();
                        interactionState.setActionType(2);

                        //上报点击
                        Logger.error(getLogTag() + "触发摇一摇,判断是否需要回调,responseId = " + responseId + " -> " + (clickMap != null ? clickMap.toString() : "集合为空"));
                        if (clickMap != null && clickMap.containsKey(responseId)
                                && !clickMap.get(responseId)) {

                            clickMap.put(responseId, true);

                            // If the click config check passes, onAdClick and reportClick run only
                            // when a listener is set; otherwise the unflagged click report is sent
                            // with no listener callback. The aggregator click report runs in both
                            // cases.
                            if (AdConfigHelper.checkClickConfig(codeId, dspId, 50001, getLogTag())) {
                                if (adListener != null) {
                                    adListener.onAdClick();
                                    AdTrackingReporter.reportClick(context, ad, interactionState, getLogTag());
                                }
                            } else AdTrackingReporter.reportClickUnflagged(context, ad, interactionState, getLogTag());
                            AdRequester.reportClick(context, tracker, "插屏->");
                        }

                        // config is null after destroyAd, so no close happens then.
                        if (config != null && config.isInteractionAdClickCloseDialog()) closeAd();

                        AdClickHelper.openAd(context, ad, stateProvider.isAppEvokeOptimization(), false);
                    } catch (Throwable aE) {
                        Logger.error(getLogTag() + "触发摇一摇功能处理异常: " + aE);
                    }
                });
                ImageLoader.loadShakeGif(context, shakeImage);

                //创建监听页面焦点的监听
                if (rootView != null) {
                    // Window focus toggles the sensor: gaining focus starts it unless shake is
                    // disabled, losing focus pauses it.
                    windowFocusListener = hasFocus -> {
                        try {
                            if (windowFocusListener == null) return;
                            Logger.info(getLogTag() + "======页面焦点发生变化====== " + hasFocus);
                            if (hasFocus) onWindowFocusGained();
                            else onWindowFocusLost();
                        } catch (Throwable aE) {
                            Logger.error(getLogTag() + "广告监测焦点出现异常 : " + aE);
                        }
                    };
                    //监听页面焦点
                    rootView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
                }

            } else {
                Logger.error(getLogTag() + "关闭陀螺仪功能");
                shakeDisabled = true;
                ViewUtils.hideView(shakeParent);
            }

            //监听页面曝光
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (rootView == null || !rootView.getGlobalVisibleRect(new Rect()))
                            return;
                        if (exposureMap == null || !exposureMap.containsKey(responseId)) return;
                        if (exposureMap.get(responseId)) return;

                        exposureMap.put(responseId, true);
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Shake listening starts at first exposure instead of waiting for a focus
                        // change.
                        onWindowFocusGained();
                        if (adListener != null) adListener.onAdShow();

                        //上报Impression
                        AdTrackingReporter.reportImpression(context, requestTimestamp, ad, getLogTag());
                        //上报融合sdk曝光
                        AdRequester.reportExposure(context, tracker, "插屏->");

                        //更新View信息
                        AdClickHelper.updateViewSize(context, rootView, interactionState, getLogTag());
                    } catch (Throwable aE) {
                        Logger.error(getLogTag() + "页面曝光出现异常 : " + aE);
                        // The listener is removed on error so a failing handler does not run on
                        // every later layout.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            //设置关闭按钮监听
            closeButton.setOnClickListener(view -> closeAd());

            // The same app-evoke flag goes to both touch areas; only the shake area passes true
            // for aIsShakeView.
            boolean clickEnabled = stateProvider.isAppEvokeOptimization();
            //图片区域监听
            bindTouchListener(layoutContainer, clickEnabled, false);
            //摇一摇按钮监听
            bindTouchListener(shakeParent, clickEnabled, true);
        } catch (Throwable aE) {
            Logger.error(getLogTag() + "点击事件初始化异常 : " + aE);
        }
    }

    /**
     * 绑定页面触摸点击事件
     */
    public final void bindTouchListener(View aView, final boolean aClickEnabled, final boolean aIsShakeView) {
        // ACTION_DOWN records the touch position only before the first click and returns true so
        // ACTION_UP arrives. ACTION_UP handles the first click per responseId; it calls onAdClick
        // without the click-config check used on the shake path. Close and openAd run on every UP.
        // Other actions return false.
        if (aView != null) aView.setOnTouchListener((View v, MotionEvent event) -> {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (clickMap != null && clickMap.containsKey(responseId)
                                && !clickMap.get(responseId))
                            AdClickHelper.recordTouchPosition(context, interactionState, event);
                        return true;
                    case MotionEvent.ACTION_UP:
                        //上报点击
                        Logger.error(getLogTag() + "触发点击事件,判断是否需要回调,responseId = " + responseId + " -> " + (clickMap != null ? clickMap.toString() : "集合为空"));
                        if (clickMap != null && clickMap.containsKey(responseId)
                                && !clickMap.get(responseId)) {

                            clickMap.put(responseId, true);
                            
                            AdClickHelper.recordAdClick(context, interactionState, event, ad,getLogTag());
                            if (adListener != null) adListener.onAdClick();
                            AdRequester.reportClick(context, tracker, "插屏->");
                        }

                        if (config != null && config.isInteractionAdClickCloseDialog()) closeAd();

                        AdClickHelper.openAd(context, ad, aClickEnabled, aIsShakeView);
                        return true;
                }
            } catch (Throwable aE) {
                Logger.error(getLogTag() + "处理页面点击事件异常: " + aE);
            }
            return false;
        });
    }

    /**
     * The work is posted to the main thread, so closeAd can be called from any thread. Order: drop
     * the focus listener, call onAdClose, dismiss the dialog, release shake. onAdClose fires even
     * when no dialog is showing.
     */
    public final void closeAd() {
        try {
            Runnable runnable = () -> {
                try {
                    if (rootView != null && windowFocusListener != null) {
                        rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
                        windowFocusListener = null;
                    }
                    if (adListener != null) adListener.onAdClose();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    //解除摇一摇占用
                    releaseShake();
                } catch (Throwable aE) {
                    Logger.error(getLogTag() + "关闭页面出现异常: " + aE);
                }
            };

            Handler handler = SdkHelper.getMainHandler();
            // Falls back to a new main-looper Handler when the SDK's shared handler is null.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        } catch (Throwable aE) {
            Logger.error(getLogTag() + "页面关闭,线程切换出现异常");
        }
    }

    /**
     * Checks shakeDisabled as well as null, since the controller is never built when shake is off.
     */
    public final void onWindowFocusGained() {
        //页面获取焦点，持续监听
        if (!shakeDisabled && shakeController != null) shakeController.startListening();
    }

    /**
     * Pauses rather than stops, so onWindowFocusGained can resume the same controller.
     */
    public final void onWindowFocusLost() {
        //页面失去焦点，停止监听
        if (shakeController != null) shakeController.pauseListening();
    }

    /**
     * 解除摇一摇占用
     */
    public final void releaseShake() {
        // Stops the sensor and drops it, so later focus events and exposure calls do nothing.
        if (shakeController != null) {
            shakeController.stopListening();
            shakeController = null;
        }
    }

    /**
     * 初始化Views
     */
    public final void initViews() {
        try {
            // Inflated with no parent; the view is attached later through dialog.attachView in
            // showInteractionAd.
            rootView = LayoutInflater.from(context).inflate(R.layout.dm_ads_interaction, null);
            layoutContainer = rootView.findViewById(R.id.dm_ads_interaction_layout);
            imageView = rootView.findViewById(R.id.dm_ads_interaction_img);
            closeButton = rootView.findViewById(R.id.dm_ads_interaction_close);

            shakeParent = rootView.findViewById(R.id.dm_ads_interaction_shake_parent);
            shakeImage = rootView.findViewById(R.id.dm_ads_interaction_shake_image);
            shakeText = rootView.findViewById(R.id.dm_ads_interaction_shake_text);

        } catch (Throwable aE) {
            Logger.error(getLogTag() + "View初始化异常: " + aE);
        }
    }

    /**
     * Every render failure uses the generic ErrorResult.failed() code with the message; with no
     * listener set it is only logged.
     */
    public final void renderFail(String aErrorMessage) {
        Logger.error(getLogTag() + aErrorMessage);
        if (adListener != null)
            adListener.onRenderFail(ErrorResult.failed(), aErrorMessage);
    }

    /**
     * 销毁Ad
     */
    public void destroyAd() {
        // Releases shake, removes this response's map entries and clears fields. Unlike closeAd,
        // it does not dismiss the dialog or call onAdClose.
        try {
            Logger.error(getLogTag() + "开始执行页面销毁");

            releaseShake();
            // With the entries gone, any pending layout or touch handler finds no key and stops
            // reporting.
            if (!TextUtils.isEmpty(responseId)) {
                if (clickMap != null) clickMap.remove(responseId);
                if (exposureMap != null) exposureMap.remove(responseId);
                responseId = "";
            }

            config = null;
            ad = null;
            interactionState = null;
            adListener = null;
            rootView = null;
            requestTimestamp = 0;

            // Clears the image loader's in-memory cache for this context as the final step.
            ImageLoader.clearGlideMemory(context);
        } catch (Throwable aE) {
            Logger.error(getLogTag() + "页面销毁异常: " + aE);
        }
    }

}
