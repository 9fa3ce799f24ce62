/*
 * Connects the mediation SDK's client-side bidding for interstitial ads to DMAdSdk.
 * startBiddingRequest reads the placement id and the click-close flag, initialises the SDK and
 * loads an interstitial template. The bid price is reported only after the template has rendered.
 * Show, click and close events are then forwarded to the inherited mImpressListener. show and
 * isAdReady both depend on the interstitialAd field that the load sets.
 */
package com.bririvan.sdk.adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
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
 * 提供TopOn插屏广告接入
 */

public class TopOnInteractionAd extends CustomInterstitialAdapter {

    public DMTemplateAd interstitialAd;//插屏广告对象
    public String codeId;//广告位Id
    public String requestId = "";//请求Id
    /**
     * Read from dm_interaction_ad_click_close_dialog; Boolean.parseBoolean treats only "true", in
     * any letter case, as true.
     */
    public boolean closeDialogOnClick = false;

    /**
     * Only logs; loading happens in startBiddingRequest.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        Logger.debug("TopOn插屏->发起正常广告请求");
    }


    /**
     * Always returns true. Results arrive later through biddingListener, and any Throwable thrown
     * during set-up is reported as a failure with no ad.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        try {
            Logger.info("TopOn插屏->" + "发起bidding竞价请求" + ",serverExtra =" + (serverExtra == null ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")) {
                // A non-String value makes the cast throw, and the outer catch turns that into a
                // failure result.
                codeId = (String) serverExtra.get("dm_code_id");
                if (serverExtra.containsKey("dm_interaction_ad_click_close_dialog")) {
                    closeDialogOnClick = Boolean.parseBoolean((String) serverExtra.get("dm_interaction_ad_click_close_dialog"));
                }
                if (localExtra != null && localExtra.containsKey("dm_request_id")) {
                    requestId = (String) localExtra.get("dm_request_id");
                }

                Logger.info("TopOn插屏->codeId = " + codeId);
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);
                DMAdConfig config = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setInteractionAdClickCloseDialog(closeDialogOnClick);

                // A successful load is not yet a bid; the price is sent only from onRenderSuccess
                // below.
                DMAdSdk.getInstance().loadInteractionAdTemplate(context, config, new DMLoadTemplateAdListener() {
                    @Override
                    public void onSuccess(DMTemplateAd dmTemplateAd) {
                        try {
                            // Stored before rendering because onRenderSuccess, show and isAdReady
                            // all read this field.
                            interstitialAd = dmTemplateAd;
                            dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    // mImpressListener belongs to the adapter base class and can
                                    // be null, so each forwarded event is guarded.
                                    if (mImpressListener != null) {
                                        mImpressListener.onInterstitialAdShow();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    if (mImpressListener != null) {
                                        mImpressListener.onInterstitialAdClicked();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    if (mImpressListener != null) {
                                        mImpressListener.onInterstitialAdClose();
                                    }
                                }

                                @Override
                                public void onRenderSuccess() {
                                    try {
                                        if (biddingListener != null) {
                                            long price = interstitialAd.getBidPrice();//竞价价格
                                            String types = ViewUtils.createBidToken();
                                            BiddingNoticeTemplate biddingNotice = new BiddingNoticeTemplate(interstitialAd, "TopOn插屏->");//竞价状态回调时候的渠道广告
                                            // Unlike the feed adapter, no ad object is cached with
                                            // the result; show later uses interstitialAd directly.
                                            // The price is in RMB cents, so 200 means 2.00 yuan.
                                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, types, biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                        }
                                    } catch (Throwable e) {
                                        // A failure while reporting success is turned into a
                                        // failure result through onRenderFail.
                                        onRenderFail(-1, "广告渲染成功后TopOn处理出现异常: " + e);
                                    }
                                }

                                @Override
                                public void onRenderFail(int code, String msg) {
                                    if (biddingListener != null) {
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                                    }
                                }
                            });
                            // The listener is attached before rendering starts, so the render
                            // result has somewhere to go.
                            dmTemplateAd.startRender();
                        } catch (Throwable e) {
                            // Code -2 marks a failure after the load had already succeeded.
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
            } else {
                // Without dm_code_id nothing is loaded, and a failure result is sent.
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable e) {
            Logger.error("TopOn插屏->" + "竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("广告请求异常"), null);
            }
        }
        return true;
    }

    @Override
    public void show(Activity activity) {
        // The ad is shown only when all three checks pass: checkActivity accepts the activity, the
        // ad exists and it reports ready. Otherwise a warning is logged that includes whether the
        // ad object exists.
        if (OpenUtils.checkActivity(activity) && interstitialAd!=null && interstitialAd.isReady()) {
            interstitialAd.showInteractionAd(activity);
        } else {
            Logger.warn("TopOn插屏->" + "广告渲染成功,但是未准备好,展示失败 " + (interstitialAd != null));
        }
    }

    @Override
    public boolean isAdReady() {
        // False before any successful load, and false while the loaded template is not yet ready.
        return  interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public String getNetworkPlacementId() {
        // Returns the empty string when codeId is null or empty.
        String codeId = TextUtils.isEmpty(this.codeId) ? "" : this.codeId;
        Logger.debug("TopOn插屏->" + "getNetworkPlacementId() -> codeId = " + codeId);
        return codeId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }
}
