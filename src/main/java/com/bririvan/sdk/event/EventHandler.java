package com.bririvan.sdk.event;

import android.content.Context;

import com.bririvan.sdk.sync.SdkHelper;

/**
 * 事件上报的全局上下文: SDK配置及上报客户端
 */
public class EventHandler {

    public EventHandler(Context context) {
        SdkHelper.getRequester().setContext(context);
        SdkHelper.getUploader().init(context);
    }
}
