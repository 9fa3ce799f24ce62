/*
 * Declares what a loaded plugin exposes: its version code, version name, and load manager.
 */
package com.zm.adxsdk.protocol.bridge;

import com.zm.adxsdk.protocol.api.interfaces.IWfLoadManager;

public interface IPluginBridge {

    long getPluginVersionCode();

    String getPluginVersionName();

    IWfLoadManager getWfLoadManager();

}
