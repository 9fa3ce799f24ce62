// Stand-in for the CMC mediation host's CMCAdAppInfo (com.chrematistes.crestgain.core.api): an app-download ad's
// app details.
package com.chrematistes.crestgain.core.api;

public abstract class CMCAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract long getAppSize();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getDownloadCount();
}
