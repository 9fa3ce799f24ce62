// Stand-in for TopOn/AnyThink's ATAdAppInfo (com.anythink.core.api): an app-download ad's app details.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract long getAppSize();

    public String getDownloadCount() {
        return null;
    }

    public String getFunctionUrl() {
        return null;
    }
}
