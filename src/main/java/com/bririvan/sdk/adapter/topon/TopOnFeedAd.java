/*
 * Connects the mediation SDK's client-side bidding for feed ads to DMAdSdk. startBiddingRequest
 * reads the placement id and flags from serverExtra and localExtra, initialises the SDK and builds
 * a DMAdConfig. It then takes one of two paths: a template ad that must finish rendering before a
 * bid is reported, or a plain native ad that is reported as soon as it loads. Each outcome goes
 * back through ATBiddingListener.onC2SBiddingResultWithCache. A success carries the bid price in
 * RMB cents, a fresh bid token, a notice object and a NativeAd wrapper. The loaded ad stays in
 * templateAd or nativeAd until destory releases it.
 */
package com.bririvan.sdk.adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.Map;

/**
 * 提供TopOn信息流广告接入
 */

public class TopOnFeedAd extends CustomNativeAdapter {
    /**
     * Filled only on the non-template path, when a load succeeds with a non-null ad.
     */
    public DMNativeAd nativeAd;//普通信息流广告对象
    /**
     * Filled on the template path as soon as the load succeeds, before rendering, so the render
     * and dislike callbacks can read it.
     */
    public DMTemplateAd templateAd;//模版信息流广告对象
    public String codeId;//广告位Id
    /**
     * Stays true unless serverExtra carries dm_is_template_ad. Boolean.parseBoolean returns true
     * only for "true" in any letter case, so "TRUE" gives true and "1" or "yes" gives false.
     */
    public boolean renderAsTemplate = true;//是否是模版渲染
    /**
     * Left as the empty string unless localExtra supplies dm_request_id.
     */
    public String requestId = "";
    /**
     * Read from dm_close_dislike_dialog with the same parseBoolean rule and passed on through
     * DMAdConfig.
     */
    public boolean closeDislikeDialog = false;

