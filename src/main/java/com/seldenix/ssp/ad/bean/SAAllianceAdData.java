package com.seldenix.ssp.ad.bean;

import java.util.List;

// the ad server's answer to an ad request
public class SAAllianceAdData {
    public int code;
    public String msg;
    public String requestId;
    public List<Material> data;
}
