package com.zm.adxsdk.protocol.api.interfaces;

/** The plugin's ad loader, handed out by IPluginBridge. */
public interface IWfLoadManager {
}
