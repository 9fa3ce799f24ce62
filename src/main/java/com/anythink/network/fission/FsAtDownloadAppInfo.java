/*
 * Exposes the app metadata of a Fission native download ad through the framework's ATAdAppInfo
 * type. The constructor copies each value once from the SDK object, and the getters just return
 * the stored fields.
 */
package com.anythink.network.fission;

import com.anythink.core.api.ATAdAppInfo;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

public class FsAtDownloadAppInfo extends ATAdAppInfo {

    public long appSize;
    public String packageName;
    public String appDownloadCount;
    public String appPrivacyLink;
    public String appPermissionLink;
    public String appVersion;
    public String publisher;
    public String appName;

    /**
     * Values are read at construction time, so later changes on the native ad object are not
     * reflected here. FsAtNativeAd builds this only for ads with the download interaction type and
     * passes an empty download count.
     */
    public FsAtDownloadAppInfo(IFissionNative mFissionNative, String appDownloadCount) {
        this.publisher = mFissionNative.getAppName();
        this.packageName = mFissionNative.getPackageName();
        this.appVersion = mFissionNative.getAppVersion();
        this.appPrivacyLink = mFissionNative.getPrivacyUrl();
        this.appPermissionLink = mFissionNative.getPermissionUrl();
        this.appName = mFissionNative.getAppName();
        this.appDownloadCount = appDownloadCount;
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public long getAppSize() {
        return appSize;
    }

    @Override
    public String getAppPermissonUrl() {
        return appPermissionLink;
    }

    @Override
    public String getAppPrivacyUrl() {
        return appPrivacyLink;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the count given to the constructor, which is an empty string when built by
     * FsAtNativeAd.
     */
    public String getAppDownloadCount() {
        return appDownloadCount;
    }

    @Override
    public String getAppPackageName() {
        return packageName;
    }
}
