/*
 * Adapts a splash ad request to a SplashAdLoader: execute starts the loader on the shared
 * executor, and the request's outcomes become calls on the loader's callback. The loader is
 * reached only through a SoftReference, so each method fetches it first. If it has been cleared,
 * the method does nothing, returns null or releases the result. A response with ads, or an ad list
 * on the request, is wrapped in an AdLoadResult of type NEW_SPLASH and passed to onResponse;
 * otherwise the loader gets error code 3.
 */
package com.dalrilor.ad.internal.cache;

import android.util.Log;

import com.dalrilor.ad.AdObject;
import com.dalrilor.ad.settings.AdSettings;
import com.dalrilor.ad.internal.AdRequest;
import com.dalrilor.ad.internal.AdSource;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.network.AdLoadResult;
import com.dalrilor.ad.internal.network.AdResponse;
import com.dalrilor.ad.internal.view.AdViewHolder;
import com.dalrilor.ad.lance.util.ExecutorHolder;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

/**
 * 开屏广告请求
 */
public class SplashLoadTask extends AdRequest {

    /**
     * A soft reference, so this request does not by itself keep the loader from being collected.
     */
    private final SoftReference<SplashAdLoader> loaderRef;

    public SplashLoadTask(final SplashAdLoader loader) {
        loaderRef = new SoftReference<SplashAdLoader>(loader);
    }

    @Override
    public void cancel() {
        final SplashAdLoader adLoader = loaderRef.get();
        if (null != adLoader) {
            adLoader.cancel(true);
        }
    }

    @Override
    public void execute() {
        final SplashAdLoader loader = loaderRef.get();
        if (null == loader) {
            return;
        }
        // Marked started before submitting, even if the executor then rejects the task.
        markRequestStarted();
        try {
            // The request is attached before the loader is queued, so it is in place when the task
            // runs.
            loader.setAdRequest(this);
            // A rejected submission or an IllegalStateException is swallowed, and no failure is
            // reported to the loader in either case.
            loader.executeOnExecutor(ExecutorHolder.getInstance().getExecutor());
        } catch (final RejectedExecutionException ignored) {
        } catch (final IllegalStateException e) {
            Log.d("lance", "ignored:" + e.getMessage());
        }
    }

    @Override
    public AdSource getRequestInfo() {
        final SplashAdLoader loader = loaderRef.get();
        return null != loader ? loader.getRequestInfo() : null;
    }

    @Override
    public AdSettings getView() {
        return null;
    }

    @Override
    public void onLoadFailed(final int errorCode) {
        // The request is marked finished even when the loader has already been collected.
        markRequestFinished();
        final SplashAdLoader loader = loaderRef.get();
        if (loader != null) {
            loader.getCallback().onFailed(errorCode);
        }
    }

    @Override
    public void loadWithResponse(final AdResponse adResponse) {
        final SplashAdLoader loader = loaderRef.get();
        if (loader != null) {
            boolean hasAds = adResponse.hasAds();
            // Either the response's own ads or an ad list on the request is enough to dispatch a
            // result.
            boolean hasAdList = getAdList() != null && !getAdList().isEmpty();
            Log.d("lance", hasAds + "=====" + hasAdList);
            if (hasAds || hasAdList) {
                dispatchCallback(new AdLoadResult() {
                    @Override
                    public MediaType getMediaType() {
                        // The result always reports NEW_SPLASH, whatever media type the loader's
                        // request info holds.
                        return MediaType.NEW_SPLASH;
                    }

                    @Override
                    public String getExtraInfo() {
                        return "";
                    }

                    @Override
                    public AdViewHolder getViewHolder() {
                        return null;
                    }

                    @Override
                    public AdObject getAdObject() {
                        return null;
                    }

                    @Override
                    public String getSlotId() {
                        return adResponse.getSlotId();
                    }

                    @Override
                    public String getBidToken() {
                        return adResponse.getBidToken();
                    }

                    @Override
                    public boolean isLoaded() {
                        return adResponse.isLoaded();
                    }

                    @Override
                    public AdResponse getAdResponse() {
                        return adResponse;
                    }

                    @Override
                    public boolean isMediation() {
                        return false;
                    }

                    @Override
                    public void release() {

                    }

                    @Override
                    public String getRequestId() {
                        // Returns null when there is no response; otherwise the loader uses this
                        // id to decide whether the response may be cached.
                        return adResponse == null ? null : adResponse.getRequestId();
                    }
                });
            } else {
                // No ads anywhere is reported through the loader's own onFailed, so the cache
                // fallback still runs.
                loader.getCallback().onFailed(3);
            }
        }
    }

    /**
     * When the loader has been collected, nothing will consume the result, so it is released right
     * away.
     */
    public void dispatchCallback(final AdLoadResult adLoadResult) {
        final SplashAdLoader loader = loaderRef.get();
        if (null != loader) {
            loader.getCallback().onResponse(adLoadResult);
        } else {
            adLoadResult.release();
        }
    }
}
