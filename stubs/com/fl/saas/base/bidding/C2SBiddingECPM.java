// Stand-in for the FL SaaS mediation core: an ad's client-side bid price.
package com.fl.saas.base.bidding;

public interface C2SBiddingECPM {
    int getC2SBiddingECPM();
}
