/*
 * Adapts a template interstitial ad slot to the same bidding framework. startBiddingRequest reads
 * the code id and the click-close flag, initializes the SDK manager and loads a template ad; the
 * bid succeeds only after that ad renders. Show, close and click events go to the inherited
 * impression listener. show and isAdReady both depend on the templateAd field set by the load
 * callback.
 */
package com.bririvan.sdk.adapter.cmc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.chrematistes.crestgain.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.Map;

/**
 * 模板插屏
 */
public class CmcInteractionAd extends CustomInterstitialAdapter {
    /**
     * 模板广告
     */
    private DMTemplateAd templateAd;
    private String codeId;
    /**
     * Overwritten only when localExtras holds "dm_request_id", so a later request without that key
     * keeps the earlier value.
     */
    private String requestId = "";
    /**
     * Parsed from "dm_interaction_ad_click_close_dialog" and passed through
     * setInteractionAdClickCloseDialog; it stays false until a request sets it.
     */
    private boolean closeDialogOnClick = false;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        Logger.debug("CMC插屏->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> biddingExtras, Map<String, Object> localExtras, CMCBiddingListener biddingListener) {
        try {
            Logger.info("CMC插屏->发起bidding竞价请求,serverExtra =" + (biddingExtras == null ? "" : biddingExtras.toString())
                    + " ,\nlocalExtra = " + (localExtras == null ? "" : localExtras.toString()));

            if (biddingExtras != null && biddingExtras.containsKey("dm_code_id")) {
                codeId = (String) biddingExtras.get("dm_code_id");

                if (biddingExtras.containsKey("dm_interaction_ad_click_close_dialog")) {
                    // Boolean.valueOf gives true only for "true" in any case, and a non-String
                    // value throws, which the catch below handles.
                    closeDialogOnClick = Boolean.valueOf((String) biddingExtras.get("dm_interaction_ad_click_close_dialog"));
                }

                if (localExtras != null && localExtras.containsKey("dm_request_id")) {
                    requestId = (String) localExtras.get("dm_request_id");
                }

                Logger.info("CMC插屏->codeId = " + codeId);
                DMSdkManager.getInstance().initSdk(context, biddingExtras, localExtras);

                DMAdConfig dmAdConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setInteractionAdClickCloseDialog(closeDialogOnClick);

                loadInteractionAd(context, dmAdConfig, biddingListener);

            } else {
                // 广告位异常，返回竞价失败
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable e) {
            // Any Throwable from parsing, SDK init or the load call becomes a failed bid with no
            // ad object.
            Logger.error("CMC插屏->竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告请求异常"), null);
            }
        }

        return true;
    }

    /**
     * 加载模板插屏广告
     */
    private void loadInteractionAd(Context context, DMAdConfig dmAdConfig, CMCBiddingListener biddingListener) {
        DMAdSdk.getInstance().loadInteractionAdTemplate(context, dmAdConfig, new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd dmTemplateAd) {
                // Assigned on load, before rendering finishes, so isAdReady relies on
                // templateAd.isReady rather than on the field alone.
                templateAd = dmTemplateAd;

                // These events are forwarded to mImpressListener, which is null-checked because
                // events can fire while no listener is set.
                templateAd.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 广告展示回调
                        if (null != mImpressListener) {
                            mImpressListener.onInterstitialAdShow();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // 广告关闭回调
                        if (null != mImpressListener) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击回调
                        if (null != mImpressListener) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        // 广告渲染成功回调
                        if (biddingListener != null) {
                            long price = templateAd.getBidPrice();
                            String auctionId = ViewUtils.createBidToken();
                            BiddingTemplateCmc biddingInfo = new BiddingTemplateCmc(templateAd, "CMC插屏->");
                            // No ad object is passed with the success; the adapter keeps the ad in
                            // templateAd and presents it itself in show.
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.success(price, auctionId, biddingInfo, CMCAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        // 广告渲染失败回调
                        if (biddingListener != null) {
                            // A render failure reports the SDK's message and leaves templateAd
                            // assigned.
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(message), null);
                        }
                    }
                });

                // 启动模板渲染
                dmTemplateAd.startRender();
            }

            @Override
            public void onFailed(int code, String message) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(message), null);
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Showing needs a valid activity, a loaded ad and the SDK's ready flag; otherwise it only
        // logs a warning and fires no callback.
        if (OpenUtils.checkActivity(activity) && templateAd != null && templateAd.isReady()) {
            templateAd.showInteractionAd(activity);

        } else {
            Logger.warn("CMC插屏->广告渲染成功,但是未准备好,展示失败 " + (templateAd != null));
        }
    }

    @Override
    public boolean isAdReady() {
        // Uses the same readiness test as show, without the activity check.
        return templateAd != null && templateAd.isReady();
    }

    @Override
    public String getNetworkPlacementId() {
        // Falls back to "" when the code id is null or empty.
        String codeId = TextUtils.isEmpty(this.codeId) ? "" : this.codeId;
        Logger.debug("CMC插屏->getNetworkPlacementId() -> codeId = " + codeId);
        return codeId;
    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public void destory() {
    }
}
