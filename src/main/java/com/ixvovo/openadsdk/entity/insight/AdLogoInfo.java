/*
 * Describes an ad logo with url, format and md5 strings and int width and height, the same keys
 * and types as AdImageInfo; AdInfo holds one under the logo key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdLogoInfo implements BaseInfo {
    @JsonField(name = "format")
    public String format;
    /**
     * width and height are primitives, so unset values read 0 and any size check should treat 0 as
     * missing.
     */
    @JsonField(name = "height")
    public int height;
    @JsonField(name = "md5")
    public String md5;
    /**
     * url is stored unchecked and stays null unless assigned.
     */
    @JsonField(name = "url")
    public String url;
    @JsonField(name = "width")
    public int width;

    @JsonField(name = "format")
    public String getFormat() {
        return this.format;
    }

    @JsonField(name = "height")
    public int getHeight() {
        return this.height;
    }

    @JsonField(name = "md5")
    public String getMd5() {
        return this.md5;
    }

    @JsonField(name = "url")
    public String getUrl() {
        return this.url;
    }

    @JsonField(name = "width")
    public int getWidth() {
        return this.width;
    }

    @JsonField(name = "format")
    public void setFormat(String format) {
        this.format = format;
    }

    @JsonField(name = "height")
    public void setHeight(int height) {
        this.height = height;
    }

    @JsonField(name = "md5")
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @JsonField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonField(name = "width")
    public void setWidth(int width) {
        this.width = width;
    }
}
