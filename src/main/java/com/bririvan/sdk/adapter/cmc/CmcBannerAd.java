/*
 * Plugs a banner template ad into the mediation layer's client-side bidding. startBiddingRequest
 * reads the placement id and options from the two extra maps, makes sure the SDK is initialized,
 * loads a template and starts rendering it. A bid result is sent only once rendering succeeds or a
 * step fails. The loaded ad is kept in a field shared by getBannerView, the dislike handler, the
 * bid notice object and destory, and show, click and close events go to the inherited impression
 * listener when it is set.
 */
package com.bririvan.sdk.adapter.cmc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chrematistes.crestgain.banner.unitgroup.api.CustomBannerAdapter;
import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.bririvan.sdk.adapter.AdapterInfo;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

/**
 * 横幅广告自定义事件Adapter
 */
public class CmcBannerAd extends CustomBannerAdapter {

    /**
     * These fields keep their values between requests on the same adapter, so a request whose maps
     * lack a key reuses the previous value; width and height start at 0.
     */
    public String requestId = "";
    public String codeId;
    public DMTemplateAd templateAd;
    public boolean closeDislikeDialog = false;
    public float bannerWidth = 0;
    public float bannerHeight = 0;

    @Override
    public View getBannerView() {
        // A view is handed out only once the ad reports it is ready; before loading finishes or
        // after destory, the mediation layer gets null.
        if (templateAd != null && templateAd.isReady()) {
            return templateAd.getTemplateView();
        } else {
            return null;
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, CMCBiddingListener cmcBiddingListener) {
        try {
            Logger.info("CMC-Banner->发起bidding竞价请求,serverExtra ="+(serverExtra == null ? "" : serverExtra.toString())
                    + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            // Without dm_code_id in the server map, nothing is loaded and the listener receives a
            // failure at once.
            if (serverExtra != null && serverExtra.containsKey(AdapterInfo.CODE_ID)) {
                codeId = (String) serverExtra.get(AdapterInfo.CODE_ID);
                if (serverExtra.containsKey(AdapterInfo.CLOSE_DISLIKE_DIALOG)) {
                    // This option must arrive as a String. A null value gives false, only "true"
                    // in any case gives true, and an absent key leaves the field unchanged.
                    String close = (String) serverExtra.get(AdapterInfo.CLOSE_DISLIKE_DIALOG);
                    closeDislikeDialog = Boolean.valueOf(close);
                }
                if (localExtra != null) {
                    if (localExtra.containsKey(AdapterInfo.REQUEST_ID)) {
                        requestId = (String) localExtra.get(AdapterInfo.REQUEST_ID);
                    }
                    if (localExtra.containsKey(AdapterInfo.BANNER_WIDTH)) {
                        // The width and height must be boxed Float values; an Integer or Double
                        // fails the cast, and the request ends in the catch with a failure result.
                        bannerWidth = (float) localExtra.get(AdapterInfo.BANNER_WIDTH);
                    }
                    if (localExtra.containsKey(AdapterInfo.BANNER_HEIGHT)) {
                        bannerHeight = (float) localExtra.get(AdapterInfo.BANNER_HEIGHT);
                    }
                }
                Logger.info("CMC-Banner->codeId = " + codeId);
                // This call puts the server entries into localExtra after the request id and size
                // have already been read from it, and it skips initialization once the SDK reports
                // success.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);
                DMAdConfig adConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setCloseDislikeDialog(closeDislikeDialog)
                        .setTemplateViewSize(bannerWidth, bannerHeight);
                // onSuccess stores the ad before registering listeners, because the render and
                // dislike callbacks read it through the field rather than the parameter.
                DMAdSdk.getInstance().loadBannerAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
                    @Override
                    public void onSuccess(DMTemplateAd templateAd) {
                        CmcBannerAd.this.templateAd = templateAd;
                        templateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                            @Override
                            public void onAdClick() {
                                if (CmcBannerAd.this.mImpressionEventListener != null) {
                                    CmcBannerAd.this.mImpressionEventListener.onBannerAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                if (CmcBannerAd.this.mImpressionEventListener != null) {
                                    CmcBannerAd.this.mImpressionEventListener.onBannerAdShow();
                                }
                            }

                            @Override
                            public void onRenderSuccess() {
                                if (cmcBiddingListener != null) {
                                    // The bid is the ad's own price in RMB cents, paired with a
                                    // freshly generated payload id and a notice object that
                                    // forwards the later win or loss back to this ad.
                                    long bid = CmcBannerAd.this.templateAd.getBidPrice();
                                    String payload = ViewUtils.newRequestId();
                                    BiddingTemplateCmc biddingCmc = new BiddingTemplateCmc(CmcBannerAd.this.templateAd, "CMC-Banner->");
                                    cmcBiddingListener.onC2SBiddingResultWithCache(
                                            CMCBiddingResult.success(bid, payload, biddingCmc, CMCAdConst.CURRENCY.RMB_CENT), null);
                                }
                            }

                            // A render failure reports only the message; the numeric code is
                            // dropped.
                            @Override
                            public void onRenderFail(int i, String s) {
                                if (cmcBiddingListener != null) {
                                    cmcBiddingListener.onC2SBiddingResultWithCache(
                                            CMCBiddingResult.fail(s), null);
                                }
                            }
                        });

                        templateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onItemClick(int i, String s) {
                                // Choosing any dislike reason removes the banner view from its
                                // parent and reports a close; nothing happens if the ad was
                                // already destroyed or has no view.
                                if (CmcBannerAd.this.templateAd != null) {
                                    View adView = CmcBannerAd.this.templateAd.getTemplateView();
                                    if (adView != null) {
                                        ViewUtils.removeFromParent(adView);
                                        if (CmcBannerAd.this.mImpressionEventListener != null) {
                                            CmcBannerAd.this.mImpressionEventListener.onBannerAdClose();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onClose() {
                            }
                        });
                        templateAd.startRender();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (cmcBiddingListener != null) {
                            cmcBiddingListener.onC2SBiddingResultWithCache(
                                    CMCBiddingResult.fail(s), null);
                        }
                    }
                });
            } else if (cmcBiddingListener != null) {
                cmcBiddingListener.onC2SBiddingResultWithCache(
                        CMCBiddingResult.fail("广告位Id获取失败"), null);
            }
        } catch (Throwable e) {
            // Any exception thrown in this method, such as a failed cast, is logged and reported
            // as a failure so the bidding listener is still answered.
            Logger.error("CMC-Banner->竞价广告请求异常 : "+e);
            if (cmcBiddingListener != null) {
                cmcBiddingListener.onC2SBiddingResultWithCache(
                        CMCBiddingResult.fail("广告请求异常"), null);
            }
        }
        // True is returned on every path, including failures, which go through the listener
        // instead.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        // Non-bidding loads only log; this adapter loads ads through startBiddingRequest.
        Logger.debug("CMC-Banner->发起正常广告请求");
    }

    @Override
    public String getNetworkName() {
        return AdapterInfo.DOMOB;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        // A null or empty placement id is reported as an empty string.
        String key = TextUtils.isEmpty(codeId) ? "" : codeId;
        Logger.debug("CMC-Banner->getNetworkPlacementId() -> codeId = "+ key);
        return key;
    }

    @Override
    public void destory() {
        // Clearing the field after destroy makes getBannerView return null and the dislike handler
        // do nothing afterwards.
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
