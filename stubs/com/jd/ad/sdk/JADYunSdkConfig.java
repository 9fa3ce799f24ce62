// Stand-in for the JD ad SDK's JADYunSdkConfig (com.jd.ad.sdk): init configuration (the app id).
package com.jd.ad.sdk;

public class JADYunSdkConfig {
    String appId;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
