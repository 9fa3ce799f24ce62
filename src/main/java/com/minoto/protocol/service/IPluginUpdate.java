/*
 * Declares checking for plugin updates and downloading a plugin described by PluginUpdateInfo,
 * each given a zip file path.
 */
package com.minoto.protocol.service;

import com.minoto.protocol.host.model.PluginUpdateInfo;

/**
 * @Description 插件升级
 */

public interface IPluginUpdate {
    void checkUpdate(String zipFilePath);

    void downloadPlugin(PluginUpdateInfo in, String zipFilePath);
}
