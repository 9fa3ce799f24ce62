// Stand-in for the FL SaaS mediation API: a native ad's download app info.
package com.fl.saas.api.mixNative;

public interface NativeAdAppInfo {
    String getAppName();
    String getPublisher();
    String getAppVersion();
    String getAppPrivacyUrl();
    String getAppPermissionUrl();
    String getFunctionUrl();
}
