/*
 * Adapts a splash ad from DMAdSdk to the mediation framework's custom splash loader. load reads
 * the slot ID and image size from the mediation config and requests a template splash. It starts
 * rendering once the load succeeds and reports success only after the render succeeds, storing the
 * rendered ad in templateAd. showAd, isReadyCondition, receiveBidResult and onDestroy all depend
 * on that shared field, so they act only after a completed render; onDestroy releases the ad and
 * clears the field.
 */
package com.bririvan.sdk.adapter.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.Map;

public class GMSplashAd extends MediationCustomSplashLoader {
    /**
     * Set only in onRenderSuccess and cleared in onDestroy; every other method null-checks it
     * before use.
     */
    public DMTemplateAd templateAd;

    public String codeId;
    public String mediaExtra = "";
    /**
     * Width and height are instance fields, so a slot size of zero or less keeps the earlier value
     * (0 on the first load), and that value is passed to setTemplateViewSize as is.
     */
    public float templateWidth = 0;
    public float templateHeight = 0;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            Logger.debug("GroMore开屏->发起bidding竞价请求,config ="+(serviceConfig == null?"":serviceConfig.toString())
                    +" ,\nadSlot = "+(adSlot == null?"":adSlot.toString()));

            // A missing config or empty slot ID ends the load with a failure before any SDK call,
            // so codeId is never empty past this point.
            if(serviceConfig == null || TextUtils.isEmpty(serviceConfig.getADNNetworkSlotId())){
                callLoadFail(ErrorResult.failed(), "ServiceConfig为空");
                return;
            }
            codeId = serviceConfig.getADNNetworkSlotId();

            if(adSlot != null){
                // The slot's accepted size is read as an int and converted with px2dip before it
                // becomes the template view size.
                int width = adSlot.getImgAcceptedWidth();
                if(width > 0){
                    templateWidth = OpenUtils.px2dip(context, width);
                }
                int height = adSlot.getImgAcceptedHeight();
                if(height > 0){
                    templateHeight = OpenUtils.px2dip(context, height);
                }
                // The slot's media extra is forwarded below as the request ID.
                mediaExtra = adSlot.getMediaExtra();
            }

            Logger.debug("GroMore开屏->codeId = "+codeId);

            DMAdConfig config = new DMAdConfig().
                    setRequestId(mediaExtra).
                    setTemplateViewSize(templateWidth,templateHeight).
                    setCodeId(codeId);

            // Two stages: a load success only triggers rendering, and the mediation layer hears of
            // success or failure only through the render or fail callbacks.
            DMAdSdk.getInstance().loadSplashAdTemplate(context, config, new DMSplashAdListener() {
                @Override
                public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                    if(dmTemplateAd != null){
                        dmTemplateAd.startRender();
                        return;
                    }
                    // A successful load with no ad object becomes a failure with code -3 through
                    // this listener's own onLoadFail, which forwards to callLoadFail.
                    onLoadFail(-3,"广告请求对象为空");
                }

                @Override
                public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                    templateAd = dmTemplateAd;
                    // Under client bidding the ad's own bid price goes back with the success so
                    // the mediation layer can rank it; otherwise a plain success is reported.
                    if (isClientBidding()) {
                        double price = templateAd.getBidPrice();
                        callLoadSuccess(price);
                    }else{
                        callLoadSuccess();
                    }
                }

                @Override
                public void onLoadFail(int errorCode, String errorMsg) {
                    callLoadFail(errorCode, errorMsg);
                }

                @Override
                public void onRenderFail(int errorCode, String errorMsg) {
                    callLoadFail(errorCode, errorMsg);
                }
            });
        } catch (Throwable e) {
            // Any exception while setting up the request is turned into a load failure, so the
            // mediation layer still gets a result.
            Logger.error("GroMore开屏->竞价广告请求异常 : " + e);
            callLoadFail(ErrorResult.failed(), "广告请求异常");
        }
    }

    public boolean isClientBidding() {
        // A bidding type of 1 counts as client bidding; any other value takes the plain-success
        // path in onRenderSuccess.
        return getBiddingType() == 1;
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        if(adContainer == null ){
            return;
        }
        // With no container, or with no ready ad, nothing is shown and no show callback fires.
        if(templateAd == null || !templateAd.isReady()){
            Logger.error("GroMore开屏->展示失败,templateAd是否为空 : "+(templateAd == null));
            return;
        }

        // Posting to the container's queue runs the set-up on its UI thread, and the listener is
        // attached before showSplashAd so the show event reaches the mediation layer.
        adContainer.post(()->{
            templateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                @Override
                public void onAdShow() {
                    callSplashAdShow();
                }

                @Override
                public void onAdClick() {
                    callSplashAdClicked();
                }

                @Override
                public void onAdClose(int closeType) {
                    // Every close type is reported the same way, as a dismiss.
                    callSplashAdDismiss();
                }
            });
            templateAd.showSplashAd(adContainer);
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only when a rendered ad exists and reports ready itself; otherwise the base class
        // decides.
        if(templateAd != null && templateAd.isReady()){
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return super.isReadyCondition();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        Logger.debug("GroMore开屏->竞价是否成功 : " + isWin
                + " ,获胜价格 : " + winnerPrice
                + " ,失败原因 : " + (loseReason == 1 ? "价格较低" : (loseReason == 2 ? "广告返回超时" : loseReason)));

        // The outcome is passed back to the ad SDK with the ad's own bid price; a loss is always
        // reported as BUY_THROUGH_OTHER_CHANNEL, whatever loseReason the mediation layer gave.
        if(templateAd != null){
            long price = templateAd.getBidPrice();
            if (isWin) {
                templateAd.biddingSuccess(price);
            } else {
                templateAd.biddingFailed(price, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(templateAd != null){
            templateAd.destroy();
            // Clearing the field makes later showAd and isReadyCondition calls see no ad.
            templateAd = null;
        }
    }
}
