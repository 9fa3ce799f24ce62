// Stand-in for GroMore's MediationConstant (com.bytedance.sdk.openadsdk.mediation): a custom ad's readiness.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY
    }
}
