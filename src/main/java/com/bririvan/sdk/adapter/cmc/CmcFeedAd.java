/*
 * Adapts a feed ad slot to a client-side bidding framework. startBiddingRequest reads the code id
 * and flags from the bidding extras, initializes the SDK manager, builds a DMAdConfig and then
 * loads either a template ad or a self-rendered native ad. Every outcome reaches the caller
 * through the CMCBiddingListener: a template ad bids only after its render succeeds, while a
 * native ad bids as soon as it loads. The templateAd and nativeAd fields are set by the load
 * callbacks and released by destory.
 */
package com.bririvan.sdk.adapter.cmc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.Map;

/**
 * 信息流广告接入类
 * 1、返回模版广告，在onRenderSuccess()后，返回竞价成功，开发者可调用{@link DMTemplateAd#getTemplateView()}获取 广告View 进行展示 ；
 * 2、返回自渲染广告，在{@link DMLoadNativeAdListener#onSuccess(DMNativeAd)}返回时竞价成功；
 */
public class CmcFeedAd extends CustomNativeAdapter {
    /**
     * 模板广告
     */
    private DMTemplateAd templateAd;

    /**
     * 自渲染广告
     */
    private DMNativeAd nativeAd;

    /**
     * Taken from the "dm_code_id" bidding extra and stays null until a request carries that key;
     * getNetworkPlacementId reports it.
     */
    private String codeId;

    /**
     * 广告类型：是否展示模板
     */
    private boolean templateEnabled = true;
    /**
     * Overwritten only when localExtras holds "dm_request_id", so a later request without that key
     * reuses the previous value; it starts as "".
     */
    private String requestId = "";

    /**
     * Passed into the config through setCloseDislikeDialog; like templateEnabled, it keeps its
     * last parsed value when a later request omits the key.
     */
    private boolean closeDislikeDialog = false;

