// Stand-in for the FL SaaS mediation core: an ad told the outcome of a client-side bid.
package com.fl.saas.base.bidding;

public interface BiddingResult {
    void biddingResult(boolean isWin, int expectPrice, int winPrice, int reason);
}
