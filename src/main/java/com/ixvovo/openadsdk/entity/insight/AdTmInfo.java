/*
 * Pairs a URL string with an int time for the tm list in AdInfo.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdTmInfo implements BaseInfo {
    @JsonField(name = "url")
    public String monitorUrl;
    @JsonField(name = "t")
    public int time;

    /**
     * Unlike the other entity classes, only the fields carry JsonField keys; these accessors have
     * none.
     */
    public String getMonitorUrl() {
        return this.monitorUrl;
    }

    public int getTime() {
        return this.time;
    }

    public void setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
