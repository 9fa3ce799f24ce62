package com.bririvan.sdk.event;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.sync.SdkHelper;

/**
 * 初始化时请求一次广告配置(星云配置同步)
 */
public class EventInitializer {

    public void init(Context context) {
        try {
            SdkHelper.getWorkExecutor().submit(() -> SdkHelper.getConfigManager().requestConfig());
        } catch (Throwable e) {
            Logger.error("配置请求启动异常 : " + e);
        }
    }
}
