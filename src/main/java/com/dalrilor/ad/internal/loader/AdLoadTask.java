/*
 * Loads one ad for an AdSource and reports it to an AdLoadCallback, falling back to a cached
 * response when the live load fails or returns no response. The inner listener gets load results,
 * cancels the timeout timer and routes each outcome into dispatchResult. dispatchResult delivers
 * only the first result; later successful responses are saved to AdCacheManager instead. The flags
 * record which path was delivered: fromCache after a live response, fromNetwork after a cached
 * one.
 */
package com.dalrilor.ad.internal.loader;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dalrilor.ad.AdLoadCallback;
import com.dalrilor.ad.LoadedAd;
import com.dalrilor.ad.internal.AdLoadListener;
import com.dalrilor.ad.internal.AdLoadable;
import com.dalrilor.ad.internal.AdSource;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.cache.AdCacheManager;
import com.dalrilor.ad.internal.cache.CacheEntry;
import com.dalrilor.ad.internal.network.AdLoadResult;
import com.dalrilor.ad.internal.network.AdRequestTask;
import com.dalrilor.ad.internal.network.AdResponse;

public class AdLoadTask extends AdRequestTask implements AdLoadable {
    /**
     * Returned by getListener; as an inner class it reads and changes this task's flags directly.
     */
    private LoadResultHandler listener = new LoadResultHandler();
    private AdSource adSource;
    private CountDownTimer timeoutTimer;
    public AdResponse response;
    /**
     * Set once the first result has been dispatched; after that, results only touch the cache.
     */
    private boolean isLoading;
    private boolean isPending;
    private AdLoadCallback callback;
    private boolean isCached;
    private MediaType mediaType;
    private String sessionId;
    private String placementId;
    private String requestToken;
    private int cacheTtl;
    private CacheEntry cacheEntry;
    private LoadedAd adObject;
    private String adMarkup;
    private boolean fromCache;
    private boolean fromNetwork;
    private String cacheKey;

    public boolean isValid() {
        return adSource.isValid();
    }

    public boolean isSourceFinished() {
        // A missing source counts as finished.
        return adSource != null ? adSource.isFinished() : true;
    }

    public String getSourceId() {
        return adSource.getId();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public void setCacheTtl(int cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    AdSource getSource() {
        return adSource;
    }

    @Override
    public MediaType getMediaType() {
        return adSource.getMediaType();
    }

    @Override
    public boolean isReadyToStart() {
        // A task with no callback is never ready to start, whatever the source reports.
        return callback != null ? adSource.isReadyToStart() : false;
    }

    public AdLoadListener getListener() {
        return listener;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setCached(boolean cached) {
        this.isCached = cached;
    }

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    private class LoadResultHandler implements AdLoadListener {
        AdLoadTask task = AdLoadTask.this;

        @Override
        public void onStart() {
        }

        @Override
        public void onTick(long timeout) {
        }

        @Override
        public void onDone(String useless) {
        }

        @Override
        public void onCode(String codeName, int code) {
        }

        @Override
        public void onMessage(String messageName, String message) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSkip() {
        }

        @Override
        public void onLoaded(AdLoadResult result) {
            try {
                task.cancelTimer();
                // Once a cached ad has been delivered, a late live response is only stored for
                // later loads.
                if (task.fromNetwork) {
                    task.cacheResponse(result.getResponse(), result.getCacheSessionId());
                    return;
                }
                boolean success = result.getResponse() != null;
                // An empty live response falls back to the cache; only when nothing can be served
                // from it does the callback get code 0 through onLoadFailed.
                if (!success) {
                    if (task.loadFromCache()) {
                        return;
                    }
                    onLoadFailed(0);
                    return;
                }

                // Marks that a live response is being delivered, which stops loadFromCache from
                // serving cached data.
                task.fromCache = true;
                task.dispatchResult(success, result.getCacheSessionId(), result.getResponse());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadFailed(int code) {
            // The pending flag is cleared even when the failure is ignored below.
            task.isPending = false;
            // A cached ad was already delivered, so this failure is not reported.
            if (task.fromNetwork) return;
            task.cancelTimer();
            if (task.loadFromCache())
                return;
            // The code reaches the callback only when no cached response could replace the failed
            // load.
            if(task.callback!=null) task.callback.onAdFailed(code);
        }

        @Override
        public void onClose() {

        }
    }

    private void applyResponse(AdResponse response) {
        adObject = response.getAd();
        // A response without an ad is reported as failure code 3, and the task's session,
        // placement and markup fields are left unchanged.
        if (adObject == null) {
            if(callback!=null) {
                callback.onAdFailed( 3);
            }
            return;
        }

        setSessionId(response.getSessionId());
        setPlacementId(response.getPlacementId());
        setCached(response.isCached());
        setRequestToken(adObject.getRequestToken());
        setAdMarkup(response.getAdMarkup());
        ((AdInstanceHandler) adObject).setFromCache(fromNetwork);
        ((AdInstanceHandler) adObject).setLoadParams(getSource().getLoadParams());
        if(callback!=null){
            callback.onAdLoaded(adObject);
        }
    }

    private synchronized void dispatchResult(boolean success, String sessionId, AdResponse response) {
        // 已处理过结果：成功的响应只做缓存
        if (isLoading) {
            if (success) {
                cacheResponse(response, sessionId);
            } else if (fromCache) {
                AdCacheManager.getInstance().updateEntry(cacheEntry, 1, cacheTtl);
            }
            return;
        }

        // Set under the lock before delivery, so a concurrent caller sees the result as already
        // handled.
        isLoading = true;
        this.response = response;
        if (success) {
            fromCache = true;
        } else {
            fromNetwork = true;
            // For a cached response, the entry's data goes to the source and the response is
            // marked as cached; cacheEntry was set by loadFromCache before it called here.
            adSource.setCacheData(cacheEntry.getData());
            this.response.setFromCache(true);
        }
        applyResponse(response);
    }

    private boolean loadFromCache() {
        // With a ttl of zero or below, cache fallback is off.
        if (cacheTtl <= 0) {
            return false;
        }
        // No cached copy is served once a live response has been delivered.
        if (fromCache) {
            return false;
        }
        // Entries are looked up by the source's id.
        cacheEntry = AdCacheManager.getInstance().getEntry(getSourceId());
        if (cacheEntry == null) {
            return false;
        }
        AdResponse response = AdCacheManager.getInstance().loadResponse(cacheEntry, mediaType);
        if (response == null) {
            return false;
        }
        // Rechecked after loading: if a live response was delivered meanwhile, the entry is
        // updated and the cached response is dropped.
        if (fromCache) {
            AdCacheManager.getInstance().updateEntry(cacheEntry, 1, cacheTtl);
            return false;
        }
        // Passing false selects the cached path in dispatchResult; returning true tells callers
        // the load was satisfied.
        dispatchResult(false, null, response);
        return true;
    }

    private void cancelTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            // Clearing the field makes repeated calls harmless.
            timeoutTimer = null;
        }
    }

    public void cacheResponse(AdResponse response, String sessionId) {
        // Responses that are missing, unsuccessful or lack a session id are not stored.
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(sessionId)) {
            return;
        }
        AdCacheManager.getInstance().saveResponse(response, sessionId, cacheKey, getSourceId(), mediaType);
    }
}
