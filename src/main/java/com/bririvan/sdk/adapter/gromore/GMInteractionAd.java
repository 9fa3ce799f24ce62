/*
 * Loads and shows interstitial ads from this SDK for the mediation SDK. load reads the slot id,
 * plus an optional request id and close-dialog flag, builds a DMAdConfig and requests a template
 * ad. On success it registers event listeners and starts rendering, and only a successful render
 * reports load success, carrying the bid price when client bidding is on. showAd,
 * isReadyCondition, receiveBidResult and onDestroy all read the loaded ad from templateAd, so each
 * does nothing with it until a load has succeeded.
 */
package com.bririvan.sdk.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.Map;

/**
 * 插屏广告
 */
public class GMInteractionAd extends MediationCustomInterstitialLoader {

    /**
     * Filled in by load; requestId stays an empty string when no AdSlot is supplied.
     */
    public String codeId, requestId = "";
    /**
     * Changes only when the slot's ext string is exactly true or false in any letter case: "TRUE"
     * gives true, while "yes" keeps the previous value.
     */
    public boolean clickCloseDialog = false;
    /**
     * Set as soon as the template load succeeds, before rendering finishes; onDestroy destroys it
     * and sets it to null.
     */
    public DMTemplateAd templateAd;

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try {
            Logger.debug("GroMore插屏->发起bidding竞价请求,config =" + (serviceConfig == null ? "" : serviceConfig.toString()) +
                    " ,\nadSlot = " + (adSlot != null ? adSlot.toString() : ""));

            // Without a network slot id no request is made: failure code -1 is reported and the
            // fields are left unchanged.
            if (serviceConfig == null || TextUtils.isEmpty(serviceConfig.getADNNetworkSlotId())){
                callLoadFail(-1, "广告位Id获取失败");
                return;
            }

            //广告位id
            codeId = serviceConfig.getADNNetworkSlotId();
            if (adSlot != null){
                //媒体透传信息作为请求id
                requestId = adSlot.getMediaExtra();

                //ext 为 true/false 时作为点击关闭弹窗开关
                String ext = adSlot.getExt();
                // Boolean.valueOf is reached only for the two accepted spellings, so any other ext
                // value never resets the flag to false.
                if (!TextUtils.isEmpty(ext)
                        && (ext.equalsIgnoreCase("true") || ext.equalsIgnoreCase("false"))){
                    clickCloseDialog = Boolean.valueOf(ext);
                }
            }

            Logger.debug("GroMore插屏->codeId = " + codeId);

            DMAdConfig adConfig = new DMAdConfig()
                    .setRequestId(requestId)
                    .setCodeId(codeId)
                    //设置插屏取消时弹窗
                    .setInteractionAdClickCloseDialog(clickCloseDialog);

            //请求广告
            DMAdSdk.getInstance().loadInteractionAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
                @Override
                public void onSuccess(DMTemplateAd ad) {

                    templateAd = ad;

                    //设置广告事件监听
                    ad.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdClick() {
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            callInterstitialShow();
                        }

                        @Override
                        public void onRenderSuccess() {
                            //渲染成功
                            if (isClientBidding()){
                                long bidPrice = templateAd.getBidPrice();
                                callLoadSuccess(bidPrice);
                            }else {
                                callLoadSuccess();
                            }
                        }

                        // A render failure is reported as a load failure, using the render's code
                        // and message.
                        @Override
                        public void onRenderFail(int code, String msg) {
                            //渲染失败
                            callLoadFail(code, msg);
                        }
                    });
                    //开始渲染
                    ad.startRender();
                }

                @Override
                public void onFailed(int code, String msg) {
                    callLoadFail(code, msg);
                }
            });
        } catch (Throwable e) {
            Logger.warn("GroMore插屏->广告请求异常 : " + e);
            // Any exception or error thrown while building or sending the request becomes load
            // failure -2.
            callLoadFail(-2, "广告请求异常");
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (OpenUtils.checkActivity(activity)){
            // Showing needs an activity that passes the check and an ad that reports ready;
            // otherwise only a warning is logged and no mediation callback is made.
            if (templateAd != null && templateAd.isReady()){
                //在主线程展示广告
                activity.runOnUiThread(() -> templateAd.showInteractionAd(activity));
                return;
            }
        }
        //广告准备失败 不进行展示
        Logger.warn("GroMore插屏->广告渲染成功,但是未准备好,展示失败 " + (templateAd != null));
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //广告真实准备信息
        if (templateAd != null && templateAd.isReady()){
            // Overrides the answer only when the ad is ready; in every other case the base class
            // decides.
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return super.isReadyCondition();
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        //bidding竞价结果上报

        //竞价信息计算接收
        String result_lose = "价格较低";
        // Reason 2 is labelled a timeout and any other reason a low price; for reasons other than
        // 1 and 2 the log prints the raw number instead.
        if (loseReason == 2) {
            result_lose = "广告返回超时";
        }

        Logger.debug("GroMore插屏->竞价是否成功 : " + win + " ,获胜价格 : " + winnerPrice + " ,失败原因 : " + (loseReason == 1 ? result_lose : loseReason == 2 ? result_lose : loseReason));

        // The result is forwarded to this SDK with the ad's own bid price rather than winnerPrice,
        // and a loss is always reported as BUY_THROUGH_OTHER_CHANNEL. Nothing is forwarded if no
        // ad is loaded or it was destroyed.
        if (templateAd != null){
            //当前广告价格
            long bidPrice = templateAd.getBidPrice();
            //胜利
            if (win){
                templateAd.biddingSuccess(bidPrice);
            }else {
                //失败
                templateAd.biddingFailed(bidPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    public boolean isClientBidding() {
        // Bidding type 1 is treated as client bidding; this decides whether load success carries a
        // price.
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        // After the base class is torn down the ad is destroyed and cleared, so later showAd,
        // isReadyCondition and receiveBidResult calls skip it.
        super.onDestroy();
        //销毁相关资源
        if (templateAd != null){
            templateAd.destroy();
            templateAd = null;
        }
    }
}
