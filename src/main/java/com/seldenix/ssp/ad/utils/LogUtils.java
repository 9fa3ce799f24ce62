package com.seldenix.ssp.ad.utils;

// the same logger under the name SDKSensitiveInfoManager uses
public class LogUtils extends SDKLog {
}
