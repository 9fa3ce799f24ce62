/*
 * Holds two strings, appId and appPath, under the snake_case keys app_id and app_path; AdInfo
 * refers to it through the mini_app key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdMiniAppInfo implements BaseInfo {
    @JsonField(name = "app_id")
    public String appId;
    /**
     * appPath is kept as given, null included.
     */
    @JsonField(name = "app_path")
    public String appPath;

    @JsonField(name = "app_id")
    public String getAppId() {
        return this.appId;
    }

    @JsonField(name = "app_path")
    public String getAppPath() {
        return this.appPath;
    }

    @JsonField(name = "app_id")
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @JsonField(name = "app_path")
    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }
}
