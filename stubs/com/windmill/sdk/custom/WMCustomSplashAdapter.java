// Stand-in for the WindMill (Sigmob ToBid) SDK: the base of a custom splash adapter.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    /** localExtras: the app's request options; serverExtras: "placementId", "custom_info". */
    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtras);

    public void callSplashAdShow() {
        host.event(WMCustomAdapterHost.SHOW, null);
    }

    public void callSplashAdClick() {
        host.event(WMCustomAdapterHost.CLICK, null);
    }

    public void callSplashAdClosed() {
        host.event(WMCustomAdapterHost.CLOSE, null);
    }

    public void callSplashAdSkipped() {
        host.event(WMCustomAdapterHost.SKIP, null);
    }

    public void callSplashAdShowError(WMAdapterError error) {
        host.event(WMCustomAdapterHost.SHOW_ERROR, new WindMillError(error.getErrorCode(), error.getMessage()));
    }
}
