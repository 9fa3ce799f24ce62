/*
 * Declares an application object that starts with a host Context and an IResource, holds a plugin
 * name, takes component maps, maps target class names to proxy Activity and Service names, and
 * exposes its component factory.
 */
package com.minoto.protocol.plugin.base;

import android.content.Context;

import com.minoto.protocol.context.base.IResource;
import com.minoto.protocol.plugin.ITideComponentFactory;

import java.util.Map;

/**
 * @Description 提供 Application 接口
 */
public interface ITideApplication {
    void onCreate(Context hostContext, IResource resource);
    void setPluginName(String pluginName);

    void addComponent(Map<String, String> componentInfo, Map<String, String> autoLaunch);

    String getProxyActivityClassName(String targetClassName);
    String getProxyServiceClassName(String targetClassName);

    ITideComponentFactory getComponentFactory();
}
