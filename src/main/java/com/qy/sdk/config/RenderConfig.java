package com.qy.sdk.config;

/** render settings handed to a native renderer (NativeContainerAd.setConfig) */
public class RenderConfig {
}
