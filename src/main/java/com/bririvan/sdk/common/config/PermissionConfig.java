package com.bririvan.sdk.common.config;

/**
 * 开发者对设备信息获取的授权, 以及开发者自行传入的设备标识
 */
public abstract class PermissionConfig {

    public boolean isCanGetPhoneState() {
        return true;
    }

    public boolean isCanGetAndroidId() {
        return true;
    }

    public boolean isCanGetOAID() {
        return true;
    }

    public boolean isUsePersonalRecommend() {
        return true;
    }

    public boolean isCanUseStorage() {
        return true;
    }

    public boolean isCanGetLocation() {
        return true;
    }

    public boolean isCanGetAppList() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOAID() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }
}
