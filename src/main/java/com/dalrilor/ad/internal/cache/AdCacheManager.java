package com.dalrilor.ad.internal.cache;

import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.network.AdResponse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last ad response of each ad space that the loaders did not use, so that a later load
 * without a server answer can show it; an entry goes once shown.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void saveResponse(AdResponse response, String requestId, String cacheKey, String adSpaceId, MediaType mediaType) {
        if (adSpaceId != null) {
            entries.put(adSpaceId, new CacheEntry(adSpaceId, requestId, cacheKey, mediaType, response));
        }
    }

    public CacheEntry getEntry(String adSpaceId) {
        return adSpaceId == null ? null : entries.get(adSpaceId);
    }

    /** The cached response of the entry, null when it was cached for another media type. */
    public AdResponse loadResponse(CacheEntry entry, MediaType mediaType) {
        return entry != null && (entry.mediaType == null || entry.mediaType == mediaType) ? entry.response : null;
    }

    public void updateEntry(CacheEntry entry, int state, int retryCount) {
        if (entry != null) {
            entry.state = state;
            entry.retryCount = retryCount;
        }
    }

    public void onEntryShown(CacheEntry entry) {
        if (entry != null) {
            entries.remove(entry.adSpaceId, entry);
        }
    }
}
