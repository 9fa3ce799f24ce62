package com.dalrilor.ad.internal.network;

import android.text.TextUtils;

import com.dalrilor.ad.LoadedAd;

import java.util.LinkedList;

/** The ad server's answer to one request (splash or native). */
public class AdResponse {
    public String requestId, slotId, bidToken, imageUrl, videoUrl, extraInfo;
    public String sessionId, cacheSessionId, placementId, adMarkup;
    public boolean loaded, mediationAds, cached, fromCache;
    public LoadedAd ad;
    public LinkedList mediatedAds;

    /** Whether the answer holds an ad to show. */
    public boolean hasAds() {
        return ad != null || !TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(videoUrl);
    }

    public boolean isSuccess() { return hasAds(); }
    public String getRequestId() { return requestId; }
    public String getSlotId() { return slotId; }
    public String getBidToken() { return bidToken; }
    public String getImageUrl() { return imageUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getExtraInfo() { return extraInfo; }
    public String getSessionId() { return sessionId; }
    public String getCacheSessionId() { return cacheSessionId; }
    public String getPlacementId() { return placementId; }
    public String getAdMarkup() { return adMarkup; }
    public boolean isLoaded() { return loaded; }
    public boolean isMediationAds() { return mediationAds; }
    public boolean isCached() { return cached; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
    public LoadedAd getAd() { return ad; }
    public LinkedList getMediatedAds() { return mediatedAds; }
}
