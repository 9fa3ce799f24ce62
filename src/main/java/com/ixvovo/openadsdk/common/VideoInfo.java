package com.ixvovo.openadsdk.common;

import com.ixvovo.openadsdk.api.IVideoInfo;

public class VideoInfo implements IVideoInfo {
    public String url;
    public int duration;
    public int width;
    public int height;
    public int size;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
