/*
 * Holds the app details for a downloadable ad as plain string fields, each tagged with a JsonField
 * key that is repeated on its getter and setter. Nothing here validates or converts values, so
 * URLs, times and versions stay as the text supplied.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdApkInfo implements BaseInfo {
    /**
     * Field names are camelCase forms of the snake_case keys; a renamed key has to change on the
     * field, getter and setter together.
     */
    @JsonField(name = "app_developer_name")
    public String appDeveloperName;
    @JsonField(name = "app_icon_url")
    public String appIconUrl;
    @JsonField(name = "app_introduction")
    public String appIntroduction;
    @JsonField(name = "app_name")
    public String appName;
    /**
     * Permission info is one string, not a list, so any structure inside it is left to whoever
     * reads it.
     */
    @JsonField(name = "app_permission_info")
    public String appPermissionInfo;
    @JsonField(name = "app_privacy_url")
    public String appPrivacyUrl;
    /**
     * The update time is kept as a String, so no date parsing or range check happens here.
     */
    @JsonField(name = "app_update_time")
    public String appUpdateTime;
    /**
     * Version is text too, so comparing two versions as numbers needs parsing by the caller.
     */
    @JsonField(name = "app_version")
    public String appVersion;
    @JsonField(name = "download_url")
    public String downloadUrl;
    /**
     * packageName is unchecked and stays null unless a setter or direct assignment gives it a
     * value.
     */
    @JsonField(name = "package_name")
    public String packageName;

    /**
     * Getters return the stored references directly; the fields are public, so callers may also
     * read them without these methods.
     */
    @JsonField(name = "app_developer_name")
    public String getAppDeveloperName() {
        return this.appDeveloperName;
    }

    @JsonField(name = "app_icon_url")
    public String getAppIconUrl() {
        return this.appIconUrl;
    }

    @JsonField(name = "app_introduction")
    public String getAppIntroduction() {
        return this.appIntroduction;
    }

    @JsonField(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @JsonField(name = "app_permission_info")
    public String getAppPermissionInfo() {
        return this.appPermissionInfo;
    }

    @JsonField(name = "app_privacy_url")
    public String getAppPrivacyUrl() {
        return this.appPrivacyUrl;
    }

    @JsonField(name = "app_update_time")
    public String getAppUpdateTime() {
        return this.appUpdateTime;
    }

    @JsonField(name = "app_version")
    public String getAppVersion() {
        return this.appVersion;
    }

    @JsonField(name = "download_url")
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    @JsonField(name = "package_name")
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Setters assign without checks, so null or empty strings are stored as given.
     */
    @JsonField(name = "app_developer_name")
    public void setAppDeveloperName(String appDeveloperName) {
        this.appDeveloperName = appDeveloperName;
    }

    @JsonField(name = "app_icon_url")
    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    @JsonField(name = "app_introduction")
    public void setAppIntroduction(String appIntroduction) {
        this.appIntroduction = appIntroduction;
    }

    @JsonField(name = "app_name")
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @JsonField(name = "app_permission_info")
    public void setAppPermissionInfo(String appPermissionInfo) {
        this.appPermissionInfo = appPermissionInfo;
    }

    @JsonField(name = "app_privacy_url")
    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    @JsonField(name = "app_update_time")
    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    @JsonField(name = "app_version")
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @JsonField(name = "download_url")
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JsonField(name = "package_name")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
