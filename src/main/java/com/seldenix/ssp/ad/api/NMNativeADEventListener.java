package com.seldenix.ssp.ad.api;

public interface NMNativeADEventListener {
    void onAdExposed();

    void onAdClicked();
}
