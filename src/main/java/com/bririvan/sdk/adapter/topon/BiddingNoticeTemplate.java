/*
 * Works as the same bidding-notice bridge as for native ads, but wraps a DMTemplateAd and puts a
 * caller-supplied prefix on each log line. TopOn calls it after the auction, and a win or loss is
 * forwarded as success or failure with the price truncated to whole RMB cents.
 */
package com.bririvan.sdk.adapter.topon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.Map;

/**
 * @description: 竞价通知接口
 */
public class BiddingNoticeTemplate implements ATBiddingNotice {

    public DMTemplateAd templateAd;
    public String logPrefix;


    public BiddingNoticeTemplate(DMTemplateAd ad, String logPrefix) {
        this.logPrefix = logPrefix;
        this.templateAd = ad;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {

    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extra) {
        Logger.debug(logPrefix + "收到竞价成功通知,价格 : " + price);

        if (templateAd != null) {
            templateAd.biddingSuccess((long) price);
        }

    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
        Logger.debug(logPrefix + "收到竞价失败通知,价格 : " + winPrice);

        if (templateAd != null) {
            // Every loss is reported with the same fixed reason code, and TopOn's lossCode
            // argument is not passed on.
            templateAd.biddingFailed((long) winPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }
}
