package com.bririvan.sdk.common.config;

/**
 * SDK初始化配置
 */
public class DMConfig {

    public PermissionConfig permissionConfig = new PermissionConfig() {
    };

    public PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public DMConfig setPermission(PermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
        return this;
    }
}
