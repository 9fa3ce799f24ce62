// Stand-in for the FL ADX SDK's privacy settings; the stand-in reads no device data.
package com.fl.saas.adx.api;

import com.fl.saas.adx.base.bean.CustomLocation;

public class FLParamConfig {
    public static class Builder {
        public Builder setCustomLocation(CustomLocation location) { return this; }
        public Builder setCanUseAndroid(boolean b) { return this; }
        public Builder setCustomAndroidId(String s) { return this; }
        public Builder setCanUseMac(boolean b) { return this; }
        public Builder setCustomMac(String s) { return this; }
        public Builder setCanUseIMEI(boolean b) { return this; }
        public Builder setCustomIMEI(String s) { return this; }
        public Builder setCanUseIMSI(boolean b) { return this; }
        public Builder setCanUseBootID(boolean b) { return this; }
        public Builder setCanUseLocation(boolean b) { return this; }

        public FLParamConfig build() {
            return new FLParamConfig();
        }
    }
}
