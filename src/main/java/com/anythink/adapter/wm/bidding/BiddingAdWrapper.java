package com.anythink.adapter.wm.bidding;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.talnobex.appsdkdex.ads.WMBaseAd;

import java.util.HashMap;
import java.util.Map;

/** Passes TopOn's bid outcome on to the WM ad. */
public class BiddingAdWrapper implements ATBiddingNotice {
    private final WMBaseAd ad;

    public BiddingAdWrapper(WMBaseAd ad) {
        this.ad = ad;
    }

    private static Map<String, Object> info(Map<String, Object> extra, String key, Object value) {
        Map<String, Object> map = extra != null ? new HashMap<>(extra) : new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extra) {
        ad.sendWinNotificationWithInfo(info(extra, "secondPrice", secondPrice));
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
        ad.sendLossNotificationWithInfo(info(extra, "winPrice", winPrice));
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
