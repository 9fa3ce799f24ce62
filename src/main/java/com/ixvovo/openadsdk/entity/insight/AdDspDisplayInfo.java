/*
 * Holds three strings, displayName, dspId and logo, each tagged with a camelCase JsonField key,
 * unlike the snake_case keys of AdApkInfo; AdInfo holds one of these under the dspDisplay key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdDspDisplayInfo implements BaseInfo {
    @JsonField(name = "displayName")
    public String displayName;
    @JsonField(name = "dspId")
    public String dspId;
    /**
     * logo is a plain string here, not an AdLogoInfo with size and md5 like the logo field of
     * AdInfo.
     */
    @JsonField(name = "logo")
    public String logo;

    @JsonField(name = "displayName")
    public String getDisplayName() {
        return this.displayName;
    }

    @JsonField(name = "dspId")
    public String getDspId() {
        return this.dspId;
    }

    @JsonField(name = "logo")
    public String getLogo() {
        return this.logo;
    }

    @JsonField(name = "displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonField(name = "dspId")
    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    @JsonField(name = "logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }
}
