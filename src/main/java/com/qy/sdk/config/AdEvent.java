package com.qy.sdk.config;

import com.qy.sdk.ad.AdData;
import com.qy.sdk.common.api.AdItem;

import java.util.List;

/**
 * 广告事件: 100 request, 101 loaded, 102 error, 103 shown, 104/105 exposure/click, 106/114 closed,
 * 112 tick, 113 view ready, 2xx video.
 */
public class AdEvent {
    public int type;
    public AdSlot adInfo;
    public AdError error;
    public Object extra;
    public Object renderData;
    public Object clickData;
    public List<AdItem> ads;
    public int videoDuration;

    public AdEvent(int type) {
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

    public static class Builder {
        public final AdEvent event;

        public Builder(int type) {
            event = new AdEvent(type);
        }

        public Builder setAdInfo(AdSlot slot) {
            event.adInfo = slot;
            return this;
        }

        public Builder setConfig(AdSlot slot) {
            return setAdInfo(slot);
        }

        public Builder setAdSlot(AdSlot slot) {
            return setAdInfo(slot);
        }

        public Builder setError(AdError error) {
            event.error = error;
            return this;
        }

        public Builder setError(int code, String msg) {
            return setError(new AdError(code, msg));
        }

        public Builder setErrorInfo(AdError error) {
            return setError(error);
        }

        public Builder setErrorInfo(int code, String msg) {
            return setError(new AdError(code, msg));
        }

        public Builder setAdError(AdError error) {
            return setError(error);
        }

        public Builder setExtra(Object extra) {
            event.extra = extra;
            return this;
        }

        public Builder setAdData(AdData data) {
            event.clickData = data;
            event.renderData = data;
            return this;
        }

        public Builder setAds(List<AdItem> ads) {
            event.ads = ads;
            return this;
        }

        public Builder setRemainTime(long millis) {
            event.extra = millis;
            return this;
        }

        public Builder setTick(long millis) {
            return setRemainTime(millis);
        }

        public Builder setVideoDuration(int duration) {
            event.videoDuration = duration;
            return this;
        }

        public AdEvent build() {
            return event;
        }
    }

    public static class AdEventBuilder extends Builder {
        public AdEventBuilder(int type) {
            super(type);
        }
    }
}
