package com.bririvan.sdk.cache;

import com.bririvan.sdk.common.proto.DMLog;
import com.bririvan.sdk.net.RequestListener;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.Collections;

/**
 * 日志上报: 随心跳请求发送到服务器
 */
public class LogReporter {

    public interface ReportCallback extends RequestListener {
        void onSuccess();
    }

    public static DMLog.LogInfo buildLog(String type, String msg) {
        return DMLog.LogInfo.newBuilder()
                .setType(type)
                .setMsg(msg)
                .setTime(System.currentTimeMillis())
                .build();
    }

    public static void report(DMLog.LogInfo logInfo) {
        SdkHelper.getHeartbeatManager().sendHeartbeat(Collections.singletonList(logInfo), new ReportCallback() {
            @Override
            public void onSuccess() {
                Logger.info("日志上报成功 : " + logInfo.getType());
            }
        });
    }
}
