/*
 * Loads a DM platform feed ad for GroMore's custom native mediation, choosing the template path or
 * the self-rendered path from isExpressRender. Both paths use the slot id, request id and dislike
 * flag read in load. Each keeps the loaded ad in a field and hands GroMore a one-element list that
 * wraps it in GMFeedExpressAd or GMFeedNativeAd. receiveBidResult later reports the bid outcome to
 * whichever ad the same isExpressRender check selects, so that check has to answer the same way at
 * load time and at bid time.
 */
package com.bririvan.sdk.adapter.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GMFeedAd extends MediationCustomNativeLoader {
    public DMNativeAd nativeAd;
    public DMTemplateAd templateAd;
    public String codeId;
    public String requestId = "";
    public boolean closeDislikeDialog = false;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {

            Logger.debug("GroMore-信息流->发起bidding竞价请求"
                    + ",config =" + (mediationCustomServiceConfig == null ? "" : mediationCustomServiceConfig.toString())
                    + " ,\nadSlot = " + (adSlot == null ? "" : adSlot.toString()));

            // A missing slot id fails the load with -1 before any request is made.
            if (mediationCustomServiceConfig != null && !TextUtils.isEmpty(mediationCustomServiceConfig.getADNNetworkSlotId())) {
                codeId = mediationCustomServiceConfig.getADNNetworkSlotId();
            } else {
                callLoadFail(-1, "广告位Id获取失败");
                return;
            }
            if (adSlot != null) {
                requestId = adSlot.getMediaExtra();
                String dislike = adSlot.getExt();
                // The flag changes only for a case-insensitive "true" or "false"; any other text
                // keeps it false.
                if (!TextUtils.isEmpty(dislike) && (dislike.equalsIgnoreCase("true") || dislike.equalsIgnoreCase("false"))) {
                    closeDislikeDialog = Boolean.valueOf(dislike);
                }
            }

            Logger.debug("GroMore-信息流->codeId = " + codeId + " , 是否模版渲染 = " + isExpressRender());
            // Unlike the banner config, no view size is set here.
            final DMAdConfig adConfig = new DMAdConfig()
                    .setRequestId(requestId)
                    .setCodeId(codeId)
                    .setCloseDislikeDialog(closeDislikeDialog);

            if (isExpressRender()) {
                loadFeedTemplate(context, adConfig);
            } else {
                loadFeedNative(context, adConfig);
            }
        } catch (Throwable e) {
            Logger.error("GroMore-信息流->广告请求异常 : " + e);
            callLoadFail(-2, "广告请求异常");
        }
    }

    public final void loadFeedTemplate(Context context, DMAdConfig adConfig) {
        DMAdSdk.getInstance().loadFeedAdTemplate(context, adConfig, new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd dmTemplateAd) {
                templateAd = dmTemplateAd;
                List<MediationCustomNativeAd> ads = new ArrayList<>();
                // The wrapper is told whether client bidding applies, so it can set the bid price
                // itself.
                ads.add(new GMFeedExpressAd(templateAd, isClientBidding()));
                callLoadSuccess(ads);
            }

            @Override
            public void onFailed(int i, String s) {
                callLoadFail(i, s);
            }
        });
    }

    public final void loadFeedNative(Context context, DMAdConfig adConfig) {
        DMAdSdk.getInstance().loadFeedNativeAd(context, adConfig, new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd ad) {
                // A null native ad is reported as load failure -3 instead of being wrapped.
                if (ad == null) {
                    callLoadFail(-3, "广告请求内容为空");
                    return;
                }
                nativeAd = ad;
                List<MediationCustomNativeAd> ads = new ArrayList<>();
                ads.add(new GMFeedNativeAd(nativeAd, isClientBidding()));
                callLoadSuccess(ads);
            }

            @Override
            public void onFailed(int i, String s) {
                callLoadFail(i, s);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean is_win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(is_win, winPrice, loseReason, extra);
        Logger.debug("GroMore-信息流->竞价是否成功 : " + is_win + " ,是否模版渲染 : " + isExpressRender() + " ,获胜价格 : " + winPrice + " ,失败原因 : "
                + (loseReason == 1 ? "价格较低" : loseReason == 2 ? "广告返回超时" : loseReason));
        // Picks the field to report to with the same check used in load; if that path never
        // succeeded, the field is null and nothing is reported.
        if (isExpressRender()) {
            if (templateAd != null) {
                long price = templateAd.getBidPrice();
                if (is_win) {
                    templateAd.biddingSuccess(price);
                } else {
                    templateAd.biddingFailed(price, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
                }
            }
        } else {
            if (nativeAd != null) {
                // The ad's own bid price is sent for both outcomes, and every loss uses the
                // other-channel code.
                long price = nativeAd.getBidPrice();
                if (is_win) {
                    nativeAd.biddingSuccess(price);
                } else {
                    nativeAd.biddingFailed(price, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
                }
            }
        }
    }

    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding, which makes the wrappers set their bidding
        // price.
        return getBiddingType() == 1;
    }
}
