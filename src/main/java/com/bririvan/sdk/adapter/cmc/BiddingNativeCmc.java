/*
 * Relays the mediation layer's bid outcome for a self-rendered native ad back to that ad. A win
 * reports the winning price, and a loss reports the other price with a fixed reason code; prices
 * are declared to be in RMB cents.
 */
package com.bririvan.sdk.adapter.cmc;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingNotice;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.Map;

public class BiddingNativeCmc implements CMCBiddingNotice {

    public DMNativeAd nativeAd;

    public BiddingNativeCmc(DMNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> map) {
        Logger.debug("CMC信息流自渲染->收到竞价成功通知,价格 : " + v);
        if (nativeAd != null) {
            // The cast drops the fraction, so 123.9 cents is reported as 123.
            nativeAd.biddingSuccess((long) v);
        }
    }

    @Override
    public void notifyBidLoss(String s, double v, Map<String, Object> map) {
        Logger.debug("CMC信息流自渲染->收到竞价失败通知,价格 : " + v);
        if (nativeAd != null) {
            nativeAd.biddingFailed((long) v,  DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }

    @Override
    public void notifyBidDisplay(boolean b, double v) {

    }

    @Override
    public CMCAdConst.CURRENCY getNoticePriceCurrency() {
        return CMCAdConst.CURRENCY.RMB_CENT;
    }
}
