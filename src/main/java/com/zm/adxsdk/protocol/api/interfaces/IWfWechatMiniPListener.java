/*
 * Hooks to launch a mini program by user name and path, with or without extra data, or to open a
 * business view by type and extra data.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface IWfWechatMiniPListener {
    void onLaunchWechatMinProgram(String userName, String path);

    void onLaunchWechatMinProgram(String userName, String path, String extraData);

    void onLaunchWxOpenBusinessView(String type, String extraData);
}
