/*
 * Describes a video by url and four int fields, duration, height, size and width; AdInfo holds one
 * under the video key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdVideoInfo implements BaseInfo {
    /**
     * Units for duration are not fixed by this class; it stores whatever int is given.
     */
    @JsonField(name = "duration")
    public int duration;
    @JsonField(name = "height")
    public int height;
    /**
     * size is an int, so it cannot hold values above 2147483647.
     */
    @JsonField(name = "size")
    public int size;
    @JsonField(name = "url")
    public String url;
    /**
     * All int fields default to 0 when never set, so 0 cannot be told from a missing value.
     */
    @JsonField(name = "width")
    public int width;

    @JsonField(name = "duration")
    public int getDuration() {
        return this.duration;
    }

    @JsonField(name = "height")
    public int getHeight() {
        return this.height;
    }

    @JsonField(name = "size")
    public int getSize() {
        return this.size;
    }

    @JsonField(name = "url")
    public String getUrl() {
        return this.url;
    }

    @JsonField(name = "width")
    public int getWidth() {
        return this.width;
    }

    @JsonField(name = "duration")
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @JsonField(name = "height")
    public void setHeight(int height) {
        this.height = height;
    }

    @JsonField(name = "size")
    public void setSize(int size) {
        this.size = size;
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
