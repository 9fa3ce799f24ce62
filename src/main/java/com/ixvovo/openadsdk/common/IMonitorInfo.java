package com.ixvovo.openadsdk.common;

/**
 * A monitor url to call when playback reaches getTime() seconds.
 */
public interface IMonitorInfo {
    int getTime();

    String getUrl();
}
