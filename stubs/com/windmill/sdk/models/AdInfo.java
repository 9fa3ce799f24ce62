// Stand-in for the WindMill (Sigmob ToBid) SDK: what is known of a loaded ad.
package com.windmill.sdk.models;

public class AdInfo {
    private final String eCPM;
    private final String networkName;

    public AdInfo(String eCPM, String networkName) {
        this.eCPM = eCPM;
        this.networkName = networkName;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getNetworkName() {
        return networkName;
    }
}
