// Stand-in for GroMore's MediationCustomServiceConfig (com.bytedance.sdk.openadsdk.mediation.custom): the custom
// network's slot the host hands a loader.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    @Override
    public String toString() {
        return "MediationCustomServiceConfig{slotId=" + adnNetworkSlotId + "}";
    }
}
