package com.zenvero.advista.mob.ad;

import com.zenvero.advista.entity.BidResponseEntity;

/**
 * 竞价应答的取值
 */
public class AdDataUtil {

    public static boolean hasAds(BidResponseEntity response) {
        return response != null && response.ads != null && !response.ads.isEmpty();
    }

    public static BidResponseEntity.SlotDataBean getSlotData(BidResponseEntity response) {
        return response != null ? response.slotData : null;
    }

    public static BidResponseEntity.AdsBean getFirstAd(BidResponseEntity response) {
        return hasAds(response) ? response.ads.get(0) : null;
    }

    public static BidResponseEntity.AdsBean.MaterialBean getMaterial(BidResponseEntity response) {
        BidResponseEntity.AdsBean ad = getFirstAd(response);
        return ad != null ? ad.material : null;
    }

    public static int getScene(BidResponseEntity response) {
        BidResponseEntity.SlotDataBean slotData = getSlotData(response);
        return slotData != null ? slotData.scene : 0;
    }

    /** 有广告位信息，且第一条广告带图片或视频素材 */
    public static boolean isValidResponse(BidResponseEntity response) {
        BidResponseEntity.AdsBean.MaterialBean material = getMaterial(response);
        return getSlotData(response) != null && material != null
                && ((material.images != null && !material.images.isEmpty())
                || (material.videos != null && !material.videos.isEmpty()));
    }
}