    /**
     * Only logs; the ad is loaded in startBiddingRequest.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtra, Map<String, Object> localExtras) {
        Logger.debug("CMC信息流->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> biddingExtras, Map<String, Object> localExtras, CMCBiddingListener biddingListener) {
        try {
            // Both maps are null-checked so that logging cannot throw on absent extras.
            Logger.info("CMC信息流->发起bidding竞价请求,serverExtra =" + (biddingExtras == null ? "" : biddingExtras.toString())
                    + " ,\nlocalExtra = " + (localExtras == null ? "" : localExtras.toString()));

            // A null map or a missing key takes the failure branch, but a key mapped to null still
            // proceeds with a null codeId.
            if (biddingExtras != null && biddingExtras.containsKey("dm_code_id")) {
                codeId = (String) biddingExtras.get("dm_code_id");

                // 是否模板广告
                if (biddingExtras.containsKey("dm_is_template_ad")) {
                    // Boolean.valueOf ignores case: "true" or "TRUE" gives true, while "false",
                    // "1" or null gives false; a non-String value throws ClassCastException, which
                    // the catch below turns into a failed bid.
                    templateEnabled = Boolean.valueOf((String) biddingExtras.get("dm_is_template_ad"));
                }

                if (biddingExtras.containsKey("dm_close_dislike_dialog")) {
                    closeDislikeDialog = Boolean.valueOf((String) biddingExtras.get("dm_close_dislike_dialog"));
                }

                if (localExtras != null && localExtras.containsKey("dm_request_id")) {
                    requestId = (String) localExtras.get("dm_request_id");
                }

                Logger.info("CMC信息流->codeId = " + codeId + " , 是否模版渲染 = " + templateEnabled);
                // The SDK manager is initialized with the same extras before the config is built
                // and the load starts.
                DMSdkManager.getInstance().initSdk(context, biddingExtras, localExtras);

                DMAdConfig dmAdConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setCloseDislikeDialog(closeDislikeDialog);

                // The choice fixes when the bid is reported: on render success for template ads,
                // on load success for native ads.
                if (templateEnabled) {
                    // 加载模板化广告
                    loadTemplateAd(context, dmAdConfig, biddingListener);

                } else {
                    // 加载原生自渲染广告
                    loadNativeAd(context, dmAdConfig, biddingListener);
                }
            } else {
                // 广告位异常，返回竞价失败
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable turns any cast, init or load error into a failed bid with no ad
            // object.
            Logger.error("CMC信息流->竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告请求异常"), null);
            }
        }

        return true;
    }

    /**
     * 加载模板渲染信息流广告
     */
    private void loadTemplateAd(Context context, DMAdConfig dmAdConfig, CMCBiddingListener biddingListener) {
        // The anonymous listener captures biddingListener, so each result goes to the listener of
        // the request that started this load.
        DMAdSdk.getInstance().loadFeedAdTemplate(context, dmAdConfig, new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd dmTemplateAd) {
                // Stored so that destory can release it and so that onRenderSuccess can read its
                // bid price.
                templateAd = dmTemplateAd;
                // One wrapper serves the whole ad: it receives show, click and dislike events and
                // is handed over with both render outcomes.
                NativeAdCmc adCmc = new NativeAdCmc(dmTemplateAd, templateEnabled);
                // 设置模板广告交互回调
                dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                    @Override
                    public void onAdShow() {
                        // 广告展示回调
                        if (null != adCmc) {
                            adCmc.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击回调
                        if (null != adCmc) {
                            adCmc.onAdClick();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        // 广告渲染成功回调
                        if (biddingListener != null) {
                            // The price is reported in RMB cents, so a bid price of 150 is
                            // submitted as 150 cents; a new bid token is created for each result.
                            long price = templateAd.getBidPrice();
                            String auctionId = ViewUtils.createBidToken();
                            BiddingTemplateCmc biddingInfo = new BiddingTemplateCmc(templateAd, "CMC信息流->");
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.success(price, auctionId, biddingInfo, CMCAdConst.CURRENCY.RMB_CENT), adCmc);
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        // 广告渲染失败回调
                        if (biddingListener != null) {
                            // Unlike a load failure, a render failure still passes the wrapper
                            // along with the fail result.
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(message), adCmc);
                        }
                    }
                });

                // 启动模板渲染
                dmTemplateAd.startRender();

                // Registered right after startRender, so it only covers dislike events raised
                // after that call.
                dmTemplateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onItemClick(int position, String option) {
                        // Choosing a dislike option detaches the template view from its parent so
                        // the ad leaves the screen, and then the wrapper is notified.
                        if (templateAd != null) {
                            View templateView = templateAd.getTemplateView();
                            if (templateView != null) {
                                ViewUtils.removeFromParent(templateView);
                            }
                        }
                        if (null != adCmc) {
                            adCmc.onAdDislikeClick();
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // A load failure passes the SDK's message through and provides no ad object.
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(message), null);
                }
            }
        });
    }

    /**
     * 加载原生自渲染信息流广告
     */
    private void loadNativeAd(Context context, DMAdConfig dmAdConfig, CMCBiddingListener biddingListener) {
        // 加载原生自渲染广告
        DMAdSdk.getInstance().loadFeedNativeAd(context, dmAdConfig, new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd oneNativeAd) {
                // A null ad is treated as a failed bid rather than a success.
                if (oneNativeAd != null) {
                    nativeAd = oneNativeAd;
                    if (biddingListener != null) {
                        // The wrapper and price are built only when there is a listener to receive
                        // them.
                        NativeAdCmc adCmc = new NativeAdCmc(nativeAd, templateEnabled);
                        long price = nativeAd.getBidPrice();
                        String auctionId = ViewUtils.createBidToken();

                        BiddingNativeCmc biddingInfo = new BiddingNativeCmc(nativeAd);
                        biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.success(price, auctionId, biddingInfo, CMCAdConst.CURRENCY.RMB_CENT), adCmc);
                    }
                } else {
                    // 广告内容为空，返回竞价失败
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告请求内容为空"), null);
                    }
                }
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
    public String getNetworkPlacementId() {
        // Returns "" instead of null when no code id has been read yet, for example before the
        // first bidding request.
        String codeId = TextUtils.isEmpty(this.codeId) ? "" : this.codeId;
        Logger.debug("CMC信息流->getNetworkPlacementId() -> codeId = " + codeId);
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
        // 销毁广告
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
