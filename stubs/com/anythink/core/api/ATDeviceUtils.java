// Stand-in for TopOn/AnyThink's ATDeviceUtils (com.anythink.core.api): device ids the host knows.
package com.anythink.core.api;

public class ATDeviceUtils {
    /** no OAID provider on this machine */
    public static String getOaid() {
        return "";
    }
}
