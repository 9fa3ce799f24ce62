package com.ixvovo.openadsdk.api;

public interface IAdManager extends INotConfused {
    String getSDKVersion();

    IAdLoader createAdLoader();
}
