package com.seldenix.ssp.ad.model;

// where and when the user touched an ad; filled in by TouchTracker, sent with the click report
public class AdInfo {
    public String downRawX = "";
    public String downRawY = "";
    public String upRawX = "";
    public String upRawY = "";
    public String downX = "";
    public String downY = "";
    public String upX = "";
    public String upY = "";
    public String clickTime = "";
    public String clickTimeSeconds = "";

    public String fill(String url) {
        return url.replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                .replace("__UP_X__", upX).replace("__UP_Y__", upY)
                .replace("__TS__", clickTime);
    }
}
