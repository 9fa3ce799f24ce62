/*
 * Wraps a DM template ad as a GroMore express native ad. The constructor sets the bid price for
 * client bidding and forwards the template's show, click, render and dislike events to GroMore
 * callbacks. GroMore's render call starts the template render, and the view, readiness and destroy
 * calls then all go through the held template ad.
 */
package com.bririvan.sdk.adapter.gromore;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

public class GMFeedExpressAd extends MediationCustomNativeAd {
    public DMTemplateAd templateAd;

    public GMFeedExpressAd(DMTemplateAd ad, boolean isClientBidding) {
        this.templateAd = ad;
        // Marks this as an express ad, matching the template view that getExpressView returns.
        setExpressAd(true);

        if (isClientBidding) {
            //如果是客户端竞价，返回广告的cpm，否则不用返回
            long price = ad.getBidPrice();
            Logger.debug("GroMore-信息流-模版渲染->客户端竞价 : " + price);
            setBiddingPrice(price);
        } else {
            Logger.error("GroMore-信息流-模版渲染->不是客户端竞价");
        }

        ad.setTemplateAdListener(new DMTemplateAd.AdListener() {
            @Override
            public void onAdShow() {
                Logger.info("GroMore-信息流-模版渲染->曝光回调");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                Logger.info("GroMore-信息流-模版渲染->点击回调");
                callAdClick();
            }

            @Override
            public void onRenderSuccess() {
                Logger.info("GroMore-信息流-模版渲染->渲染成功回调");
                // Render success is reported with the fixed values -1 and -2 rather than measured
                // sizes.
                callRenderSuccess(-1, -2);

            }

            @Override
            public void onRenderFail(int i, String s) {
                Logger.info("GroMore-信息流-模版渲染->渲染失败回调");
                // A render failure has no view to hand back, so null is passed along with the code
                // and message.
                callRenderFail(null, i, s);
            }
        });
        ad.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
            @Override
            public void onShow() {
                callDislikeShow();
            }

            @Override
            public void onItemClick(int i, String s) {
                Logger.info("GroMore-信息流-模版渲染->关闭广告回调");
                callDislikeSelected(i, s);
            }

            @Override
            public void onClose() {
                callDislikeCancel();
            }
        });
    }

    @Override
    public boolean hasDislike() {
        // Always reports a dislike, matching the dislike listener set up in the constructor.
        return true;
    }

    @Override
    public void render() {
        // The template renders only when GroMore calls render, and its outcome comes back through
        // the render listener set in the constructor.
        super.render();
        //开始渲染
        if (templateAd != null) {
            templateAd.startRender();
        }
    }

    @Override
    public View getExpressView() {
        if (templateAd != null) {
            Logger.info("GroMore-信息流-模版渲染->获取模版View");
            return templateAd.getTemplateView();
        } else {
            return super.getExpressView();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (templateAd != null && templateAd.isReady()) {
            Logger.info("GroMore-信息流-模版渲染->广告有效");
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return super.isReadyCondition();
        }
    }

    @Override
    public void onDestroy() {
        // After destroy the field is null, so getExpressView and isReadyCondition fall back to the
        // superclass.
        super.onDestroy();
        if (templateAd != null) {
            Logger.info("GroMore-信息流-模版渲染->开始销毁广告");
            templateAd.destroy();
            templateAd = null;
        }
    }
}
