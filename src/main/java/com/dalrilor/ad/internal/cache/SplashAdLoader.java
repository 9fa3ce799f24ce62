/*
 * Loads a splash ad from the server and falls back to a locally cached response when the server
 * fails or returns nothing. Server results arrive through the inner LoadCallback and reach
 * handleCacheOrServerResponse, while cached results come from loadFromCache through
 * AdCacheManager. A synchronized first-wins rule lets only one response drive applyResponse and
 * preloadAd, which checks the image or video URL and then reports onReady or onFailed to the
 * AdEventListener. The flags responseHandled, useServer and usingCache record which source won, so
 * a response that arrives later is only stored or marked in the cache.
 */
package com.dalrilor.ad.internal.cache;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.dalrilor.ad.AdEventListener;
import com.dalrilor.ad.internal.AdLoadListener;
import com.dalrilor.ad.internal.AdSource;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.ReadyAdSource;
import com.dalrilor.ad.internal.network.AdLoadResult;
import com.dalrilor.ad.internal.network.AdResponse;
import com.dalrilor.ad.internal.network.AsyncAdTask;
import com.dalrilor.ad.internal.video.VideoCacheManager;
import com.dalrilor.ad.lance.util.Logger;
import com.dalrilor.fusion.model.AdSpacesBean;

/**
 *
 * 功能描述：开屏广告结果缓存
 *
 */
public class SplashAdLoader extends AsyncAdTask implements ReadyAdSource {

    public static SplashAdLoader instance;
    private Context context;
    private CacheEntry cacheEntry;
    private AdEventListener listener;
    public AdResponse adResponse;
    /**
     * One callback object per loader, handed out by getCallback, so that load results and display
     * events for the request are routed back into this loader's state.
     */
    private LoadCallback callback = new LoadCallback();
    private boolean loaded;
    private boolean loading;
    private CountDownTimer timeoutTimer;
    private String slotId;
    private String bidToken;
    private AdSpacesBean.BuyerBean buyer;
    private String cacheKey;

    private AdSource requestInfo;
    private MediaType adType;
    /**
     * Cache fallback is allowed only when this is above zero; the value is also passed to
     * AdCacheManager.updateEntry when a cache entry loses to the server result.
     */
    private int retryCount;
    private boolean useServer;//使用服务器返回的广告后为true，不再使用缓存
    private boolean responseHandled;//处理响应后设为true
    private boolean usingCache;//是否当前使用缓存
    private boolean shown;//是否当前使用缓存且广告展示
    private boolean ready;//是否加载成功

    /**
     * Turns request outcomes into either a server-driven or a cache-driven ad, and forwards
     * display events to the outer listener.
     */
    private class LoadCallback implements AdLoadListener {
        SplashAdLoader loader = SplashAdLoader.this;

        @Override
        public void onResponse(AdLoadResult result) {
            try {
                loader.cancelTimeout();
                AdResponse originAdResponse = result.getAdResponse();
                String requestId = result.getRequestId();
                // Once a cached ad has been applied, a later server response is not shown; it is
                // only stored so a future load can use it.
                if (loader.usingCache) {
                    loader.saveToCache(originAdResponse, requestId);
                    return;
                }
                // Example: retryCount 1, server returns null, the cache holds a usable entry, so
                // loadFromCache applies it and returns true and onFailed(0) is never reached.
                if (originAdResponse == null) {
                    if (loader.loadFromCache()) {
                        return;
                    }
                    onFailed(0);
                } else {
                    loader.handleCacheOrServerResponse(true, requestId, originAdResponse);
                }
            }catch (Exception e){
                // Exceptions are printed and swallowed, so in that case the listener receives no
                // callback at all.
                e.printStackTrace();
            }
        }

        @Override
        public void onTimeUpdate(long time) {
            // nothing
        }

        @Override
        public void onExpand() {
            // nothing
        }

        @Override
        public void onClick() {
            // nothing
        }

        @Override
        public void onUrlEvent(String url, String source) {
            // nothing
        }

        @Override
        public void onCreativeEvent(String creativeId, int reason) {
            // nothing
        }

        @Override
        public void onShow() {
            // Showing a cached ad is reported to AdCacheManager so it can account for the entry
            // that was consumed.
            if (loader.usingCache) {
                loader.shown = true;
                AdCacheManager.getInstance().onEntryShown(loader.cacheEntry);
            }
            if (loader.listener != null) {
                Log.e("BeiZisAd", "enter DalriLor ad show");
                loader.listener.onShow();
            }
        }

        @Override
        public void onFailed(int errorCode) {
            // loading is cleared before any early return so the flag resets on every failure path.
            loader.loading = false;

            // With a cached ad already applied, a server failure changes nothing the listener
            // sees.
            if (loader.usingCache) {
                return;
            }
            loader.cancelTimeout();
            if (loader.loadFromCache()) {
                return;
            }
            if (loader.listener != null) {
                loader.listener.onFailed(errorCode);
            }
        }

        @Override
        public void onCollapse() {
            // nothing
        }

        @Override
        public void onClose() {
            if (loader.listener != null) {
                loader.listener.onClose();
            }
        }

        @Override
        public void onComplete() {
            if (loader.listener != null) {
                loader.listener.onComplete();
            }
        }

