/*
 * Loads a DM platform banner for GroMore's custom banner mediation and reports the outcome through
 * the loader's callbacks. load reads the slot id, view size, request id and dislike flag, requests
 * a banner template, and on success attaches show, click, render and dislike listeners before
 * starting the render. Load success is reported only once rendering succeeds, so a render failure
 * becomes a load failure. The held template ad is shared by getAdView, isReadyCondition, the bid
 * result handler and onDestroy, and each of them skips its work while the ad is null.
 */
package com.bririvan.sdk.adapter.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

public class GMBannerAd extends MediationCustomBannerLoader {
    public String codeId;
    public String requestId = "";
    public boolean closeDislikeDialog = false;

    /**
     * Width and height accepted by the slot, passed on to the template; they stay 0 when no slot
     * is given.
     */
    public float expressWidth = 0, expressHeight = 0;
    public DMTemplateAd templateAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {

            Logger.debug("GroMore-Banner->发起bidding竞价请求"
                    + ",config =" + (mediationCustomServiceConfig == null ? "" : mediationCustomServiceConfig.toString())
                    + " ,\nadSlot = " + (adSlot == null ? "" : adSlot.toString()));

            // Without a network slot id nothing can be requested, so the load fails with -1 and
            // returns.
            if (mediationCustomServiceConfig != null && !TextUtils.isEmpty(mediationCustomServiceConfig.getADNNetworkSlotId())) {
                codeId = mediationCustomServiceConfig.getADNNetworkSlotId();
            } else {
                callLoadFail(-1, "广告位Id获取失败");
                return;
            }
            if (adSlot != null) {
                expressWidth = adSlot.getExpressViewAcceptedWidth();
                expressHeight = adSlot.getExpressViewAcceptedHeight();

                // The slot's media extra becomes the request id, replacing the empty default.
                requestId = adSlot.getMediaExtra();
                String dislike = adSlot.getExt();
                // Only a case-insensitive "true" or "false" changes the flag: "TRUE" sets it true,
                // while an empty string or "yes" leaves the default false.
                if (!TextUtils.isEmpty(dislike) && (dislike.equalsIgnoreCase("true") || dislike.equalsIgnoreCase("false"))) {
                    closeDislikeDialog = Boolean.valueOf(dislike);
                }
            }

            Logger.debug("GroMore-Banner->codeId = " + codeId);
            final DMAdConfig adConfig = new DMAdConfig()
                    .setRequestId(requestId)
                    .setCodeId(codeId)
                    .setCloseDislikeDialog(closeDislikeDialog)
                    .setTemplateViewSize(expressWidth, expressHeight);

            DMAdSdk.getInstance().loadBannerAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
                @Override
                public void onSuccess(DMTemplateAd ad) {
                    templateAd = ad;

                    // Load success is deferred to onRenderSuccess, so these listeners are attached
                    // before startRender is called below.
                    ad.setTemplateAdListener(new DMTemplateAd.AdListener() {
                        @Override
                        public void onAdClick() {
                            callBannerAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            callBannerAdShow();
                        }

                        @Override
                        public void onRenderSuccess() {
                            Logger.debug("GroMore-Banner->广告渲染成功");
                            // Under client bidding the ad's own bid price goes with the success;
                            // otherwise GroMore gets a plain success.
                            if (isClientBidding()) {
                                callLoadSuccess(templateAd.getBidPrice());
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            Logger.error("GroMore-Banner->广告渲染失败");
                            callLoadFail(code, msg);
                        }
                    });

                    ad.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onItemClick(int position, String id) {
                            // The view is detached from its parent first and only then is the
                            // close reported; with no template view neither happens.
                            if (templateAd != null) {
                                View templateView = templateAd.getTemplateView();
                                if (templateView != null) {
                                    //先移除View，再回调关闭
                                    ViewUtils.removeFromParent(templateView);
                                    callBannerAdClosed();
                                }
                            }
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                    ad.startRender();
                }

                @Override
                public void onFailed(int i, String s) {
                    callLoadFail(i, s);
                }
            });
        } catch (Throwable e) {
            Logger.error("GroMore-Banner->广告请求异常 : " + e);
            // Any exception while setting up the request becomes load failure -2 instead of
            // escaping to the mediation layer.
            callLoadFail(-2, "广告请求异常");
        }
    }

    @Override
    public View getAdView() {
        // Returns null until the template ad reports ready, so an unrendered or destroyed banner
        // is never handed out.
        if (templateAd != null && templateAd.isReady()) {
            return templateAd.getTemplateView();
        }
        return null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (templateAd != null && templateAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return super.isReadyCondition();
    }

    @Override
    public void receiveBidResult(boolean is_win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(is_win, winPrice, loseReason, extra);
        // Lose reasons 1 and 2 are logged as text; any other reason is logged as its number.
        Logger.debug("GroMore-Banner->竞价是否成功 : " + is_win + " ,获胜价格 : " + winPrice + " ,失败原因 : "
                + (loseReason == 1 ? "价格较低" : loseReason == 2 ? "广告返回超时" : loseReason));
        if (templateAd != null) {
            // Both outcomes report the ad's own bid price rather than winPrice, and every loss is
            // reported with the same other-channel code.
            long price = templateAd.getBidPrice();
            if (is_win) {
                templateAd.biddingSuccess(price);
            } else {
                templateAd.biddingFailed(price, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding; this decides whether the bid price accompanies
        // the load success.
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys and clears the template ad, after which getAdView returns null and readiness
        // falls back to the superclass.
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
