// Stand-in for the FL ADX SDK: an ad's price (eCPM: system property "fl.ecpm", default 100).
package com.fl.saas.adx.api;

public class MediaExtraInfo {
    public int getECPM() {
        return Integer.parseInt(System.getProperty("fl.ecpm", "100"));
    }
}
