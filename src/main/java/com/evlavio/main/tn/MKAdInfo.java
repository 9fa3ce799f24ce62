package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;

public class MKAdInfo {
    private final ATAdInfo atAdInfo;
    private final String placementId;

    public MKAdInfo(ATAdInfo atAdInfo, String placementId) {
        this.atAdInfo = atAdInfo;
        this.placementId = placementId;
    }
}
