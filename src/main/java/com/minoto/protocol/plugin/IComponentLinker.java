package com.minoto.protocol.plugin;

import java.util.Map;

/**
 * @Description 组件连接器
 */
public interface IComponentLinker {
    /**
     * These map a plugin component class name to its proxy service or activity class name.
     */
    String getProxyServiceName(String className);

    String getProxyActivityName(String className);

    /**
     * 添加组件信息
     *
     * @param componentInfo
     */
    void addComponent(Map<String, String> componentInfo, Map<String, String> autoLaunch);

    /**
     * 检查组件是否存在
     *
     * @param className
     * @param isActivity
     * @return true 存在，否则不存在
     */
    boolean checkComponentExist(String className, boolean isActivity);

}
