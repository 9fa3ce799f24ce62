package com.seldenix.ssp.ad.api;

public class SAAllianceAdInitParams {
    private boolean enableDebugMode;
    private String customIMEI;
    private String customOAID;

    private SAAllianceAdInitParams(Builder builder) {
        enableDebugMode = builder.debug;
        customIMEI = builder.customImei;
        customOAID = builder.customOaid;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public String getOAIDCertPem() {
        return null;
    }

    public boolean isEnableWeChatMiniProgram() {
        return false;
    }

    public String getCustomIMEI() {
        return customIMEI;
    }

    public String getCustomOAID() {
        return customOAID;
    }

    public String getCustomAndroidId() {
        return null;
    }

    public String getCustomMac() {
        return null;
    }

    public String getCustomCarrierType() {
        return null;
    }

    public double[] getCustomLocation() {
        return null;
    }

    public boolean isEnableAndroidId() {
        return true;
    }

    public boolean isEnableIMEI() {
        return true;
    }

    public boolean isEnableOAID() {
        return true;
    }

    public boolean isEnableMac() {
        return true;
    }

    public boolean isEnableCarrier() {
        return true;
    }

    public boolean isEnableLocation() {
        return true;
    }

    public boolean isEnableWifiState() {
        return true;
    }

    public static class Builder {
        private boolean debug;
        private String customImei;
        private String customOaid;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomImei(String imei) {
            this.customImei = imei;
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            this.customOaid = oaid;
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams(this);
        }
    }
}
