package com.zenvero.advista.entity;

/**
 * 初始化接口的应答；缺省值与 Constant 的缺省值一致，服务端未下发的项保持原值
 */
public class BaseEntity {
    public int code;
    public String msg;
    public String token;
    public String ip;
    public String allowedPackages;
    public PipeData pipeData = new PipeData();
    public AdConfiguration adConfiguration = new AdConfiguration();

    public static class PipeData {
        public String appId;
        public boolean canGetAppList = true;
        public int gestureSampleRate;
        public int clickThresholdX;
        public int clickThresholdY;
        public String appPackage;
        public String appName;
        public String version;
        public String localAppName;
        public String localAppPackage;
        public String logReportRules;
        public String logRules;
    }

    public static class AdConfiguration {
        public int splashShowTime = 5;
        public int closeDelay = 3;
        public int skipDelay = 1;
        public int requestTimeout = 5000;
        public int loadTimeout = 5000;
        public int renderTimeout = 3000;
        public int reportInterval = 30;
        public int cacheExpireTime = 1800;
        public int maxCacheSize = 20;
        public int s2sRetryCount = 2;
        public int s2sRetryInterval = 1000;
    }
}
