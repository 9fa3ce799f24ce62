package com.bririvan.sdk.net;

/**
 * 请求结果监听(见 LogReporter.ReportCallback)
 */
public interface RequestListener {
}
