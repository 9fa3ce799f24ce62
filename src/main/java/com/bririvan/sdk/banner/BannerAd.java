/*
 * Requests one banner ad, hands the caller a TemplateAd wrapping the first returned ad, and later
 * renders it as an image banner with exposure, click and dislike tracking. requestAd fills adData,
 * responseId and the channel tracker's price. The caller's startRender posts render, which runs
 * initView, bindListeners and loadImage in that order, so every step relies on a successful
 * request having set adData. The static exposedMap and clickedMap, keyed by responseId, allow one
 * exposure and one counted click per response. release removes those entries and drops the
 * listeners.
 */
package com.bririvan.sdk.banner;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.ClickListener;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.tracking.AdStateProvider;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.click.AdConfigHelper;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one request's ad data, views and listeners in public fields, which the anonymous
 * TemplateAd and the view listeners created below read and write directly.
 */
public class BannerAd extends AdRequester {
    public Context context;                                                   // 上下文
    public DMAdConfig config;
    public TemplateAd templateAd;
    public AdActionInfo clickTracker;
    public DMTemplateAd.AdListener adListener;
    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad adData;
    public ChannelAdTracker channelTracker;
    public DMTemplateAd.DislikeAdListener dislikeListener;
    /**
     * Generated locally for each successful response, not taken from the server; it keys both
     * static maps and is reset to empty by release.
     */
    public String responseId = "";
    /**
     * Time of the successful response from getCurrentTime; it is copied into the channel tracker,
     * passed with the impression report and reset to 0 on release.
     */
    public long bidTs = 0L;
    // responseId -> 是否已曝光
    public static Map<String, Boolean> exposedMap = new ConcurrentHashMap<>();
    // responseId -> 是否已点击
    public static Map<String, Boolean> clickedMap = new ConcurrentHashMap<>();
    public View rootView;
    public ImageView closeView;
    public FrameLayout container;
    public String codeId = "";           // 广告位
    /**
     * Makes release run its cleanup at most once per instance, even though destroy() and both
     * dislike paths can call it.
     */
    public boolean destroyed = false;
    public ImageView imageView;

    /**
     * Fills the channel tracker with the union dsp id, code id and template id before any request,
     * so even an early onFailed hands the caller a populated tracker.
     */
    public BannerAd(Context context, DMAdConfig config) {
        super(context);      // 传递 context 给父类
        this.context = context;
        this.config = config;
        this.codeId = config.getCodeId();
        this.channelTracker = new ChannelAdTracker();
        this.channelTracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        this.channelTracker.setDmCodeId(config.getCodeId());
        this.channelTracker.setTemplateId(40001);
    }

