/*
 * Wraps a splash ad from the com.kwad SDK so it fits the channel ad flow of ChannelBaseAd.
 * loadSplashAd stores the config, listener and tracker, then builds a TemplateAd that callers
 * drive through render, show, bidding and destroy. It then requests an ad by the tracker's channel
 * code id. On load, the ad's ECPM is checked, turned into a bid price, written to the tracker and
 * template, and onLoadSuccess fires. Later, startRender confirms the ad is still enabled, and
 * showSplashAd calls renderSplash, which attaches the SDK view and forwards click, show and close
 * events. The fields are state shared by all these callbacks, so show and bid reporting only work
 * after a successful load.
 */
package com.bririvan.sdk.interstitial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class KsSplashChannelAd extends ChannelBaseAd {

    /**
     * Handed to the load listener on success; its anonymous methods read the fields below instead
     * of copies, so they see later changes.
     */
    public TemplateAd mTemplateAd;

    public DMAdConfig mDMAdConfig;

    public ChannelAdLoadListener mChannelAdLoadListener;

    public ChannelAdTracker mChannelAdTracker;

    /**
     * Set only in onSplashScreenAdLoad and null until then; render, show and both bid reports
     * check it first.
     */
    public KsSplashScreenAd mKsSplashScreenAd;

    /**
     * Raw ECPM read from the loaded ad; it stays 0 before load, and reportEcpm skips reporting
     * while it is not positive.
     */
    public int ecpm = 0;

    /**
     * Set through the template's setSplashAdListener and may stay null, so every use is
     * null-checked.
     */
    public DMTemplateAd.SplashAdListener splashAdListener;

    /**
     * 加载开屏广告
     *
     * @param channelAdTracker   渠道追踪类
     * @param adConfig           SDK广告参数
     * @param channelAdListener 自定义广告事件回调
     */
    public void loadSplashAd(final Context context, final ChannelAdTracker channelAdTracker, DMAdConfig adConfig, ChannelAdLoadListener channelAdListener) {
        try{
            mDMAdConfig = adConfig;
            mChannelAdLoadListener = channelAdListener;
            mChannelAdTracker = channelAdTracker;

            mTemplateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    if(null != mChannelAdLoadListener){

                        // Rendering fails when no ad has loaded or when the SDK says the loaded ad
                        // is no longer enabled.
                        if(null == mTemplateAd || null == mKsSplashScreenAd || !mKsSplashScreenAd.isAdEnable()){
                            Logger.error("开屏广告渲染失败,对象为空");
                            mChannelAdLoadListener.onRenderFail(ErrorResult.failed(), "开屏广告渲染失败");
                        }else{
                            // The template is marked ready before onRenderSuccess, so the listener
                            // already sees it as ready.
                            mTemplateAd.setReady(true);
                            mChannelAdLoadListener.onRenderSuccess(mTemplateAd, "快手");
                        }
                    }
                }

                @Override
                public void showSplashAd(ViewGroup container) {
                    renderSplash(context, container);
                }

                @Override
                public void setSplashAdListener(DMTemplateAd.SplashAdListener splashAdListener) {
                    // The qualified this is needed because the parameter has the same name as the
                    // outer field.
                    KsSplashChannelAd.this.splashAdListener = splashAdListener;
                }

                @Override
                public void biddingSuccess(long price) {
                    reportEcpm();
                    platformAdBiddingSuccessReport(context, mChannelAdTracker, "快手->开屏->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    // A lost bid is reported to the SDK as an exposure failure that carries the
                    // winning price.
                    reportExposureFailed(price);
                    platformAdBiddingFailedReport(context, mChannelAdTracker, "快手->开屏->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> sdkEvent, ChannelAdTracker unionTracker, long price, DMAdBiddingCode code) {
                    reportExposureFailed(price);
                    if(null != sdkEvent ){
                        // Adds a channel tracker entry to the caller's list so the lost bid joins
                        // the aggregated report; a null list is skipped.
                        sdkEvent.add(OpenUtils.createChannelTracker(unionTracker, "聚合SDK->快手->开屏->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    if(null != mChannelAdTracker){
                        // Only the tracker reference is dropped; the SDK ad and listeners stay,
                        // and later callbacks read mChannelAdTracker as null.
                        mChannelAdTracker = null;
                    }

                }
            };

            // When no load manager is available, the request fails at once through failLoad.
            if(null != KsAdSDK.getLoadManager()){
                // The channel code id is parsed as a Long. A non-numeric id throws, and the outer
                // catch reports it through the channelAdListener parameter.
                KsScene ksScene = new KsScene.Builder(Long.valueOf(channelAdTracker.getChannelCodeId())).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.error("开屏广告请求失败, code= " + i + " ,msg= " + s);
                        if(null != mChannelAdLoadListener){
                            // Only the SDK message reaches the listener; the error code is only
                            // logged.
                            mChannelAdLoadListener.onLoadFail(mChannelAdTracker, s);
                        }
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        try{
                            if(null != mChannelAdLoadListener){
                                // A null ad or template ends the load through failLoad, and no
                                // field is changed.
                                if(null == ksSplashScreenAd || null == mTemplateAd){
                                    failLoad("开屏广告获取失败");
                                    return;
                                }

                                mKsSplashScreenAd = ksSplashScreenAd;

                                ecpm = mKsSplashScreenAd.getECPM();
                                // An ECPM below 1, for example 0, fails the load, so such an ad
                                // never enters bidding.
                                if(ecpm < 1){
                                    failLoad("开屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                    return;
                                }
                                // With no tracker, a margin of 0 is passed to getPrice.
                                int cpmPercent = 0;
                                if(null != mChannelAdTracker){
                                    cpmPercent = mChannelAdTracker.getProfitMargin();
                                }
                                long bidPrice = getPrice(ecpm, cpmPercent);

                                if(null != mChannelAdTracker){
                                    // The tracker keeps the raw price, the derived bid price and
                                    // the bid timestamp, so later reports can use all three.
                                    mChannelAdTracker.setPrice(ecpm);
                                    mChannelAdTracker.setBidPrice(bidPrice);
                                    mChannelAdTracker.setBidTs(getTime());
                                }

                                Logger.info("开屏广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");

                                // The bid price is set on the template before onLoadSuccess, so
                                // the listener can compare it right away.
                                mTemplateAd.setBidPrice(bidPrice);
                                mChannelAdLoadListener.onLoadSuccess(mTemplateAd, mChannelAdTracker);
                            }
                        }catch (Throwable th){
                            // Any exception while handling the loaded ad becomes a load failure
                            // instead of escaping into the SDK callback.
                            failLoad("请求处理异常: " + th);
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }
                });
            }else{
                failLoad("开屏广告控制器为空");
            }

        }catch (Throwable th){
            // Uses the parameters rather than the fields, because an exception can happen before
            // the fields are assigned.
            if(null != channelAdListener){
                channelAdListener.onLoadFail(channelAdTracker, "开屏广告请求异常: " + th);
            }
        }
    }

    public final void renderSplash(final Context context, final ViewGroup container){
        try{
            // A missing context, ad or container is reported to the splash listener as a close
            // with code 2, not as a render failure.
            if(null == context || null == mKsSplashScreenAd || null == container){
                Logger.error("开屏实例化对象无法获取,展示失败");
                notifyAdClose();
                return;
            }

            // Posting defers view creation to the container's message queue, which runs on the
            // thread that owns the view.
            container.post(() ->{
                try{
                    KsSplashScreenAd.SplashScreenAdInteractionListener listener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if(null != splashAdListener){
                                splashAdListener.onAdClick();
                            }
                            platformAdClickReport(context, mChannelAdTracker, "快手->开屏->点击事件->");
                        }
                        @Override
                        public void onAdShowStart() {
                            if(null != splashAdListener){
                                splashAdListener.onAdShow();
                            }
                            platformAdShowReport(context, mChannelAdTracker, "快手->开屏->曝光事件->");
                        }
                        @Override
                        public void onAdShowEnd() {
                            Logger.debug("开屏广告显示结束");
                            // A normal end of display closes with code 2 through notifyAdClose,
                            // while a skip closes with code 1.
                            notifyAdClose();
                        }
                        @Override
                        public void onSkippedAd() {
                            if(null != splashAdListener){
                                splashAdListener.onAdClose(1);
                            }
                        }
                        @Override
                        public void onAdShowError(int i, String s) {
                            Logger.error("开屏广告显示错误 : " + s);
                            if(null != mChannelAdLoadListener){
                                // Display errors go to the load listener's onRenderFail, not to
                                // the splash listener.
                                mChannelAdLoadListener.onRenderFail(i,s);
                            }
                        }
                        @Override
                        public void onDownloadTipsDialogShow() {}
                        @Override
                        public void onDownloadTipsDialogDismiss() {}
                        @Override
                        public void onDownloadTipsDialogCancel() {}
                    };

                    View splashView = mKsSplashScreenAd.getView(context, listener);
                    if(null != splashView){
                        // The view defaults to filling its parent. A positive configured size in
                        // dp replaces only that dimension: width 360 with height 0 gives
                        // dp2px(360) by MATCH_PARENT.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if(null != this.mDMAdConfig){
                            float width = this.mDMAdConfig.getViewWidth();
                            float height = this.mDMAdConfig.getViewHeight();
                            Logger.info("用户设置的开屏页面尺寸, width = " + width + " dp, height = " + height + " dp");
                            if(width > 0){
                                layoutParams.width = OpenUtils.dp2px(context, width);
                            }
                            if(height > 0){
                                layoutParams.height = OpenUtils.dp2px(context, height);
                            }
                        }
                        splashView.setLayoutParams(layoutParams);
                        container.addView(splashView);
                    }else{
                        Logger.error("开屏广告View获取为空,无法展示");
                        // A null view from the SDK is treated like any other display failure and
                        // closes with code 2.
                        notifyAdClose();
                    }
                }catch (Throwable th){
                    Logger.error("开屏广告曝光异常 : " + th);
                    notifyAdClose();
                }
            });
        }catch (Throwable th){
            Logger.error("开屏广告显示异常 : " + th);
            notifyAdClose();
        }
    }

    public final void reportEcpm(){
        try{
            // Reports the raw ECPM read at load time, not the bid price, as the winning price.
            if(null != mKsSplashScreenAd && this.ecpm > 0){
                mKsSplashScreenAd.setBidEcpm(ecpm,0);
            }else{
                Logger.error("开屏广告竞价成功上报失败,广告对象为空");
            }
        }catch (Throwable th){
            Logger.error("开屏->上报竞价成功事件异常 : " + th);
        }
    }

    public final void reportExposureFailed(long price){
        try{
            if(null != mKsSplashScreenAd){
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                // The long price is narrowed to int for the SDK's reason object.
                adExposureFailedReason.setWinEcpm((int) price);
                mKsSplashScreenAd.reportAdExposureFailed(2, adExposureFailedReason);
            }else{
                Logger.error("开屏广告竞价失败上报失败,广告对象为空");
            }
        }catch (Throwable th){
            Logger.error("开屏->上报竞价失败事件异常 : " + th);
        }
    }

    /**
     * Shared failure path for load: it logs the message and passes it with the current tracker to
     * the load listener, if one is set.
     */
    public final void failLoad(String error){
        Logger.error(error);
        if(null != mChannelAdLoadListener){
            mChannelAdLoadListener.onLoadFail(mChannelAdTracker, error);
        }
    }

    /**
     * Close code 2 is used for natural end and every display failure; only onSkippedAd uses code
     * 1.
     */
    public final void notifyAdClose(){
        if(null != splashAdListener){
            splashAdListener.onAdClose(2);
        }
    }
}
