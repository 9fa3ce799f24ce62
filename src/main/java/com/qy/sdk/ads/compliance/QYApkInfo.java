package com.qy.sdk.ads.compliance;

/** app info shown in the download dialog */
public class QYApkInfo {
    public String appName = "";
    public String authorName = "";
    public String versionName = "";
    public long fileSize;
    public long apkPublishTime;
    public String privacyAgreementUrl = "";
    public String descriptionUrl = "";
}
