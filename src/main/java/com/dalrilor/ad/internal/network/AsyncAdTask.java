package com.dalrilor.ad.internal.network;

import com.dalrilor.ad.internal.AdRequest;

import java.util.concurrent.Executor;

/**
 * Runs an ad request in the background and hands the server's answer to it. The tree holds no ad
 * server protocol for this SDK, so the answer is always empty (no ad).
 */
public abstract class AsyncAdTask {
    private AdRequest adRequest;
    private volatile boolean cancelled;

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public boolean cancel(boolean interrupt) {
        cancelled = true;
        return true;
    }

    public void executeOnExecutor(Executor executor) {
        executor.execute(() -> {
            if (!cancelled) {
                deliver(new AdResponse());
            }
        });
    }

    void deliver(AdResponse response) {
        adRequest.loadWithResponse(response);
    }
}
