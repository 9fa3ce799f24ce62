/*
 * Drives one AdLoadTask's request and routes the server answer back to that task's listener. The
 * task is held through a SoftReference, so every entry point reads it again and does nothing, or
 * destroys the result, once it has been collected. loadAd runs the task on the ExecutorHolder
 * executor with this object as its manager. onResponse then either starts a MediationSession when
 * mediated ads are available, or wraps the response's ad as a native AdLoadResult for
 * deliverResult, which ends the load and calls the listener's onLoaded. onFailed forwards the
 * failure code to onLoadFailed.
 */
package com.dalrilor.ad.internal.loader;

import android.util.Log;

import com.dalrilor.ad.LoadedAd;
import com.dalrilor.ad.internal.AdRequestManager;
import com.dalrilor.ad.internal.AdSource;
import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.display.DisplayController;
import com.dalrilor.ad.internal.loader.mediation.MediationSession;
import com.dalrilor.ad.internal.network.AdLoadResult;
import com.dalrilor.ad.internal.network.AdResponse;
import com.dalrilor.ad.internal.view.InternalAdView;
import com.dalrilor.ad.lance.util.ExecutorHolder;
import com.dalrilor.ad.model.AdData;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.concurrent.RejectedExecutionException;

public class SoftAdLoadRequest extends AdRequestManager {
    /**
     * The soft reference lets the task be reclaimed under memory pressure while the request is
     * outstanding.
     */
    private final SoftReference<AdLoadTask> taskRef;
    /**
     * Active mediation session; cancel and deliverResult clear it.
     */
    private MediationSession session;

    public SoftAdLoadRequest(AdLoadTask task) {
        taskRef = new SoftReference<AdLoadTask>(task);
    }

    @Override
    public void cancel() {
        // Cancels the task if it is still reachable, drops the mediated ad list and cancels any
        // mediation session.
        AdLoadTask task = taskRef.get();
        if (task != null) task.cancel(true);
        setMediatedAds((LinkedList) null);
        if (session != null) {
            session.cancel(true);
            session = null;
        }
    }

    @Override
    public void loadAd() {
        AdLoadTask task = taskRef.get();
        if (task == null) return;
        // markLoadStart pairs with the markLoadEnd calls in onFailed and deliverResult.
        markLoadStart();
        try {
            task.setManager(this);
            // A rejected submission is dropped silently and an IllegalStateException is only
            // logged; in both cases no listener is called.
            task.executeOnExecutor(ExecutorHolder.getInstance().getExecutor());
        } catch (RejectedExecutionException e) {
        } catch (IllegalStateException e) {
            Log.d("lance", "ignored:" + e.getMessage());
        }
    }

    @Override
    public AdSource getAdSource() {
        AdLoadTask task = taskRef.get();
        if (task != null) return task.getSource();
        return null;
    }

    @Override
    public void onFailed(int code) {
        // The load is marked as ended even when the task has already been collected.
        markLoadEnd();
        AdLoadTask task = taskRef.get();
        if (task != null) {
            task.getListener().onLoadFailed(code);
        }
    }

    @Override
    public void onResponse(final AdResponse response) {
        AdLoadTask task = taskRef.get();
        if (task != null) {
            // Example: a failed response with no mediated ads gives onLoadFailed(3). A failed
            // response while an earlier mediated list is non-empty still goes on to mediation with
            // that list.
            final boolean successed = response.isSuccess();
            boolean canSplit = getMediatedAds() != null && !getMediatedAds().isEmpty();
            Log.d("lance", successed + "=====" + canSplit);
            if (!successed && !canSplit) {
                task.getListener().onLoadFailed(3);
                return;
            }

            // Only a successful response replaces the mediated ad list.
            if (successed)
                setMediatedAds(response.getMediatedAds());
            if (getMediatedAds() != null && !getMediatedAds().isEmpty()) {
                // Mediated ads go to a MediationSession built with this manager; the display
                // controller, if present, first receives the response's extra info.
                DisplayController display = getDisplayController();
                if (display != null) {
                    display.setExtraInfo(response.getExtraInfo());
                }
                session = MediationSession.create(display, this, response);
            } else {
                // Otherwise the response's own ad is used. It is cast to AdInstanceHandler and
                // given the source's load params and the task's valid and finished flags.
                final AdInstanceHandler handler = (AdInstanceHandler) response.getAd();
                handler.setLoadParams(task.getSource().getLoadParams());
                handler.setValid(task.isValid());
                handler.setSourceFinished(task.isSourceFinished());
                // 回调
                deliverResult(new AdLoadResult() {
                    @Override
                    public MediaType getMediaType() {
                        return MediaType.NATIVE;
                    }

                    @Override
                    public LoadedAd getAd() {
                        return handler;
                    }

                    @Override
                    public String getCacheSessionId() {
                        return response == null ? null : response.getCacheSessionId();
                    }

                    @Override
                    public boolean hasAdView() {
                        return false;
                    }

                    @Override
                    public InternalAdView getAdView() {
                        return null;
                    }

                    @Override
                    public String getExtraData() {
                        return "";
                    }

                    @Override
                    public void destroy() {
                        handler.destroy();
                    }

                    @Override
                    public String getSessionId() {
                        return response.getSessionId();
                    }

                    @Override
                    public String getPlacementId() {
                        return response.getPlacementId();
                    }

                    @Override
                    public boolean isCached() {
                        return response.isCached();
                    }

                    @Override
                    public AdResponse getResponse() {
                        return response;
                    }
                });
            }
        }
    }

    public void deliverResult(AdLoadResult result) {
        markLoadEnd();
        // The session reference is dropped once a result arrives.
        if (session != null) {
            session = null;
        }
        AdLoadTask task = taskRef.get();
        if (task != null) {
            task.getListener().onLoaded(result);
        } else {
            // With the task collected, nothing takes the ad, so it is destroyed here.
            result.destroy();
        }
    }

    @Override
    public AdData getAdData() {
        // This request exposes no AdData.
        return null;
    }
}
