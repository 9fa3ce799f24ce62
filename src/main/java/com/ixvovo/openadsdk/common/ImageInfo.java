package com.ixvovo.openadsdk.common;

import com.ixvovo.openadsdk.api.IImageInfo;

public class ImageInfo implements IImageInfo {
    public String imageUrl;
    public int width;
    public int height;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
