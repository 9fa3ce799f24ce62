package com.ixvovo.openadsdk.api;

import com.ixvovo.openadsdk.net.request.RequestInfo;

import java.util.List;

public interface IAdLoader extends INotConfused {
    void loadAd(RequestInfo requestInfo, OnNativeAdLoadListener listener);

    interface OnNativeAdLoadListener {
        void onAdLoaded(List<INativeAd> ads);

        void onAdLoadErr(int code, String msg);
    }
}
