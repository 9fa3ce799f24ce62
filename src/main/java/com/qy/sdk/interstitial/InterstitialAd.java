package com.qy.sdk.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.bidding.EcpmBidController;
import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.api.AdLifecycle;
import com.qy.sdk.core.api.AdViewDelegate;
import com.qy.sdk.common.base.BaseAd;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.common.AdRegistry;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.view.AdLoader;
import com.qy.sdk.view.AdLogoHelper;

/**
 *
 * @Description: 插屏广告
 */
public class InterstitialAd extends BaseAd implements AdListener, AdLifecycle {
    /**
     * 广告视图
     */
    public AdViewDelegate adView;

    public View decorView;
    /**
     * 是否等待展示广告view
     */
    public boolean pendingShow = false;

    public Activity activity;

    public InterstitialAd(Activity activity, AdSlot adSlot) {
        super(activity, adSlot);
        bidController = new EcpmBidController(activity, adSlot);
    }


    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void showAd(Activity activity) {
        if (loaded && filled) {
            if (null != adView) {
                this.pendingShow = true;
                adView.show(activity);
            }
        } else {
            Logger.error("interstitial error---->Please load the ad before displaying it!");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.log(" "+activity);
        //只有等待展示广告才走此处监听逻辑
       if(!this.pendingShow){
           return;
       }

       if (activity.getClass().getName().contains("ADActivity")
               || activity.getClass().getName().contains("PortraitADActivity")
               || activity.getClass().getName().contains("LandscapeADActivity")
               || activity.getClass().getName().contains("RewardvideoPortraitADActivity")
               ||activity.getClass().getName().contains("TTFullScreenExpressVideoActivity")
       ) {
           this.activity = activity;
           AdRegistry.getInstance().unregister(this);
       }
    }

    @Override
    public void destroy() {
        decorView = null;
        activity = null;
        AdLogoHelper.getInstance().onReady();
        if (null != adView) {
            adView.destroy();
        }
        if (null != this.adContainer) {
            this.adContainer.destroy();
        }
        AdRegistry.getInstance().unregister(this);
    }

    @Override
    public void onAdEvent(AdEvent event) {

        if (null ==event) {
            return;
        }

        switch (event.getType()) {
            case 100: {
                if (null != bidController) {
                    bidController.onRequestStart();
                }
                break;
            }
            case 101: {
                if (null != bidController && null != adView) {
                    //满足条件时注册Activity生命周期监听
                    if(adConfig.showLevel == 2 &&( adConfig.jumpType==1||adConfig.jumpType==3)){
                        AdRegistry.getInstance().register(this);
                    }
                    loaded = true;
                    bidController.reportBid(1, adView.getECPM());
                    adView.setSubEventListener(listener);
                    filled = bidController.isBidSuccess();
                    if (!filled) {
                        adView.destroy();
                        if (null != listener) {
                            AdEvent adEvent = new AdEvent.AdEventBuilder(102)
                                    .setConfig(adConfig)
                                    .setError(20011, "没有广告填充")
                                    .build();
                            listener.onAdEvent(adEvent);
                        }
                        return;
                    }
                    if (null != listener) {
                        AdEvent adEvent = new AdEvent.AdEventBuilder(101)
                                .setConfig(adConfig)
                                .build();
                        listener.onAdEvent(adEvent);
                    }
                }
                break;
            }
            case 102: {
                if(null == bidController){
                    return;
                }
                loaded = true;
                filled = true;
                bidController.onLoadFailed();
                bidController.reportError(event.getErrorInfo(), 0);
                if (null != listener) {

                    AdEvent adEvent = new AdEvent.AdEventBuilder(102)
                            .setErrorInfo(event.getErrorInfo())
                            .setConfig(this.adConfig)
                            .build();
                    listener.onAdEvent(adEvent);
                }

                break;
            }
            case 104: {
                if (null != adContainer && null != adView) {
                    String censorResult = adContainer.handleClick(event.getExtra(), adView.getECPM(), adView.getECPM(), getECPM());
                    if (null != bidController) {
                        bidController.reportClick();
                    }
                    if (null != listener) {
                        if (!adContainer.interceptClick(censorResult)) {
                            AdEvent adEvent = new AdEvent.AdEventBuilder(104)
                                    .setConfig(adConfig)
                                    .build();
                            listener.onAdEvent(adEvent);
                        }
                    }
                }
                break;
            }

            case 105: {
                if (null == adContainer) {
                    return;
                }
                exposed = true;
                String censorResult = adContainer.handleExposure(event.getExtra());
                if (null != listener) {
                    if (!adContainer.interceptExposure(censorResult)) {
                        AdEvent adEvent = new AdEvent.AdEventBuilder(105)
                                .setConfig(adConfig)
                                .build();
                        listener.onAdEvent(adEvent);
                    }
                }
                break;
            }
            case 113: {
                attachAdView();
                break;
            }
            case 106: {
                if (null != adContainer) {
                    adContainer.destroy();
                }
                //恢复倒计时数据
                AdLogoHelper.getInstance().onReady();
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(106)
                            .setConfig(adConfig)
                            .build();
                    listener.onAdEvent(adEvent);
                }
                break;
            }
            case 202: {
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(202)
                            .setConfig(adConfig)
                            .build();
                    listener.onAdEvent(adEvent);
                }
            }
            break;
            case 204: {
                AdLogoHelper.getInstance().show((ViewGroup) this.decorView, adConfig.logoStyle, adConfig.logoPosition);
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(204)
                            .setConfig(adConfig)
                            .build();
                    listener.onAdEvent(adEvent);
                }
            }
            break;
            case 206: {
                if (null != this.adContainer && !exposed) {
                    this.adContainer.reportShow();
                }
                AdLogoHelper.getInstance().show((ViewGroup) this.decorView, adConfig.logoStyle, adConfig.logoPosition);
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(206)
                            .setConfig(adConfig)
                            .build();
                    listener.onAdEvent(adEvent);
                }
            }
            break;
            case 207: {
                if (null == bidController) {
                    return;
                }
                bidController.reportError(event.getErrorInfo(), 0);
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(207)
                            .setConfig(adConfig)
                            .setErrorInfo(event.getErrorInfo())
                            .build();
                    listener.onAdEvent(adEvent);
                }
                break;
            }
            case 210: {
                if (null != listener) {
                    AdEvent adEvent = new AdEvent.AdEventBuilder(210)
                            .setConfig(adConfig)
                            .setVideoDuration(event.getVideoDuration())
                            .build();
                    listener.onAdEvent(adEvent);
                }
            }
            break;
        }
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        if (loaded && filled) {
            super.loadAd();
            if(!checkAndPrepare()){
                return;
            }
            this.pendingShow=false;
            showAdView();
        } else {
            Logger.error("interstitial ────> Please wait for the ads to return before loading again!");
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void close() {
        if (loaded && filled) {
            if (null != adView) {
                adView.close();
            }
        } else {
            Logger.error("interstitial error---->Please load the ad before displaying it!");
        }
    }

    /**
     * 获取视频时长
     */
    @Override
    public int getVideoDuration() {
        return null != adView ? adView.getVideoDuration() : 0;
    }

    /**
     * 获取ecpm
     */
    @Override
    public int getECPM() {
        return null != bidController ? bidController.getBidEcpm() : 0;
    }


    @Override
    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        if (null != adView)
            adView.setDownloadInfo(downloadInfo);
    }


    @Override
    public void showAd() {
        if (loaded && filled) {
            if (null != adView) {
                this.pendingShow = true;
                adView.show();
            }
        } else {
            Logger.error("interstitial error---->Please load the ad before displaying it!");
        }
    }


    /**
     * 添加广告view，仅在等待展示时执行
     */
    private void attachAdView(){
        if(!this.pendingShow){
            return;
        }
        this.decorView = (activity != null) ? activity.getWindow().getDecorView() : adContainer.getRootView();
        AdLogoHelper.getInstance().show((ViewGroup) decorView, adConfig.logoStyle, adConfig.logoPosition);
        if (null != this.adContainer) {
            this.adContainer.attachTo((ViewGroup) decorView);
        }
        if (null != this.adContainer) {
            this.adContainer.start();
        }
        this.pendingShow=false;
    }

    /**
     * 初始化广告控制类
     */
    private boolean checkAndPrepare() {
        if (null == context) {
            return false;
        }

        int landscape = (adConfig.orientation == 1) ? 4 : 5;
        if (null == adContainer) {
            adContainer = new AdContainerView(context, landscape, adConfig);
        }

        if (!bidController.isReady()) {
            notifyLoadError();
            return false;
        }
        return true;
    }


    private void showAdView() {
        adView = AdLoader.createAdView(context, adConfig);
        if (null != bidController) {
            bidController.setAdView(adView);
        }
        if (null != adView) {
            adView.setDownloadInfo(downloadInfo);
            adView.setRootEventListener(this);
            adView.setDownloadConfirmListener(downloadConfirmListener);
            adView.load();
        }
    }

}
