package com.dalrilor.ad;

/** The app's callback of a native ad load. */
public interface AdLoadCallback {
    void onAdLoaded(LoadedAd ad);

    void onAdFailed(int errorCode);
}
