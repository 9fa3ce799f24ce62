// Stand-in for TopOn/AnyThink's ATAdInfo (com.anythink.core.api): what the host tells the app about a shown ad.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    private final String placementId;
    private final int networkFirmId;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATAdInfo(String placementId, int networkFirmId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
        if (localExtra != null) {
            this.localExtra.putAll(localExtra);
        }
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }
}
