// Stand-in for TopOn/AnyThink's ATInterstitialAutoAd (com.anythink.interstitial.api): interstitials the host keeps
// loaded for the placements added (with the context ATSDK.init got), and loads again after each show.
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.api.ATHost;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitialAutoAd {
    private static final Map<String, ATInterstitial> ADS = new HashMap<>();

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            if (placementId == null || ADS.containsKey(placementId) || ATHost.getContext() == null) {
                continue;
            }
            ATInterstitial interstitial = new ATInterstitial(ATHost.getContext(), placementId);
            interstitial.autoReload = true;
            ADS.put(placementId, interstitial);
            ATHost.runOnMain(interstitial::load);
        }
    }

    public static boolean isAdReady(String placementId) {
        ATInterstitial interstitial = ADS.get(placementId);
        return interstitial != null && interstitial.isAdReady();
    }

    public static void show(Activity activity, String placementId, String scenario, ATInterstitialListener listener) {
        ATInterstitial interstitial = ADS.get(placementId);
        if (interstitial != null) {
            interstitial.setAdListener(listener);
            interstitial.show(activity);
        }
    }
}
