package com.dalrilor.ad.internal.loader;

import com.dalrilor.ad.LoadedAd;

/** A loaded native ad as the native loader hands it to the app. */
public class AdInstanceHandler implements LoadedAd {
    private final String requestToken;
    private boolean fromCache, valid, sourceFinished, destroyed;
    private Object loadParams;

    public AdInstanceHandler(String requestToken) {
        this.requestToken = requestToken;
    }

    @Override
    public String getRequestToken() { return requestToken; }

    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
    public void setLoadParams(Object loadParams) { this.loadParams = loadParams; }
    public void setValid(boolean valid) { this.valid = valid; }
    public void setSourceFinished(boolean sourceFinished) { this.sourceFinished = sourceFinished; }
    public void destroy() { destroyed = true; }
}