    /**
     * Only logs; the ad is requested in startBiddingRequest.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Logger.debug("TopOn信息流->发起正常广告请求");
    }

    /**
     * Always returns true, even when the request fails. The real outcome arrives later through
     * biddingListener, and any Throwable thrown during set-up is reported as a failure result with
     * no ad.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        try {
            Logger.info("TopOn信息流->" + "发起bidding竞价请求" + ",serverExtra =" + (serverExtra == null ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")) {
                // The cast expects a String; any other value type throws ClassCastException, which
                // the catch below reports as a failed request.
                codeId = (String) serverExtra.get("dm_code_id");
                if (serverExtra.containsKey("dm_is_template_ad")) {
                    renderAsTemplate = Boolean.parseBoolean((String) serverExtra.get("dm_is_template_ad"));
                }
                if (serverExtra.containsKey("dm_close_dislike_dialog")) {
                    closeDislikeDialog = Boolean.parseBoolean((String) serverExtra.get("dm_close_dislike_dialog"));
                }
                if (localExtra != null && localExtra.containsKey("dm_request_id")) {
                    requestId = (String) localExtra.get("dm_request_id");
                }
                Logger.info("TopOn信息流->codeId = " + codeId + " , 是否模版渲染 = " + renderAsTemplate);
                // The SDK is initialised with the same extras before either load call.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);
                DMAdConfig adConfig = new DMAdConfig().
                        setRequestId(requestId).
                        setCodeId(codeId).
                        setCloseDislikeDialog(closeDislikeDialog);
                if (renderAsTemplate) {
                    loadTemplateAd(context, adConfig, biddingListener);
                } else {
                    loadNativeAd(context, adConfig, biddingListener);
                }
            } else {
                // Without dm_code_id no load is attempted, and only a failure result is sent.
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable e) {
            Logger.error("TopOn信息流->" + "竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告请求异常"), null);
            }
        }
        return true;
    }

    /**
     * 请求模版信息流广告
     */
    public final void loadTemplateAd(Context context, DMAdConfig adConfig, ATBiddingListener biddingListener) {
        // A successful load alone does not produce a bid here; the price is reported only from
        // onRenderSuccess.
        DMAdSdk.getInstance().loadFeedAdTemplate(context,adConfig,new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd dmTemplateAd) {
                try {
                    templateAd = dmTemplateAd;
                    // The wrapper is the ad object cached with the bid result, and the listeners
                    // below forward show, click and dislike events to it.
                    NativeAd nativeAd = new NativeAd(dmTemplateAd, renderAsTemplate);
                    dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                        @Override
                        public void onAdShow() {
                            if (nativeAd != null) {
                                nativeAd.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (nativeAd != null) {
                                nativeAd.onAdClick();
                            }
                        }

                        @Override
                        public void onRenderSuccess() {
                            try {
                                if (biddingListener != null) {
                                    long price = templateAd.getBidPrice();
                                    String types = ViewUtils.createBidToken();
                                    BiddingNoticeTemplate biddingNoticeTemplate = new BiddingNoticeTemplate(templateAd, "TopOn信息流->");
                                    // The price is taken as RMB cents, so a getBidPrice of 150 is
                                    // bid as 1.50 yuan.
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, types, biddingNoticeTemplate, ATAdConst.CURRENCY.RMB_CENT), nativeAd);
                                }
                            } catch (Throwable e) {
                                // Any failure while reporting success becomes a failure result
                                // through onRenderFail, which still passes the wrapper.
                                onRenderFail(-1, "广告渲染成功后TopOn处理出现异常: " + e);
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            if (biddingListener != null) {
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), nativeAd);
                            }
                        }
                    });
                    // The render listener is attached first, so the render result has a listener
                    // to reach.
                    dmTemplateAd.startRender();
                    dmTemplateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onItemClick(int position, String msg) {
                            // Choosing a dislike option detaches the template view from its
                            // parent, then tells the wrapper that the ad was disliked.
                            if (templateAd != null) {
                                View adView = templateAd.getTemplateView();
                                if (adView != null) {
                                    ViewUtils.removeFromParent(adView);
                                }
                            }
                            if (nativeAd != null) {
                                nativeAd.onAdDislikeClick();
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                } catch (Throwable e) {
                    // Code -2 marks a failure after the load had already succeeded; it is sent
                    // with no ad object.
                    onFailed(-2, "广告请求成功后TopOn处理出现异常: " + e);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                }
            }
        });
    }

    /**
     * 请求普通信息流广告
     */
    public final void loadNativeAd(Context context, DMAdConfig adConfig, ATBiddingListener biddingListener) {
        // There is no render step on this path, so the bid is reported directly from onSuccess.
        DMAdSdk.getInstance().loadFeedNativeAd(context,adConfig,new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd dmNativeAd) {
                // A null ad counts as a failed request and leaves the nativeAd field unchanged.
                if (dmNativeAd == null) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告请求内容为空"), null);
                    }
                    return;
                }
                nativeAd = dmNativeAd;
                if (biddingListener != null) {
                    // This local wrapper hides the nativeAd field in this block; the field keeps
                    // the raw DMNativeAd for destory.
                    NativeAd nativeAd = new NativeAd(dmNativeAd, renderAsTemplate);
                    long price = dmNativeAd.getBidPrice();//拿到正常流广告的价格
                    String types = ViewUtils.createBidToken();
                    BiddingNoticeNative biddingNoticeNative = new BiddingNoticeNative(dmNativeAd);
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, types, biddingNoticeNative, ATAdConst.CURRENCY.RMB_CENT), nativeAd);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                }
            }
        });
    }

    /**
     * @return ADN平台名字
     */
    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public String getNetworkPlacementId() {
        // Returns the empty string when codeId is null or empty, for example before any bidding
        // request has been made.
        String codeId = TextUtils.isEmpty(this.codeId) ? "" : this.codeId;
        Logger.debug("TopOn信息流->" + "getNetworkPlacementId() -> codeId = " + codeId);
        return codeId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public void destory() {
        // Each reference is cleared after it is destroyed, so a second call does nothing.
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

}
