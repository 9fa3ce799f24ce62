/*
 * Reads display and billing values from one bid response, mostly from its first ad and its slot
 * data. AdDataUtil decides whether ads exist and finds the first ad, the slot and the material.
 * Most getters fall back to an empty string, zero or false when a piece is missing, but getBidId
 * returns null for a missing response. hasImages and hasVideos read slotData directly, so they
 * need a non-null response.
 */
package com.zenvero.advista.mob.ad;

import android.content.Context;

import com.zenvero.advista.entity.AdsTemplate;
import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.entity.BidResponseEntity;

import java.util.ArrayList;

/**
 * Ad data proxy that abstracts bidResponse business-level data access.
 */
public class AdDataProxy {
    public final Context context;
    public final BidResponseEntity bidResponse;

    public AdDataProxy(Context context, BidResponseEntity bidResponse) {
        this.context = context;
        this.bidResponse = bidResponse;
    }

    /**
     * With no ads the result is 0. Otherwise the (int) cast narrows the first ad's price.
     */
    public final int getPrice() {
        if (!AdDataUtil.hasAds(bidResponse)) {
            return 0;
        }
        if (!bidResponse.ads.isEmpty()) {
            return (int) bidResponse.ads.get(0).price;
        }
        return 0;
    }

    public final String getBidId() {
        if (bidResponse == null) {
            return null;
        }
        return bidResponse.bidId;
    }

    /**
     * Returns an empty string, not null, when the response or its slot data is missing.
     * getSlotDuration returns 0 in the same cases.
     */
    public final String getSlotId() {
        if (bidResponse == null) return "";
        BidResponseEntity.SlotDataBean slotData = AdDataUtil.getSlotData(bidResponse);
        return slotData != null ? slotData.slotId : "";
    }

    public final long getSlotDuration() {
        if (bidResponse == null) return 0L;
        BidResponseEntity.SlotDataBean slotData = AdDataUtil.getSlotData(bidResponse);
        return slotData != null ? slotData.duration : 0L;
    }

    /**
     * Empty when there is no first ad, no logo info or no logo image; otherwise the image URL is
     * returned unchanged.
     */
    public final String getLogoImageUrl() {
        BidResponseEntity.AdsBean adsBean = AdDataUtil.getFirstAd(bidResponse);
        BidResponseEntity.AdsBean.LogoInfoBean logoInfoBean = adsBean == null ? null : adsBean.logoInfo;
        return (logoInfoBean != null) && (logoInfoBean.logoImage != null) ? logoInfoBean.logoImage.url : "";
    }

    public final String getLogoText() {
        BidResponseEntity.AdsBean adsBean = AdDataUtil.getFirstAd(bidResponse);
        return (adsBean == null || adsBean.logoInfo == null) ? "" : adsBean.logoInfo.logoText;
    }

    /**
     * The images list is raw, so its first element is cast to ImagesBean. A missing or empty list
     * gives an empty string.
     */
    public final String getFirstImageUrl() {
        BidResponseEntity.AdsBean.MaterialBean materialBean = AdDataUtil.getMaterial(bidResponse);
        if (materialBean != null) {
            ArrayList images = materialBean.images;
            if (images != null && !images.isEmpty()) {
                return ((BidResponseEntity.AdsBean.MaterialBean.ImagesBean) images.get(0)).url;
            }
        }
        return "";
    }

    /**
     * True only when the slot's material type is anything but VIDEO and the first ad's material
     * has at least one image. A slot typed IMAGE_AND_VIDEO can therefore report both images and
     * videos.
     */
    public final boolean hasImages() {
        BidResponseEntity.SlotDataBean slotDataBean = bidResponse.slotData;
        if (slotDataBean == null) return false;
        int slotMatType = slotDataBean.materialType;
        if (slotMatType != AdsTemplate.MaterialType.VIDEO.getValue()) {
            BidResponseEntity.AdsBean.MaterialBean materialBean =
                    bidResponse.ads.get(0).material;
            if (materialBean == null) return false;
            return materialBean.images != null && !materialBean.images.isEmpty();
        }
        return false;
    }

    /**
     * Only slots typed VIDEO or IMAGE_AND_VIDEO are checked; any other type gives false without
     * reading the material.
     */
    public final boolean hasVideos() {
        BidResponseEntity.SlotDataBean slotDataBean = bidResponse.slotData;
        if (slotDataBean == null) return false;
        int slotMatType = slotDataBean.materialType;
        if (slotMatType == AdsTemplate.MaterialType.VIDEO.getValue() || slotMatType == AdsTemplate.MaterialType.IMAGE_AND_VIDEO.getValue()) {
            BidResponseEntity.AdsBean.MaterialBean materialBean =
                    bidResponse.ads.get(0).material;
            if (materialBean == null) return false;
            return materialBean.videos != null && !materialBean.videos.isEmpty();
        }
        return false;
    }

    /**
     * Both video getters read only the first video of the first ad. This one returns that video's
     * file URL, and the cover getter returns its cover URL.
     */
    public final String getVideoUrl() {
        if (AdDataUtil.hasAds(bidResponse)) {
            BidResponseEntity.AdsBean.MaterialBean materialBean =
                    bidResponse.ads.get(0).material;
            return materialBean != null && materialBean.videos != null &&
                    !materialBean.videos.isEmpty()
                    ? materialBean.videos.get(0).videoFile.url : "";
        }
        return "";
    }

    public final String getVideoCoverUrl() {
        if (AdDataUtil.hasAds(bidResponse)) {
            BidResponseEntity.AdsBean.MaterialBean materialBean =
                    bidResponse.ads.get(0).material;
            return materialBean != null && materialBean.videos != null &&
                    !materialBean.videos.isEmpty()
                    ? materialBean.videos.get(0).coverUrl : "";
        }
        return "";
    }

    /**
     * The response's scene is an int, so it is compared with the feeds enum's numeric value.
     */
    public final boolean isFeedsScene() {
        return AdDataUtil.getScene(bidResponse) == BidRequestEntity.SpaceScene.feeds.value;
    }

    public final long getBudgetDurationMillis() {
        if (bidResponse != null) {
            BidResponseEntity.BudgetDataBean budgetDataBean = bidResponse.budgetData;
            // Converts budget hours to milliseconds, e.g. 2 hours gives 2 * 3600 * 1000 =
            // 7,200,000. Missing budget data or a non-positive result falls back to one hour,
            // 3,600,000.
            long dur = (budgetDataBean != null ? budgetDataBean.hours : 0) * 3600 * 1000L;
            if (dur > 0) {
                return dur;
            }
        }
        return 60 * 60 * 1000L;
    }
}
