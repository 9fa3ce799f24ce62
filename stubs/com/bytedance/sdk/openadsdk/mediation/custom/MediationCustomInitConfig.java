// Stand-in for GroMore's MediationCustomInitConfig (com.bytedance.sdk.openadsdk.mediation.custom): what the host
// hands a custom network's init loader (the network's app id).
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    private final String appId;

    public MediationCustomInitConfig(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "MediationCustomInitConfig{appId=" + appId + "}";
    }
}
