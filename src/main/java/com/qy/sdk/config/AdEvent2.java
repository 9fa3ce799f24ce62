package com.qy.sdk.config;

import com.qy.sdk.common.api.AdItem;

import java.util.List;

/**
 * 广告事件: 100 request, 101 loaded, 102 error, 103 shown, 104/105 exposure/click, 106/114 closed,
 * 112 tick, 113 view ready, 2xx video.
 */
public class AdEvent2 {
    public int type;
    public AdSlot adInfo;
    public AdError error;
    public Object extra;
    public Object renderData;
    public Object clickData;
    public List<AdItem> ads;
    public int videoDuration;

    public AdEvent2(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public AdSlot getAdInfo() {
        return adInfo;
    }

    public AdError getError() {
        return error;
    }

    public AdError getErrorInfo() {
        return error;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getRenderData() {
        return renderData;
    }

    public Object getClickData() {
        return clickData;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
