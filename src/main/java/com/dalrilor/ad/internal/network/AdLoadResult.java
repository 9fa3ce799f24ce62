package com.dalrilor.ad.internal.network;

import com.dalrilor.ad.AdObject;
import com.dalrilor.ad.LoadedAd;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.view.AdViewHolder;
import com.dalrilor.ad.internal.view.InternalAdView;

/**
 * The result of one ad load. The splash request (cache.SplashLoadTask) and the native request
 * (loader.SoftAdLoadRequest) each fill their own part of it; the rest answers nothing.
 */
public interface AdLoadResult {
    default MediaType getMediaType() { return null; }
    // splash request
    default String getExtraInfo() { return null; }
    default AdViewHolder getViewHolder() { return null; }
    default AdObject getAdObject() { return null; }
    default String getSlotId() { return null; }
    default String getBidToken() { return null; }
    default boolean isLoaded() { return false; }
    default AdResponse getAdResponse() { return null; }
    default boolean isMediation() { return false; }
    default void release() { }
    default String getRequestId() { return null; }
    // native request
    default LoadedAd getAd() { return null; }
    default String getCacheSessionId() { return null; }
    default boolean hasAdView() { return false; }
    default InternalAdView getAdView() { return null; }
    default String getExtraData() { return null; }
    default void destroy() { }
    default String getSessionId() { return null; }
    default String getPlacementId() { return null; }
    default boolean isCached() { return false; }
    default AdResponse getResponse() { return null; }
}
