package com.talnobex.common.bean;

/** The app config request. */
public class AppConfigReqBean {
    public String appKey;
    public String packageName;
    public String appVersion;
    public String sdkVersion;
    public String osVersion;
    public String model;
}
