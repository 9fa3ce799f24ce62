package com.talnobex.appsdkdex;

import com.talnobex.common.bean.WMLocation;

/** What the app lets the SDK read of the device; the app overrides what it wants to change. */
public class WMCustomPrivateController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseBootId() {
        return true;
    }

    public boolean isCanUseInstallPackages() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getDevMacAddress() {
        return null;
    }

    public WMLocation getLocation() {
        return null;
    }
}
