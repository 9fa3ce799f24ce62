// Stand-in for the JD ad SDK's JADExtra: a loaded ad's price (cents), from the system property "jd.price", default
// 100.
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public int getPrice() {
        return Integer.getInteger("jd.price", 100);
    }
}
