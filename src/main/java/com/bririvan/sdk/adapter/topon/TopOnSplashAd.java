/*
 * Wraps the Domob splash template ad as a TopOn custom adapter that bids client-side.
 * startBiddingRequest takes the placement id from serverExtras and an optional request id and view
 * size from localExtras, then initializes the Domob SDK and loads the ad. It starts the ad's
 * rendering, and on render success stores the ad in splashAd and sends its price to TopOn as a
 * bid. show later attaches a listener that forwards show, click and close events to
 * mImpressionListener and displays the stored ad in the given container on the main thread.
 * destory releases the stored ad.
 */
package com.bririvan.sdk.adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

/**
 * 类名: TopOnSplashAd
 * 描述: TopOn接入到多盟SDK的开屏广告适配器
 **/
public class TopOnSplashAd extends CustomSplashAdapter {
    //template
    public DMTemplateAd splashAd;
    //多盟广告id
    public String codeId;
    public String requestId = ""; // 请求ID
    /**
     * Zero width and height are passed to setTemplateViewSize when localExtras do not supply
     * dm_splash_width and dm_splash_height.
     */
    public float splashWidth = 0;
    public float splashHeight = 0;

    /**
     * 广告竞价请求
     * @param context              上下文
     * @param serverExtras：       发送给具体广告平台的(e.g. ShareAdapter) 必要数据 比如 placement id等,和应用相关，由TopOn后台提供
     * @param localExtras：        发送给具体广告的(e.g. ShareAdapter) 可选数据，可以由publisher在代码里写死
     * @param biddingListener      竞价结果回调
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        try {
            // Each outcome reaches TopOn only through biddingListener; the method itself returns
            // true on every path.
            Logger.info("TopOn开屏->发起bidding竞价请求,serverExtra =" + (serverExtras == null? "": serverExtras.toString()) + " ,\nlocalExtra = " + (localExtras == null? "": localExtras.toString()));

            //1、serverExtra数据:TopOn平台上Adapter代码版块配置的serverExtra，如：多盟的广告位Id(codeId),如果有额外参数也可自定义字段，自行定义
            if (serverExtras != null && serverExtras.containsKey("dm_code_id")) {
                codeId = (String) serverExtras.get("dm_code_id");

                //2、localExtra数据:代码中设置的localExtra，如：请求ID(dm_request_id)
                if (localExtras != null && localExtras.size() > 0) {
                    if (localExtras.containsKey("dm_request_id")) {
                        requestId = (String) localExtras.get("dm_request_id");
                    }
                    if (localExtras.containsKey("dm_splash_width")) {
                        // The values must be boxed Float objects; an Integer or String value
                        // throws ClassCastException, which the outer catch turns into a generic
                        // failed bid.
                        splashWidth = (Float) localExtras.get("dm_splash_width");
                    }
                    if (localExtras.containsKey("dm_splash_height")) {
                        splashHeight = (Float) localExtras.get("dm_splash_height");
                    }
                }

                Logger.info("TopOn开屏->codeId = " + codeId);

                //3、适配SDK初始化
                DMSdkManager.getInstance().initSdk(context, serverExtras, localExtras);

                //4、广告请求
                //广告请求参数
                DMAdConfig adConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setTemplateViewSize(splashWidth, splashHeight)
                        .setCodeId(codeId);
                // Loading is asynchronous; the bid is only decided in the listener callbacks.
                DMAdSdk.getInstance().loadSplashAdTemplate(context, adConfig, new DMSplashAdListener() {

                    @Override
                    public void onLoadSuccess(DMTemplateAd ad) {
                        if (ad != null) {
                            // The load callback only hands over an unrendered ad, so rendering is
                            // started here; the bid is sent from onRenderSuccess, not from this
                            // callback.
                            ad.startRender();//只加载没有渲染的处理方式
                        } else {
                            // this is the listener itself, so a null ad is reported to TopOn as a
                            // failed bid.
                            this.onLoadFail(-1, "广告请求对象为空");
                        }
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd ad) {
                        try {
                            if (ad != null) {
                                // The ad is kept before bidding, so show and isAdReady can use it
                                // if TopOn picks this bid.
                                splashAd = ad; //保存到自定义变量
                                if (biddingListener != null) {
                                    long bidPrice = ad.getBidPrice();
                                    String authorOrCreatorId = ViewUtils.createBidToken();
                                    BiddingNoticeTemplate biddingNoticeTemplateObj = new BiddingNoticeTemplate(ad, "TopOn开屏->");
                                    // The price is passed unchanged and marked as RMB cents, e.g.
                                    // 300 means 3 yuan.
                                    ATBiddingResult biddingResult = ATBiddingResult.success(bidPrice, authorOrCreatorId, biddingNoticeTemplateObj, ATAdConst.CURRENCY.RMB_CENT);
                                    biddingListener.onC2SBiddingResultWithCache(biddingResult, null); //传递ATBiddingResult给TopOn的SDK
                                }
                            } else {
                                this.onLoadFail(-2, "广告请求对象为空");
                            }
                        } catch (Throwable e) {
                            // Any exception while building the bid goes through the same failure
                            // path, with code -3.
                            this.onLoadFail(-3, "广告请求成功后TopOn处理出现异常: " + e);
                        }
                    }

                    @Override
                    public void onLoadFail(int errCode, String errMsg) {
                        if (biddingListener != null) {
                            ATBiddingResult biddingResult = ATBiddingResult.fail(errMsg);
                            biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                        }
                    }

                    @Override
                    public void onRenderFail(int errCode, String errMsg) {
                        if (biddingListener != null) {
                            ATBiddingResult biddingResult = ATBiddingResult.fail(errMsg);
                            biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                        }
                    }

                });

            } else {
                if (biddingListener != null) {
                    ATBiddingResult biddingResult = ATBiddingResult.fail("广告位Id获取失败");
                    // Reached when serverExtras is null or lacks dm_code_id; no Domob request is
                    // made.
                    biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                }
            }
        } catch (Throwable e) {
            Logger.error("TopOn开屏->竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                ATBiddingResult biddingResult = ATBiddingResult.fail("广告请求异常");
                biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
            }
        }
        return true;
    }

    //5.展示广告
    @Override
    public void show(Activity activity, final ViewGroup container) {
        // Without a container or a ready ad, the call only logs a warning and returns, with no
        // callback to TopOn.
        if (container == null || splashAd == null || !splashAd.isReady()) {
            Logger.warn("TopOn开屏->广告渲染成功,但是未准备好,展示失败 " + (splashAd != null));
            return;
        }

        // Listener setup and display run through postOnMainThread, because they work with the
        // container view.
        postOnMainThread(() -> {
            splashAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                @Override
                public void onAdShow() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onAdClose(int closeCode) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

            });
            splashAd.showSplashAd(container);
        });
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public String getNetworkPlacementId() {
        // A null or empty codeId becomes an empty string.
        String placementId = codeId;
        if (TextUtils.isEmpty(placementId)) {
            placementId = "";
        }
        Logger.debug("TopOn开屏->getNetworkPlacementId() -> codeId = " + placementId);

        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    //获取网络名称 Domob
    @Override
    public String getNetworkName() {
        return "Domob";
    }

    /**
     * 步骤6
     * 销毁广告资源。
     */
    @Override
    public void destory() {
        //销毁广告资源
        if (splashAd != null) {
            // Destroys the Domob ad and drops the reference, so isAdReady turns false.
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // This path loads nothing and only logs, so splash ads come only from startBiddingRequest.
        Logger.debug("TopOn开屏->发起正常广告请求");
    }


}
