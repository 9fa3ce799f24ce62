// Stand-in for the UBiX SSP SDK's privacy settings; the stand-in reads no device data.
package com.evvolin.ssp.open;

public class UBiXAdPrivacyManager {
    public static class Builder {
        public UBiXAdPrivacyManager build() {
            return new UBiXAdPrivacyManager();
        }
    }
}
