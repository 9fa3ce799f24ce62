/*
 * Initializes the com.qq.e ad SDK: it first applies global settings read from SdkSettings, then
 * picks one of three init routines by the SDK's reported version string. Both the setting calls
 * and the init calls go through CommonUtils reflection helpers, by class and method name, with a
 * null target for static methods. The settings are applied before any init call, and each branch
 * returns right after its own init.
 */
package com.qy.sdk.gdt;

import android.content.Context;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.util.CommonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SdkInitHelper {

    public static void initSdk(Context context, String app) {
        // A one-entry map holding the flag kept in SdkSettings is handed to GlobalSetting as is.
        Map<String, Boolean> convInfo = new HashMap<>();
        convInfo.put("hieib", SdkSettings.getInstance().getConvOptimizeFlag());
        GlobalSetting.setConvOptimizeInfo(convInfo);
        CommonUtils.invokeMethod("com.qq.e.comm.managers.setting.GlobalSetting", null, "setPersonalizedState", new Class[]{boolean.class}, SdkSettings.getInstance().getPersonalizedState());
        CommonUtils.invokeMethod("com.qq.e.comm.managers.setting.GlobalSetting", null, "setEnableCollectAppInstallStatus", new Class[]{boolean.class}, SdkSettings.getInstance().isCollectAppInstallStatusEnabled());

        // Versions are compared as strings with compareTo. For example, a reported "4.570" is at
        // least "4.561" and takes this branch, while "4.500" falls through to the "4.440" check.
        if (SDKStatus.getSDKVersion().compareTo("4.561") >= 0) {
            CommonUtils.invokeMethod("com.qq.e.comm.managers.GDTAdSdk", null, "initWithoutStart", new Class[]{Context.class, String.class}, context, app);
            try {
                Class listenerClazz = Class.forName("com.qq.e.comm.managers.GDTAdSdk$OnStartListener");
                // A dynamic proxy stands in for the SDK's listener interface and is built on the
                // SDK class's own class loader. Its handler returns null for every call.
                Object listener = Proxy.newProxyInstance(Class.forName("com.qq.e.comm.managers.GDTAdSdk").getClassLoader(), new Class[]{listenerClazz}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // the start result is not handled
                        if (method.getName().equals("onStartSuccess")) {
                        } else if (method.getName().equals("onStartFailed")) {
                        }
                        return null;
                    }
                });
                // start runs only after initWithoutStart, with the proxy as listener. Any failure
                // in finding the classes or in starting is dropped.
                CommonUtils.invokeMethod("com.qq.e.comm.managers.GDTAdSdk", null, "start", new Class[]{listenerClazz}, listener);
            } catch (Throwable error) {
            }
            return;
        } else if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
            CommonUtils.invokeMethod("com.qq.e.comm.managers.GDTAdSdk", null, "init", new Class[]{Context.class, String.class}, context, app);
            return;
        } else {
            try {
                // Below "4.440", the singleton from GDTADManager.getInstance is initialized
                // through initWith, which is looked up on its runtime class. A failure here is
                // swallowed.
                Object manager = CommonUtils.invokeNoArgMethod("com.qq.e.comm.managers.GDTADManager", null, "getInstance");
                CommonUtils.invokeDeclaredMethod(manager.getClass(), manager, "initWith", new Class[]{Context.class, String.class}, context, app);
            } catch (Exception | Error error) {
            }
            return;
        }
    }
}
