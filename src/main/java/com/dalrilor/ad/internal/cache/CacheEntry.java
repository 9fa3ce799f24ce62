package com.dalrilor.ad.internal.cache;

import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.network.AdResponse;

/** A cached ad response of one ad space. */
public class CacheEntry {
    final String adSpaceId, requestId, cacheKey;
    final MediaType mediaType;
    final AdResponse response;
    int state, retryCount;

    CacheEntry(String adSpaceId, String requestId, String cacheKey, MediaType mediaType, AdResponse response) {
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
        this.cacheKey = cacheKey;
        this.mediaType = mediaType;
        this.response = response;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdResponse getData() {
        return response;
    }
}
