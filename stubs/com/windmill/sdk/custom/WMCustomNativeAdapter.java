// Stand-in for the WindMill (Sigmob ToBid) SDK: the base of a custom native (feed) adapter.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    /** localExtras: the app's request options; serverExtras: "placementId", "custom_info". */
    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> list) {
        host.onLoaded();
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return host.getAdInfo();
    }

    /** The host's own count of shows, clicks and errors is not kept: the app hears of them through
     *  the ad data's NativeAdInteractionListener. */
    public void callNativeAdShow(WMNativeAdData adData) {
    }

    public void callNativeAdClick(WMNativeAdData adData) {
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
    }
}
