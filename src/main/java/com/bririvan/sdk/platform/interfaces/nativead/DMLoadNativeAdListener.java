package com.bririvan.sdk.platform.interfaces.nativead;

public interface DMLoadNativeAdListener {

    void onSuccess(DMNativeAd nativeAd);

    void onFailed(int code, String msg);
}
