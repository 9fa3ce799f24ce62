package com.qy.sdk.core.bid;

import com.qy.sdk.config.AdError;

/** price strategy and reports of one ad slot */
public interface AdReporter {
    void reportResult(int loadReason, int ecpm);

    void onAdError(AdError error, int ecpm);

    void setAdInfo(AdPriceSource ad);

    boolean applyBidPrice();

    boolean hasCacheFlag(String reportFlag);

    String buildLoadReport(int action, int flag);

    boolean updateEcpm();

    int getPrice();

    void reportLoss();

    void onShow();

    boolean checkRequestLimit();
}
