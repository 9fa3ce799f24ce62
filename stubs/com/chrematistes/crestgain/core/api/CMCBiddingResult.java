// Stand-in for the CMC mediation host's CMCBiddingResult (com.chrematistes.crestgain.core.api): an adapter's answer
// to a C2S bid request.
package com.chrematistes.crestgain.core.api;

public class CMCBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final CMCBiddingNotice biddingNotice;
    public final CMCAdConst.CURRENCY currency;
    public final String errorMsg;

    private CMCBiddingResult(boolean isSuccess, double price, CMCBiddingNotice biddingNotice, CMCAdConst.CURRENCY currency,
                             String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.biddingNotice = biddingNotice;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static CMCBiddingResult success(double price, String token, CMCBiddingNotice biddingNotice,
                                           CMCAdConst.CURRENCY currency) {
        return new CMCBiddingResult(true, price, biddingNotice, currency, null);
    }

    public static CMCBiddingResult fail(String errorMsg) {
        return new CMCBiddingResult(false, 0, null, null, errorMsg);
    }
}
