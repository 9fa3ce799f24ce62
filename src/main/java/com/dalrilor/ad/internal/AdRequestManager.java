package com.dalrilor.ad.internal;

import com.dalrilor.ad.internal.display.DisplayController;
import com.dalrilor.ad.internal.network.AdResponse;
import com.dalrilor.ad.model.AdData;

import java.util.LinkedList;

/** A native ad request run by an AdRequestTask (see loader.SoftAdLoadRequest). */
public abstract class AdRequestManager {
    private boolean loading;
    private LinkedList mediatedAds;
    private DisplayController displayController;

    public abstract void cancel();

    public abstract void loadAd();

    public abstract AdSource getAdSource();

    public abstract void onFailed(int errorCode);

    public abstract void onResponse(AdResponse response);

    public abstract AdData getAdData();

    protected void markLoadStart() { loading = true; }
    protected void markLoadEnd() { loading = false; }

    public LinkedList getMediatedAds() { return mediatedAds; }
    public void setMediatedAds(LinkedList ads) { mediatedAds = ads; }
    public DisplayController getDisplayController() { return displayController; }
}
