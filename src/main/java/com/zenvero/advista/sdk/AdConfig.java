package com.zenvero.advista.sdk;

/**
 * 自定义参数配置：调试开关、个性化推荐与各项设备信息的采集许可；不许采集时可由媒体传入取值
 */
public class AdConfig {
    public boolean debug;
    public boolean usePersonalRecommend = true;
    public boolean canGetGeo = true;
    public boolean canGetMac = true;
    public boolean canGetAppList = true;
    public boolean canGetWifiState = true;
    public boolean canGetImei = true;
    public boolean canGetOaid = true;
    public boolean canGetAndroidId = true;
    public String androidId;
    public String imei;
    public String oaid;
    public String mac;
    public String geo;

    public boolean isDebug() {
        return debug;
    }

    public boolean isUsePersonalRecommend() {
        return usePersonalRecommend;
    }

    public boolean isCanGetGeo() {
        return canGetGeo;
    }

    public boolean isCanGetMac() {
        return canGetMac;
    }

    public boolean isCanGetAppList() {
        return canGetAppList;
    }

    public boolean isCanGetWifiState() {
        return canGetWifiState;
    }

    public boolean isCanGetImei() {
        return canGetImei;
    }

    public boolean isCanGetOaid() {
        return canGetOaid;
    }

    public boolean isCanGetAndroidId() {
        return canGetAndroidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getMac() {
        return mac;
    }

    public String getGeo() {
        return geo;
    }
}
