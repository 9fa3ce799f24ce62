/*
 * Holds SDK-wide settings in static fields, so every ConfigManager instance and caller reads and
 * writes the same values. init copies the data-collection flags from a PermissionConfig, builds
 * the runtime permission list and saves any device IDs the developer supplied through
 * DeviceIdStore. The getters and setters read and write those shared fields directly.
 */
package com.bririvan.sdk.config;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.StringHasher;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.interfaces.ConfigInterface;
import com.bririvan.sdk.common.utils.DeviceUtils;
import com.bririvan.sdk.common.proto.MyApp;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager implements ConfigInterface {

    /**
     * All four flags start true and keep that value until init overwrites them from the
     * PermissionConfig.
     */
    public static boolean canGetPhoneState = true, canGetAndroidId = true, canGetOaid = true, canGetAppList = true;
    public static List<String> permissionList = new ArrayList<>();
    /**
     * Starts as the RELEASE code; setModeCode replaces it and getModeCode returns it.
     */
    public static int modeCode = RunMode.RELEASE.getCode();
    public static boolean enabled;
    public static boolean policyAccepted;
    public static Context appContext;

    /**
     * The holder creates INSTANCE once, when the class is first used, so getInstance keeps
     * returning that object; other instances made with the public constructor still share the
     * static state.
     */
    public static class InstanceHolder {
        public static ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return ConfigManager.InstanceHolder.INSTANCE;
        }
    }

    public ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.getInstance();
    }

    @Override
    public String getSdkVersion() {
        return "3.6.1";
    }

    /**
     * Any Throwable, including one from a null permissionConfig, is logged and swallowed, so
     * fields assigned before the failure keep their new values.
     */
    public void init(Context context, PermissionConfig permissionConfig) {
        try {
            // Stored as passed, unlike setAppContext, which keeps only the application context.
            appContext = context;
            canGetPhoneState = permissionConfig.isCanGetPhoneState();
            // 仅在安卓10以下申请 READ_PHONE_STATE 权限
            if (canGetPhoneState && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            Logger.info("要申请的权限：" + permissionList.toString());
            canGetAndroidId = permissionConfig.isCanGetAndroidId();
            canGetOaid = permissionConfig.isCanGetOAID();
            canGetAppList = permissionConfig.isCanGetAppList();

            String imei = permissionConfig.getImei();
            if (!TextUtils.isEmpty(imei)) {
                Logger.debug("开发者传入的IMEI : " + imei);
                DeviceIdStore.saveImei(context, imei);
            }
            String oaid = permissionConfig.getOAID();
            if (!TextUtils.isEmpty(oaid)) {
                Logger.debug("开发者传入的OAID : " + oaid);
                // The supplied OAID and its hash fill the in-memory fields only while they are
                // empty, but the OAID is saved to the store either way; an OAID already held in
                // DeviceUtils is kept.
                if (TextUtils.isEmpty(DeviceUtils.oaid)) {
                    DeviceUtils.oaid = oaid;
                    DeviceUtils.oaidMd5 = StringHasher.hash(oaid);
                }
                DeviceIdStore.saveOaid(context, oaid);
            }
            String androidId = permissionConfig.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                Logger.debug("开发者传入的androidId : " + androidId);
                DeviceIdStore.saveAndroidId(context, androidId);
            }
        } catch (Throwable e) {
            Logger.info("ConfigImpl初始化配置异常 : " + e);
        }
    }

    /**
     * A null context is ignored, so the stored context is not cleared.
     */
    public void setAppContext(Context appContext) {
        if (appContext != null) {
            ConfigManager.appContext = appContext.getApplicationContext();
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setContext(Context context) {
        setAppContext(context);
    }

    public Context getContext() {
        return getAppContext();
    }

    public MyApp.App getAppInfo(Context context) {
        return SdkHelper.getAppInfo(context);
    }

    public boolean canGetPhoneStatePermission() {
        return canGetPhoneState;
    }

    public boolean isCanGetAndroidId() {
        return canGetAndroidId;
    }

    public boolean isCanGetOaid() {
        return canGetOaid;
    }

    public boolean isCanGetAppList() {
        return canGetAppList;
    }

    /**
     * Returns the shared static list itself, so changes made by a caller show up for every reader.
     */
    public List<String> getPermissionList() {
        return permissionList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads the same flag that setEnabled sets.
     */
    public boolean isDebug() {
        return isEnabled();
    }

    public void setEnabled(boolean enabled) {
        ConfigManager.enabled = enabled;
    }

    public void setPolicyAccepted(boolean policyAccepted) {
        ConfigManager.policyAccepted = policyAccepted;
    }

    public boolean isPolicyAccepted() {
        return policyAccepted;
    }

    @Override
    public int getModeCode() {
        return modeCode;
    }

    public void setModeCode(int modeCode) {
        ConfigManager.modeCode = modeCode;
    }
}
