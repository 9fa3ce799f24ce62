package com.seldenix.ssp.ad.api;

public interface YTAdInitSdkListener {
    void initResult(boolean isSuccess, String msg);
}
