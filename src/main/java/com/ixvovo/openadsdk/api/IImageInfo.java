package com.ixvovo.openadsdk.api;

public interface IImageInfo extends INotConfused {
    String getImageUrl();
}
