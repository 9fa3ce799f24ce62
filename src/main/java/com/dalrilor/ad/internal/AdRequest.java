package com.dalrilor.ad.internal;

import com.dalrilor.ad.internal.network.AdResponse;
import com.dalrilor.ad.settings.AdSettings;

import java.util.List;

/** A splash ad request run by an AsyncAdTask (see cache.SplashLoadTask). */
public abstract class AdRequest {
    private boolean running;
    private List<Object> adList;

    public abstract void cancel();

    public abstract void execute();

    public abstract AdSource getRequestInfo();

    public abstract AdSettings getView();

    public abstract void onLoadFailed(int errorCode);

    public abstract void loadWithResponse(AdResponse response);

    protected void markRequestStarted() { running = true; }
    protected void markRequestFinished() { running = false; }

    /** The mediated ads of the request (none unless the server answered some). */
    public List<Object> getAdList() { return adList; }
}