    /**
     * Sends the cached impression for this code id with the config's request id. Each outcome
     * reaches requestListener, when it is not null, through onSuccess or onFailed.
     */
    public void requestAd(ChannelAdRequestListener requestListener) {
        DMAdsApi.RTBAdsRequest.Impression impression = ImpressionCache.getInstance().getImpression(codeId);
        requestAd(context, impression, config.getRequestId(), new AdRequestCallback() {
            @Override
            public void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> data, int dspId) {
                try {
                    bidTs = getCurrentTime();
                    if (channelTracker != null) channelTracker.setBidTs(bidTs);
                    // A fresh id per response, so a repeated request gets new map entries instead
                    // of reusing ones already marked true.
                    responseId = ViewUtils.newRequestId();
                    Logger.info("多盟->Banner->广告请求成功的时间: " + bidTs + " ms,responseId : " + responseId);
                    // Only the first ad of the list is used; any further ads are ignored.
                    if (data != null && data.size() > 0) {
                        adData = data.get(0);
                        if (adData != null) {
                            // Both maps are seeded with false; the exposure and touch handlers
                            // only act while the key exists and maps to false, so a missing key
                            // blocks all reporting.
                            exposedMap.put(responseId, false);
                            clickedMap.put(responseId, false);
                            // The caller drives the ad through this object: it stores listeners on
                            // BannerAd, starts rendering, forwards bid results and maps destroy to
                            // release.
                            templateAd = new TemplateAd() {
                                @Override
                                public void setTemplateAdListener(DMTemplateAd.AdListener adListener) {
                                    BannerAd.this.adListener = adListener;
                                }

                                @Override
                                public void startRender() {
                                    try {
                                        // Rendering is posted through the handler, so view
                                        // creation happens in a posted task instead of inside this
                                        // response callback.
                                        if (getHandler() != null) {
                                            getHandler().post(() -> {
                                                if (adData != null) {
                                                    render(dspId);
                                                } else {
                                                    renderFail("广告内容为空，无法渲染");
                                                }
                                            });
                                        } else {
                                            renderFail("Handler获取失败,无法渲染广告");
                                        }
                                    } catch (Throwable t) {
                                        renderFail("开始渲染出现异常 : " + t);
                                    }
                                }

                                @Override
                                public void biddingSuccess(long auctionPriceCpm) {
                                    // Reports the win against the channel tracker, then sends the
                                    // auction price to the ad's win notice urls.
                                    reportBidSuccess(context, channelTracker, "Banner->");
                                    if (adData != null) {
                                        AdTrackingReporter.reportBiddingWinUrls(adData.getWinNoticeUrlList(), auctionPriceCpm, "多盟->Banner->");
                                    } else {
                                        Logger.error("多盟->Banner->DMAdData对象为空,竞价成功无法上报");
                                    }
                                }

                                @Override
                                public void biddingFailed(long auctionPriceCpm, DMAdBiddingCode dmAdBiddingCode) {
                                    reportBidFailure(context, channelTracker, "Banner->");
                                    if (adData != null) {
                                        AdTrackingReporter.reportBidding(adData.getLnurl(), auctionPriceCpm, dmAdBiddingCode, "多盟->Banner->");
                                    } else {
                                        Logger.error("多盟->Banner->DMAdData对象为空,竞价失败无法上报");
                                    }
                                }

                                // Unlike biddingFailed, this path does not report the loss on the
                                // channel tracker; it appends a tracker built from unionAdTracker
                                // to the caller's list, and the ad's loss url still gets the price
                                // and reason code.
                                @Override
                                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> biddingFailedTracker, ChannelAdTracker unionAdTracker, long auctionPriceCpm, DMAdBiddingCode dmAdBiddingCode) {
                                    if (biddingFailedTracker != null)
                                        biddingFailedTracker.add(OpenUtils.createChannelTracker(unionAdTracker, "聚合SDK->多盟->Banner->组装竞价失败Tracker->"));
                                    if (adData != null) {
                                        AdTrackingReporter.reportBidding(adData.getLnurl(), auctionPriceCpm, dmAdBiddingCode, "多盟->Banner->");
                                    } else {
                                        Logger.error("多盟->Banner->DMAdData对象为空,竞价失败无法上报");
                                    }
                                }

                                @Override
                                public void setDislikeAdListener(DMTemplateAd.DislikeAdListener dislikeListener) {
                                    BannerAd.this.dislikeListener = dislikeListener;
                                }

                                @Override
                                public void destroy() {
                                    release();
                                }
                            };
                            // The ad's bid price is set on the template ad and on both price
                            // fields of the tracker before onSuccess, so the caller sees it at
                            // once.
                            long bidPrice = adData.getBidPrice();
                            templateAd.setBidPrice(bidPrice);
                            if (channelTracker != null) {
                                channelTracker.setPrice(bidPrice);
                                channelTracker.setBidPrice(bidPrice);
                            }
                            if (requestListener != null)
                                requestListener.onSuccess(templateAd, channelTracker);
                        } else {
                            if (requestListener != null)
                                requestListener.onFailed(channelTracker, "多盟->Banner->广告内容为空");
                        }
                    } else {
                        if (requestListener != null)
                            requestListener.onFailed(channelTracker, "多盟->Banner->数据为空");
                    }
                } catch (Throwable e) {
                    if (requestListener != null)
                        requestListener.onFailed(channelTracker, "多盟->Banner->数据请求出错 : " + e);
                }

            }

            @Override
            public void onFailed(int code, String errorMessage) {
                if (requestListener != null)
                    requestListener.onFailed(channelTracker, errorMessage);
            }
        });
    }

    /**
     * Builds the views and wires listeners first, then takes the first image url. Only the Image
     * creative type is rendered; any other type, or an empty url list, ends in renderFail.
     */
    public final void render(int dspId) {
        try {
            Logger.info("多盟->Banner->开始渲染");
            initView();
            bindListeners(dspId);
            DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = adData.getMaterial();
            DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType creativeType = adData.getCreativeType();
            if (creativeType == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Image) {
                List<String> imgUrlsList = material.getImgUrlsList();
                if (imgUrlsList.isEmpty()) {
                    renderFail("图片素材为空");
                } else {
                    String firstImageUrl = imgUrlsList.get(0);
                    loadImage(firstImageUrl);
                }
            } else {
                renderFail("广告类型暂不支持");
            }
        } catch (Throwable t) {
            renderFail("渲染异常: " + t);
        }
    }

    /**
     * Sizes the image to the configured banner size minus the container padding. Example: a width
     * of 360 dp at density 2 gives 720 px; with 16 px of left and 16 px of right padding the image
     * becomes 688 px wide. Without a configured width the screen width is used instead, and
     * without a height the layout height is left as it is.
     */
    public final void loadImage(String imageUrl) {
        try {
            int top = container.getPaddingTop();
            int bottom = container.getPaddingBottom();
            int vSpace = top + bottom;
            int left = container.getPaddingLeft();
            int right = container.getPaddingRight();
            int hSpace = left + right;
            Logger.info("动态设置图片宽度,总布局的左右间距 = " + OpenUtils.px2dip(context, hSpace) + "dp,上下间距 = " + OpenUtils.px2dip(context, vSpace) + "dp");
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            float width = config.getViewWidth();
            float height = config.getViewHeight();
            if (width > 0) {
                layoutParams.width = OpenUtils.dp2px(context, width) - hSpace;
            } else {
                layoutParams.width = OpenUtils.getScreenWidth(context) - hSpace;       // 默认填充屏幕
            }
            if (height > 0) {
                layoutParams.height = OpenUtils.dp2px(context, height) - vSpace;
            }
            imageView.setLayoutParams(layoutParams);
            // The preload starts, then the template ad gets rootView and is marked ready, and
            // render success is reported without waiting for the rounded image load below.
            ImageLoader.preloadImage(context, imageUrl);
            if (templateAd != null) {
                templateAd.setView(rootView);
                templateAd.setReady(true);
            }
            if (adListener != null) adListener.onRenderSuccess();
            ImageLoader.loadDefaultRoundedImage(context, imageUrl, imageView, new ImageLoader.ImageCallback() {
                @Override
                public boolean onSuccess() {
                    Logger.info("多盟->Banner->图片加载成功");
                    return false;
                }

                @Override
                public boolean onFailure(String error) {
                    // On failure the image is hidden and a render failure is reported, which can
                    // arrive after onRenderSuccess was already sent.
                    ViewUtils.hideView(imageView);
                    renderFail("图片加载失败: " + error);
                    return true;
                }
            });
        } catch (Throwable t) {
            renderFail("图片加载异常: " + t);
        }
    }

    /**
     * Sets up exposure on the first visible layout, click handling on the container's raw touches,
     * and the close button. It needs initView to have set rootView, container and closeView. dspId
     * selects the target config whose app evoke flag is used when the ad is opened.
     */
    public final void bindListeners(int dspId) {
        try {
            clickTracker = new AdActionInfo();
            final AdStateProvider adConfig = AdConfigHelper.getTargetConfig(40001, dspId, codeId, "多盟->Banner->");
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // 布局可见后统计曝光，每个 responseId 只统计一次
                        if (rootView != null && rootView.getGlobalVisibleRect(new Rect())) {
                            // Once release has removed the key, this check fails and later layout
                            // passes report nothing for this response.
                            if (exposedMap != null && exposedMap.containsKey(responseId) && !exposedMap.get(responseId)) {
                                exposedMap.put(responseId, true);
                                // The listener removes itself once the exposure is taken, so it
                                // does no more work on later layout passes.
                                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (config != null) {
                                    // 检查是否配置了宽高
                                    float configWidth = config.getViewWidth();
                                    float configHeight = config.getViewHeight();
                                    // A configured width or height is applied to the root view in
                                    // full dp, without the padding that loadImage subtracts; a
                                    // value of zero or below leaves that side unchanged.
                                    if (configWidth > 0 || configHeight > 0) {
                                        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                                        if (layoutParams != null) {
                                            if (configWidth > 0) {
                                                layoutParams.width = OpenUtils.dp2px(context, configWidth);
                                            }
                                            if (configHeight > 0) {
                                                layoutParams.height = OpenUtils.dp2px(context, configHeight);
                                            }
                                            rootView.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                                if (adListener != null) adListener.onAdShow();
                                AdTrackingReporter.reportImpression(context, bidTs, adData, "多盟->Banner->");
                                reportExposure(context, channelTracker, "Banner->");
                                // The view size is recorded after the layout params change above,
                                // so the click tracker gets it once, at exposure time.
                                AdClickHelper.updateViewSize(context, rootView, clickTracker, "多盟->Banner->");
                            }
                        }
                    } catch (Throwable t) {
                        Logger.error("多盟->Banner->页面曝光出现异常 : " + t);
                        // On error the listener is removed as well, so a failing handler is not
                        // run again on every later layout.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // The container consumes DOWN and UP itself by returning true; every other action, or
            // an exception, returns false.
            container.setOnTouchListener((v, event) -> {
                try {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // 记录按下事件
                        if (clickedMap != null && clickedMap.containsKey(responseId) && !clickedMap.get(responseId)) {
                            // The down position is only recorded while no click has been counted
                            // for this response.
                            AdClickHelper.recordTouchPosition(context, clickTracker, event);
                        }
                        return true;
                    } else if (action == MotionEvent.ACTION_UP) {
                        Logger.error("多盟->Banner->触发点击事件,判断是否需要回调,responseId = " + responseId + " -> " + (clickedMap != null ? clickedMap.toString() : "集合为空"));
                        if (clickedMap != null && clickedMap.containsKey(responseId) && !clickedMap.get(responseId)) {          // 排除持续点击
                            // Setting the entry to true before reporting means only the first UP
                            // per response records the click, calls onAdClick and reports to the
                            // channel tracker.
                            clickedMap.put(responseId, true);
                            AdClickHelper.recordAdClick(context, clickTracker, event, adData, "多盟->Banner->");
                            if (adListener != null) adListener.onAdClick();
                            reportClick(context, channelTracker, "Banner->");
                        }
                        // Opening the ad runs on every UP, including ones after the first click
                        // was already counted.
                        AdClickHelper.openAd(context, adData, adConfig.isAppEvokeOptimization(), false);
                        return true;
                    }
                } catch (Throwable t) {
                    Logger.error("多盟->Banner->父容器触摸出现异常: " + t);
                }
                return false;
            });
            // The close button is made visible here; its handler depends on the config and adData
            // captured at bind time.
            ViewUtils.showView(closeView);
            closeView.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        // With isCloseDislikeDialog set, no dialog is shown: index 0 goes straight
                        // to the dislike listener and code 101 is reported; otherwise the dislike
                        // dialog is shown and its events are forwarded.
                        if (config != null && config.isCloseDislikeDialog()) {
                            if (dislikeListener != null) {
                                dislikeListener.onItemClick(0, "不感兴趣");
                                // release runs only when a dislike listener was set; without one
                                // the banner stays alive after the dislike.
                                release();
                            }
                            AdTrackingReporter.reportDislike(adData, 101, "多盟->Banner->");
                        } else {
                            AdClickHelper.showDislike(context, adData, "多盟->Banner->", new DMTemplateAd.DislikeAdListener() {
                                @Override
                                public void onShow() {
                                    if (dislikeListener != null) dislikeListener.onShow();
                                }

                                @Override
                                public void onItemClick(int dislikeIndex, String message) {
                                    if (dislikeListener != null) {
                                        dislikeListener.onItemClick(dislikeIndex, message);
                                        release();          // 页面销毁
                                    }
                                }

                                @Override
                                public void onClose() {
                                    if (dislikeListener != null) dislikeListener.onClose();
                                }
                            });
                        }
                    } catch (Throwable t) {
                        Logger.error("多盟->Banner->关闭按钮点击事件处理异常: " + t);
                    }

                }
            });
        } catch (Throwable t) {
            Logger.error("多盟->Banner->点击事件出现异常 : " + t);
        }
    }

    /**
     * Inflates the banner layout without a parent and looks up the container, image and close
     * views. A failure here is only logged, so the later steps fail inside their own try blocks.
     */
    public final void initView() {
        try {
            rootView = LayoutInflater.from(context).inflate(R.layout.dm_ads_banner, null);
            container = rootView.findViewById(R.id.dm_ads_banner_layout);
            imageView = rootView.findViewById(R.id.dm_ads_banner_img);
            closeView = rootView.findViewById(R.id.dm_ads_banner_close);
        } catch (Throwable t) {
            Logger.error("多盟->Banner->页面initView()异常: " + t);
        }
    }

    /**
     * Logs with the banner prefix and gives the ad listener, when one is set, a generic failed
     * result plus the message.
     */
    public final void renderFail(String errorMessage) {
        Logger.error("多盟->Banner->" + errorMessage);
        if (adListener != null) {
            adListener.onRenderFail(ErrorResult.failed(), errorMessage);
        }
    }

    /**
     * Removes this response's map entries so that late layout or touch events find no key and
     * report nothing, drops the view, config and listener references, and clears the image memory.
     * adData, container and imageView keep their values.
     */
    public void release() {
        try {
            if (destroyed) return;
            destroyed = true;
            Logger.error("多盟->Banner->开始执行页面销毁");
            // An empty responseId means no response was recorded or release already cleared it, so
            // the map removal is skipped.
            if (!TextUtils.isEmpty(responseId)) {
                if (clickedMap != null) {
                    clickedMap.remove(responseId);
                }
                if (exposedMap != null) {
                    exposedMap.remove(responseId);
                }
                responseId = "";
            }
            rootView = null;
            config = null;
            clickTracker = null;
            adListener = null;
            dislikeListener = null;
            bidTs = 0;
            ImageLoader.clearGlideMemory(context);
        } catch (Throwable t) {
            Logger.error("多盟->Banner->页面销毁异常: " + t);
        }
    }

    /**
     * Returns the same prefix that the log calls in this class use.
     */
    @Override
    public String getLogTag() {
        return "多盟->Banner->";
    }
}
