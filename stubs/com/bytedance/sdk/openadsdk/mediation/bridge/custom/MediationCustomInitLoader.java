// Stand-in for GroMore's MediationCustomInitLoader (com.bytedance.sdk.openadsdk.mediation.bridge.custom): a custom
// network's init, which MediationCustomHost instantiates by the class name in its config and runs once.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);

    public abstract String getNetworkSdkVersion();
}
