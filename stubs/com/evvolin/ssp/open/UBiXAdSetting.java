// Stand-in for the UBiX SSP SDK's init settings.
package com.evvolin.ssp.open;

public class UBiXAdSetting {
    public static class Builder {
        public Builder setPrivacyManager(UBiXAdPrivacyManager privacyManager) {
            return this;
        }

        public UBiXAdSetting build() {
            return new UBiXAdSetting();
        }
    }
}
