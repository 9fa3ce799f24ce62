/*
 * Bridges TopOn's banner slot to this SDK's banner template ads, through client-side bidding only.
 * startBiddingRequest reads the code id and options from the extras, initialises the SDK, loads a
 * template ad and starts rendering it. The bid result reaches TopOn only after rendering ends,
 * either as success with the ad's price and a notice object or as failure. Load errors, a missing
 * code id and exceptions also end in a failed result. Once a rendered ad is ready, getBannerView
 * hands its view to TopOn, and show, click and dislike-close events go back through
 * mImpressionEventListener.
 */
package com.bririvan.sdk.adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

public class TopOnBannerAd extends CustomBannerAdapter {

    /**
     * 广告代码位id
     */
    public String codeId;

    /**
     * 请求id
     */
    public String requestId;

    /**
     * 是否关闭dislike弹窗
     */
    public boolean closeDislikeDialog = false;

    /**
     * 广告容器宽
     */
    public float bannerWidth = 0;
    /**
     * 广告容器高
     */
    public float bannerHeight = 0;
    /**
     * Set when the load succeeds, read by getBannerView and the render and dislike callbacks, and
     * released in destory.
     */
    public DMTemplateAd templateAd;

    public TopOnBannerAd() {
        this.requestId = "";
    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }


    @Override
    public View getBannerView() {
        // Before a successful load, or while the ad is not ready, TopOn gets no view.
        if (this.templateAd != null && templateAd.isReady()) {
            return templateAd.getTemplateView();
        }
        return null;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // No ad is fetched here; loading happens only through startBiddingRequest.
        Logger.debug("TopOn-Banner->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final ATBiddingListener biddingListener) {
        try {
            Logger.error("TopOn-Banner->发起bidding竞价请求" + ",serverExtra =" +
                    (serverExtra == null ? "" : serverExtra.toString()) + " ,\nlocalExtra = " +
                    (localExtra == null ? "" : localExtra.toString()));


            // Without dm_code_id in serverExtra, nothing is loaded and the bid fails at once with
            // a missing-id message.
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")) {
                codeId = (String) serverExtra.get("dm_code_id");
                if (serverExtra.containsKey("dm_close_dislike_dialog")) {
                    // Boolean.valueOf(String) is true only for "true" in any letter case, so a
                    // null or any other string gives false. A value that is not a String throws
                    // ClassCastException, which the outer catch turns into a failed bid.
                    closeDislikeDialog = Boolean.valueOf((String) serverExtra.get("dm_close_dislike_dialog"));
                }
                if (localExtra != null) {
                    if (localExtra.containsKey("dm_request_id")) {
                        requestId = (String) localExtra.get("dm_request_id");
                    }
                    if (localExtra.containsKey("dm_banner_width")) {
                        // The cast unboxes a Float, so a Double or Integer stored under these keys
                        // throws ClassCastException and the bid fails through the outer catch.
                        // Sizes that are not supplied stay 0.
                        bannerWidth = (float) localExtra.get("dm_banner_width");
                    }
                    if (localExtra.containsKey("dm_banner_height")) {
                        bannerHeight = (float) localExtra.get("dm_banner_height");
                    }
                }

                Logger.error("TopOn-Banner->codeId = " + codeId);
                // The SDK is initialised with the same extras before the banner load starts.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);

                DMAdConfig adConfig = new DMAdConfig().setRequestId(requestId)
                        .setCodeId(codeId)
                        .setCloseDislikeDialog(closeDislikeDialog)
                        .setTemplateViewSize(bannerWidth, bannerHeight);

                DMAdSdk.getInstance().loadBannerAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
                    @Override
                    public void onSuccess(DMTemplateAd ad) {
                        try {
                            templateAd = ad;
                            ad.setTemplateAdListener(new DMTemplateAd.AdListener() {
                                @Override
                                public void onRenderSuccess() {
                                    try {
                                        if (biddingListener != null) {
                                            // The bid is placed only after rendering succeeds, so
                                            // TopOn receives the price of an ad that already has a
                                            // view. The price is in RMB cents, and the notice
                                            // later reports win or loss back to the same ad.
                                            long bidPrice = templateAd.getBidPrice();
                                            String token = ViewUtils.createBidToken();
                                            BiddingNoticeTemplate notice = new BiddingNoticeTemplate(templateAd, "TopOn-Banner->");
                                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPrice, token, notice, ATAdConst.CURRENCY.RMB_CENT), null);
                                        }
                                    } catch (Throwable e) {
                                        // An exception while reporting the bid is turned into a
                                        // failed bid through onRenderFail with code -1.
                                        onRenderFail(-1, "广告渲染成功后TopOn处理出现异常: " + e);
                                    }
                                }

                                @Override
                                public void onRenderFail(int code, String msg) {
                                    if (biddingListener != null) {
                                        // A render failure ends the bid as a failure; only the
                                        // message is passed on, not the code.
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }

                                }
                            });
                            ad.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onItemClick(int position, String value) {
                                    // Choosing any dislike item removes the banner view from its
                                    // parent and reports the banner closed, and position and value
                                    // are not used.
                                    if (templateAd != null) {
                                        View adView = templateAd.getTemplateView();
                                        if (adView != null) {
                                            ViewUtils.removeFromParent(adView);
                                            if (mImpressionEventListener != null) {
                                                mImpressionEventListener.onBannerAdClose();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                            // Rendering starts after both listeners are set, and the bid result is
                            // reported from onRenderSuccess or onRenderFail.
                            ad.startRender();
                        } catch (Throwable e) {
                            // Exceptions while wiring up the loaded ad are routed to onFailed with
                            // code -2, which gives TopOn a failed bid.
                            onFailed(-2, "广告请求成功后TopOn处理出现异常: " + e);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                        }
                    }

                });

            } else {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告位Id获取失败"), null);
                }
            }

        } catch (Throwable e) {
            // Any exception in the request path, including the casts above, is logged and reported
            // as a failed bid rather than thrown.
            Logger.error("TopOn-Banner->竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告请求异常"), null);
            }
        }
        // Returns true on every path, including failures already reported to the listener.
        return true;

    }

    @Override
    public String getNetworkPlacementId() {
        String codeId = "";
        // Before a bid request has set codeId, TopOn is given an empty string rather than null.
        if (!TextUtils.isEmpty(this.codeId)) {
            codeId = this.codeId;
        }
        Logger.debug("TopOn-Banner->getNetworkPlacementId() -> codeId = " + codeId);
        return codeId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public void destory() {
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