        @Override
        public void onMessage(String message) {
            if (loader.listener != null) {
                loader.listener.onMessage(message);
            }
        }
    }

    public AdSpacesBean.BuyerBean getBuyer() {
        return buyer;
    }

    public String getAdSpaceId() {
        return requestInfo.getAdSpaceId();
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setRequestInfo(AdSource requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public AdSource getRequestInfo() {
        return requestInfo;
    }

    @Override
    public MediaType getMediaType() {
        return requestInfo.getMediaType();
    }

    @Override
    public boolean isReadyToStart() {
        // Requires setRequestInfo to have been called, since requestInfo is dereferenced without a
        // null check.
        return listener != null && requestInfo.isReady();
    }

    private void preloadAd() {
        boolean bMediationAds = false;
        try {
            String imgUrl = null;
            String videoUrl = null;
            if (adResponse != null) {
                bMediationAds = adResponse.isMediationAds();
                imgUrl = adResponse.getImageUrl();
                videoUrl = adResponse.getVideoUrl();
            }
            // Non-mediation ads need only an image URL and report ready at once; mediation ads
            // need a video URL and report ready only after the video is cached. An empty URL in
            // either branch reports failure code 3.
            if (!bMediationAds) {
                if (TextUtils.isEmpty(imgUrl)) {
                    if (listener != null) {
                        listener.onFailed(3);
                    }
                } else {
                    if (listener != null) {
                        // ready is set only when a listener exists, so it stays false if no one is
                        // listening.
                        ready = true;
                        Log.e("BeiZisAd", "enter DalriLor ad load");
                        listener.onReady();
                    }
                }
            } else {
                if (TextUtils.isEmpty(videoUrl)) {
                    if (listener != null) {
                        listener.onFailed(3);
                    }
                } else {
                    // Readiness is deferred to the cache callback; a video cache error reports
                    // code 6 instead.
                    VideoCacheManager.getInstance().loadVideo(context, videoUrl, new VideoCacheManager.Listener() {
                        @Override
                        public void onLoaded(String videoUrl) {
                            Logger.debug("BeiZisAd", "onVideoLoaded: 加载成功");
                            if (listener != null) {
                                ready = true;
                                Log.e("BeiZisAd", "enter DalriLor ad load");
                                listener.onReady();
                            }
                        }

                        @Override
                        public void onError() {
                            if (listener != null) {
                                listener.onFailed(6);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdLoadListener getCallback() {
        return callback;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * Copies the response's slot id, bid token and loaded flag onto this loader before preloading,
     * so they reflect whichever source won.
     */
    private void applyResponse(AdResponse response) {
        setSlotId(response.getSlotId());
        setBidToken(response.getBidToken());
        setLoaded(response.isLoaded());
        preloadAd();
    }

    /**
     * 同步处理缓存或服务器返回的广告，保证只处理一次
     */
    private synchronized void handleCacheOrServerResponse(boolean fromServer, String requestId, AdResponse response) {
        // A second arrival is not applied: a late server response is saved for later use, and a
        // late cache response is marked in the cache when the server result won.
        if (responseHandled) {
            if (fromServer){
                saveToCache(response, requestId);
            }else {
                if (useServer) {
                    AdCacheManager.getInstance().updateEntry(cacheEntry, 1, retryCount);
                }
            }
            return;
        }
        responseHandled = true;
        adResponse = response;
        if (fromServer){
            Logger.info("BeiZisAd","handleLocalCacheOrServerResponse use server:");
            useServer = true;
        }else{
            usingCache = true;
            // requestInfo takes the request id stored with the cache entry, so it matches the
            // request that produced the cached response.
            requestInfo.setRequestId(cacheEntry.getRequestId());
            adResponse.setFromCache(true);
            Logger.info("BeiZisAd","handleLocalCacheOrServerResponse use cache mRequestId:" + requestInfo.getRequestId());
        }
        applyResponse(response);
    }

    public void saveToCache(AdResponse result, String requestId) {
        // Responses without ads or without a request id are not stored.
        if (result == null || !result.hasAds() || TextUtils.isEmpty(requestId)) {
            return;
        }
        AdCacheManager.getInstance().saveResponse(result, requestId, cacheKey, getAdSpaceId(), adType);
    }

    private boolean loadFromCache() {
        // A retryCount of zero or below disables cache fallback entirely.
        if (retryCount <= 0) {
            return false;
        }
        // useServer is checked here and again after the cache read, because the server result can
        // be handled by another thread while the cache is being read.
        if (useServer) {
            return false;
        }
        cacheEntry = AdCacheManager.getInstance().getEntry(getAdSpaceId());
        if (cacheEntry == null) {
            return false;
        }
        AdResponse response = AdCacheManager.getInstance().loadResponse(cacheEntry, adType);
        if (response == null) {
            return false;
        }
        if (useServer) {
            // 读取缓存期间服务器结果已被使用，放弃缓存结果
            AdCacheManager.getInstance().updateEntry(cacheEntry, 1, retryCount);
            return false;
        }
        // Passing fromServer false makes the cache path set usingCache and take the cache entry's
        // request id.
        handleCacheOrServerResponse(false, null, response);
        return true;
    }

    private void cancelTimeout() {
        // Nulling the timer after cancelling makes repeated calls harmless.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }
}
