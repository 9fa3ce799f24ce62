package com.talnobex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.ActionReqBean;
import com.talnobex.common.bean.AppConfigReqBean;
import com.talnobex.common.utils.ConstantInfo;

/** Fills the SDK's requests with the app's and the device's data. */
public class RequestBeanHelper {

    public static AppConfigReqBean buildAppConfigReq(Context context, String token, String key) {
        AppConfigReqBean bean = new AppConfigReqBean();
        bean.appKey = key;
        bean.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            bean.appVersion = info.versionName;
        } catch (Exception ignored) {
        }
        bean.sdkVersion = WMAdSdk.getSdkVersion();
        bean.osVersion = Build.VERSION.RELEASE;
        bean.model = Build.MODEL;
        return bean;
    }

    public static void prepareActionReq(Context context, ActionReqBean bean) {
        bean.appKey = ConstantInfo.getAppKey();
        bean.packageName = context.getPackageName();
        bean.sdkVersion = WMAdSdk.getSdkVersion();
        bean.time = System.currentTimeMillis();
    }
}
