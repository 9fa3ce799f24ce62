// Stand-in for the Kuaishou ad SDK: the reason reported when a bid is lost.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    private int winEcpm;

    public void setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }
}
