package com.talnobex.common.bean;

/** A report to the track host. */
public class ActionReqBean {
    public String appKey;
    public String packageName;
    public String sdkVersion;
    public long time;
    public String slotId;
    public int code;
    public String msg;
    public String detail;
}
