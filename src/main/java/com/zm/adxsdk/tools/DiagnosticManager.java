/*
 * Lazily created, process-wide holder that collects rows for an SDK diagnostic screen: permission
 * rows, required rows, tip rows and label/value entries, each appended to its own list.
 * getPermissions builds the permission list once, filling the shared ClassUtils.names array from
 * the app's requested permissions if that array is still empty, then calling addPermission for a
 * fixed set of constants. addPermission marks a row granted when its label matches a name in that
 * array, so the array has to be filled before those calls, which is why getPermissions fills it
 * first.
 */
package com.zm.adxsdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zm.adxsdk.protocol.api.WfConfig;
import com.zm.adxsdk.protocol.api.interfaces.IWfRuntime;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 诊断信息管理器 - 单例模式
 * 用于管理SDK调试所需的各种检测项和配置信息
 */
public final class DiagnosticManager {

    // 单例实例
    public static volatile DiagnosticManager instance;
    public IWfRuntime runtime;

    public WfConfig config;
    public ConcurrentHashMap cache = new ConcurrentHashMap<>();
    
    /**
     * Starts null and is created by addTip on first use.
     */
    public ArrayList tipItems;         // 建议检测项
    public ArrayList extraItems;
    public ArrayList pendingItems = new ArrayList<>();
    public ArrayList requiredItems = new ArrayList<>();  // 必要项
    public ArrayList permissionItems = new ArrayList<>();   // 权限项
    /**
     * Label/value rows added by addEntry as TypeTwoConfig objects.
     */
    public ArrayList entries = new ArrayList<>();

    /**
     * 获取单例实例
     */
    public static DiagnosticManager getInstance() {
        // Double-checked locking: the volatile field lets calls after publication skip the lock,
        // and the second check stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (DiagnosticManager.class) {
                if (instance == null) {
                    instance = new DiagnosticManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有权限信息
     */
    public ArrayList getPermissions(Context context) {
        // 仅在列表为空时收集权限信息
        if (permissionItems == null || permissionItems.isEmpty()) {
            // The manifest is read only when the shared array is null or empty; if the lookup
            // throws or the app requests nothing, the array stays null and every row below is
            // marked not granted.
            if (ClassUtils.names == null || ClassUtils.names.length <= 0) {
                String[] requestedPermissions = null;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    requestedPermissions = packageInfo.requestedPermissions;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ClassUtils.names = requestedPermissions;
            }

            if (permissionItems == null) {
                permissionItems = new ArrayList<>();
            }
            addPermission(SdkConstants.DECODED_STRING_01, "必要");
            addPermission(SdkConstants.DECODED_STRING_02, "必要");
            // Optional below Android 11 (API 30), required from API 30 on.
            addPermission(SdkConstants.DECODED_STRING_03,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? "可选" : "必要");
            addPermission(SdkConstants.DECODED_STRING_04, "可选");
            addPermission(SdkConstants.DECODED_STRING_05, "可选");
            addPermission(SdkConstants.DECODED_STRING_06, "可选");
            addPermission(SdkConstants.DECODED_STRING_07, "可选");
            addPermission(SdkConstants.DECODED_STRING_08, "可选");
            addPermission(SdkConstants.DECODED_STRING_09, "可选");

        }


        return permissionItems;
    }

    /**
     * 添加权限项
     */
    public final void addPermission(String permission, String requirement) {
        PermissionItem item = new PermissionItem();
        item.label = permission;

        // 检查权限是否已在清单中声明
        boolean granted = false;
        // Linear search of the requested names; a label that appears there twice is still matched
        // once and gives true.
        if (ClassUtils.names != null) {
            for (String declaredPermission : ClassUtils.names) {
                if (declaredPermission.equals(permission)) {
                    granted = true;
                    break;
                }
            }
        }

        // Here granted only means the label is among the requested permissions; no runtime grant
        // state is checked.
        item.granted = granted;
        item.requirement = requirement;

        if (permissionItems == null) {
            permissionItems = new ArrayList<>();
        }
        permissionItems.add(item);
    }

    /**
     * Appends a tip row with fixed advice text; the list is created on first use.
     */
    public final void addTip(String label, boolean enabled) {
        TipItem tipItem = new TipItem();
        tipItem.label = label;
        tipItem.text = "建议传true";
        tipItem.enabled = enabled;

        if (this.tipItems == null) {
            this.tipItems = new ArrayList();
        }

        this.tipItems.add(tipItem);
    }

    /**
     * Appends a label/value entry, creating the list if it was set to null.
     */
    public final void addEntry(String label, String value) {
        TypeTwoConfig typeTwoConfig = new TypeTwoConfig();
        typeTwoConfig.label = label;
        typeTwoConfig.value = value;

        if (this.entries == null) {
            this.entries = new ArrayList();
        }

        this.entries.add(typeTwoConfig);
    }

    /**
     * Adds a row to requiredItems that is always marked required and has an empty remark.
     */
    public final void addRequired(String label, boolean granted) {
        PermissionItem item = new PermissionItem();
        item.label = label;
        item.granted = granted;
        item.requirement = "必要"; // 标记为必要项
        item.remark = "";

        if (this.requiredItems == null) {
            this.requiredItems = new ArrayList();
        }

        this.requiredItems.add(item);
    }

}
