package com.ixvovo.openadsdk.api;

public interface IVideoInfo extends INotConfused {
    String getUrl();
}
