// Stand-in for the FL ADX SDK's download app info.
package com.fl.saas.adx.api.mixNative;

public interface NativeAdAppInfo {
    String getAppName();
    String getPublisher();
    String getAppVersion();
    String getAppPrivacyUrl();
    String getAppPermissionUrl();
    String getFunctionUrl();
}
