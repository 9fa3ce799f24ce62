package com.talnobex;

/**
 * The device and app facts FanTiAdSdk collects at init and each request carries.
 */
public final class DeviceInfo {
    public String userAgent;
    public String osVersion;
    public int deviceType; // 1 phone, 0 tablet
    public int networkType; // 2 wifi, 4 2G, 5 3G, 6 4G, 0 none or unknown
    public String networkName;
    public String appName;
    public String packageName;
    public String appVersion;
    public int screenWidth;
    public int screenHeight;
    public String brand;
    public String model;
    public String systemInfo;
    public String runtimeInfo;
    public String sdkVersion;
    public String oaid;
    public String imei;
    public String macAddress;
    public String androidId;
}
