package com.qy.sdk.init;

/** what the host app hands to AdSdkInitializer.init */
public class AdConfig {
    public String appKey = "";
    public String appId = "";
    public String oaid = "";
    public String userId = "";
    public String channelId = "";
    public String appName = "";
    /** privacy consent: 1 agreed, 2 refused, 0 not asked */
    public int privacyState;
    public boolean webViewSuffixEnabled;
    public boolean canUsePhoneState;

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppName() {
        return appName;
    }

    public int getPrivacyState() {
        return privacyState;
    }

    public boolean isWebViewSuffixEnabled() {
        return webViewSuffixEnabled;
    }

    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.canUsePhoneState = canUsePhoneState;
    }

    public boolean canUsePhoneState() {
        return canUsePhoneState;
    }
}
