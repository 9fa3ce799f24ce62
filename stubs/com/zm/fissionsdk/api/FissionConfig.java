// Stand-in for the Fission SDK's init config (see FissionSdk).
package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener;

public final class FissionConfig {
    String token, appId, appName, channel;

    public static final class Builder {
        private final FissionConfig config = new FissionConfig();

        public Builder setToken(String token) { config.token = token; return this; }
        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setChannel(String channel) { config.channel = channel; return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setAllowShowNotification(boolean allow) { return this; }
        public Builder setShowDownloadToast(boolean show) { return this; }
        public Builder setFissionRuntime(IFissionRuntime runtime) { return this; }
        public Builder setWxMiniProgramListener(IFissionWxMiniProgramListener listener) { return this; }
        public Builder setSensitivityController(FissionSensitivityController controller) { return this; }

        public FissionConfig build() {
            return config;
        }
    }
}
