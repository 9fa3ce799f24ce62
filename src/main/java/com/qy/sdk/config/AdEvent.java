package com.qy.sdk.config;

import com.qy.sdk.ad.AdData;
import com.qy.sdk.common.api.AdItem;

import java.util.List;

public class AdEvent extends AdEvent2 {

    public AdEvent(int type) {
        super(type);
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
