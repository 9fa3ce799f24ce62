// Stand-in for the WindMill (Sigmob ToBid) SDK: the base of a custom interstitial adapter.
package com.windmill.sdk.custom;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdapter {
    /** localExtras: the app's request options; serverExtras: "placementId", "custom_info". */
    public abstract void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtras);
}
