// Stand-in for the Fission SDK's privacy switches (see FissionSdk); the stand-in reads no device data.
package com.zm.fissionsdk.api;

public final class FissionSensitivityController {

    public static final class Builder {
        public Builder setCanGetAndroidId(boolean b) { return this; }
        public Builder setCanGetOaid(boolean b) { return this; }
        public Builder setCanGetLocation(boolean b) { return this; }
        public Builder setCanReadPhoneState(boolean b) { return this; }
        public Builder setCanGetNetworkState(boolean b) { return this; }
        public Builder setCanGetAppList(boolean b) { return this; }

        public FissionSensitivityController build() {
            return new FissionSensitivityController();
        }
    }
}
