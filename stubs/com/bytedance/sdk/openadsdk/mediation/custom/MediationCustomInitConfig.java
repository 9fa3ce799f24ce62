// Stand-in for GroMore's MediationCustomInitConfig (com.bytedance.sdk.openadsdk.mediation.custom): what the host
// hands a custom network's init loader (nothing that the DM loader reads).
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
}
