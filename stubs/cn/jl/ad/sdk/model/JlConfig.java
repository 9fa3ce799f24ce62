// Stand-in for the JL ad SDK (cn.jl.ad.sdk): init configuration.
package cn.jl.ad.sdk.model;

public class JlConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final JlConfig config = new JlConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public JlConfig build() {
            return config;
        }
    }
}
