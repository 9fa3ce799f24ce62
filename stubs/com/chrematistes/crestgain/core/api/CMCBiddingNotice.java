// Stand-in for the CMC mediation host's CMCBiddingNotice (com.chrematistes.crestgain.core.api): the host tells a C2S
// bid's outcome.
package com.chrematistes.crestgain.core.api;

import java.util.Map;

public interface CMCBiddingNotice {
    void notifyBidWin(double price, double secondPrice, Map<String, Object> extra);

    void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra);

    void notifyBidDisplay(boolean isWinner, double displayPrice);

    CMCAdConst.CURRENCY getNoticePriceCurrency();
}
