/*
 * Adapts a splash ad from DMAdSdk to the bidding-only CustomSplashAdapter contract.
 * startBiddingRequest takes the placement code from serverExtra and the request id and view size
 * from localExtra. It then initialises the SDK, loads a template, starts rendering once it loads
 * and reports the bid from the render callbacks. The rendered ad is stored in templateAd. show
 * binds the impression callbacks and shows the ad in the given container on the main thread.
 * Unlike the reward-video adapter, only destory clears templateAd.
 */
package com.bririvan.sdk.adapter.cmc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.chrematistes.crestgain.splashad.unitgroup.api.CustomSplashAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

/**
 * @desc : CMC适配器
 */
public class CmcSplashAd extends CustomSplashAdapter {

    public String codeId;
    public String requestId = "";
    /**
     * Both sizes default to 0 and are passed to setTemplateViewSize. Like requestId, they keep
     * earlier values when later localExtra maps omit the keys.
     */
    public float splashWidth = 0;
    public float splashHeight = 0;



    /**
     * Only onRenderSuccess sets this; show and isAdReady read it.
     */
    public DMTemplateAd templateAd;


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        //不支持正常广告请求，仅支持竞价请求
        Logger.debug("CMC开屏->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, final CMCBiddingListener biddingListener) {
        try {
            Logger.info("CMC开屏->发起bidding竞价请求,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString())
                    + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            // Without "dm_code_id" no load happens, and the listener is told of failure
            // immediately.
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")) {
                codeId = (String) serverExtra.get("dm_code_id");
                if (localExtra != null && localExtra.size() > 0) {
                    if (localExtra.containsKey("dm_request_id")) {
                        requestId = (String) localExtra.get("dm_request_id");
                    }
                    if (localExtra.containsKey("dm_splash_width")) {
                        // The value must be a boxed Float. An Integer, a Double or a null value
                        // throws here, and the catch reports that as a bidding failure.
                        splashWidth = (Float) localExtra.get("dm_splash_width");
                    }
                    if (localExtra.containsKey("dm_splash_height")) {
                        splashHeight = (Float) localExtra.get("dm_splash_height");
                    }
                }
                Logger.info("CMC开屏->codeId = " + codeId);
                // The SDK is initialised on each request, before the config is built and the load
                // starts.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);
                DMAdConfig adConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setTemplateViewSize(splashWidth, splashHeight)
                        .setCodeId(codeId);
                DMAdSdk.getInstance().loadSplashAdTemplate(context, adConfig, new DMSplashAdListener() {

                    @Override
                    public void onLoadSuccess(DMTemplateAd nativeTemplateAd) {
                        //加载成功后开始渲染，渲染结果在onRenderSuccess()/onRenderFail()中回调
                        if (nativeTemplateAd != null) {
                            // Rendering is started explicitly, and its result arrives in
                            // onRenderSuccess or onRenderFail.
                            nativeTemplateAd.startRender();
                        } else {
                            // A null ad is treated as a load failure with code -3, so the listener
                            // still gets exactly one result.
                            onLoadFail(-3, "广告请求对象为空");
                        }
                    }

                    @Override
                    public void onRenderFail(int p1, String msg) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(msg), null);
                        }
                    }

                    @Override
                    public void onLoadFail(int p1, String msg) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(msg), null);
                        }
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd nativeTemplateAd) {
                        // Stored before reporting, so a winning bid can be shown later.
                        templateAd = nativeTemplateAd;

                        if (biddingListener != null) {
                            //价格单位 分
                            long price = nativeTemplateAd.getBidPrice();
                            String token = ViewUtils.createBidToken();
                            BiddingTemplateCmc bidAd = new BiddingTemplateCmc(nativeTemplateAd, "CMC开屏->");
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.success(price, token, bidAd, CMCAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }
                });
            } else {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including cast or unboxing errors from localExtra, becomes a failure
            // result.
            Logger.error("CMC开屏->竞价广告请求异常 : " + throwable);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告请求异常"), null);
            }
        }
        // Always true; success or failure is delivered only through the listener.
        return true;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A missing container, a null ad or a not-ready ad only logs a warning, with no impression
        // callback.
        if (container == null || templateAd == null || !templateAd.isReady()) {
            Logger.warn("CMC开屏->广告渲染成功,但是未准备好,展示失败 " + (templateAd != null));
            return;
        }
        // The listener binding and the display are posted to the main thread, and templateAd is
        // read when the Runnable runs.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before showSplashAd so that the show event is
                // delivered.
                templateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {

                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdClose(int p1) {
                        // The close code p1 is ignored, and templateAd is not cleared, so
                        // isAdReady then depends on the SDK's isReady.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }
                });

                templateAd.showSplashAd(container);
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Needs both a rendered ad and the SDK's readiness flag.
        return templateAd != null && templateAd.isReady();
    }

    /**
     * 第三方SDK的广告位ID
     */
    @Override
    public String getNetworkPlacementId() {
        // Null or empty codes become "".
        String codeid = TextUtils.isEmpty(codeId) ? "" : codeId;
        Logger.debug("CMC开屏->getNetworkPlacementId() -> codeId = " + codeid);
        return codeid;
    }

    /**
     * 第三方SDK版本号
     */
    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public void destory() {
        // After the first call, the field is null and later calls do nothing.
        if (templateAd != null ) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
