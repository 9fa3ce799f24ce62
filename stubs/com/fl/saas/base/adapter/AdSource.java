// Stand-in for the FL SaaS mediation core: the request of one ad source of a placement.
package com.fl.saas.base.adapter;

public class AdSource {
    public String req_id;
    public boolean isC2SBidAd;
}
