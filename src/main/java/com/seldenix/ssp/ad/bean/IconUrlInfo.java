package com.seldenix.ssp.ad.bean;

public class IconUrlInfo {
    public String url1;
    public String url2;
    public String url3;
}
