/*
 * Listens for package-installed broadcasts on behalf of one ad and, when the installed package
 * matches the ad's package, refreshes the installed-app list, reports the ad's install-complete
 * URLs and unregisters itself. Creating an instance is enough to start listening, because the
 * constructor registers the receiver with the given context.
 */
package com.bririvan.sdk.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;

import java.util.List;

/**
 *
 * APP安装监听
 *
 */
public class AppInstallReceiver extends BroadcastReceiver {

    /**
     * Used only for registering; unregistering in onReceive uses the context passed to onReceive.
     */
    public Context context;
    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad;
    public List<String> urls;

    public AppInstallReceiver(Context context, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, List<String> urls) {
        try {
            this.context = context;
            this.ad = ad;
            this.urls = urls;
            IntentFilter filter = new IntentFilter();

            // 设置监听类型（安装）
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // Any registration error is logged and swallowed, so the caller still gets an
            // instance, but it will never receive broadcasts.
            this.context.registerReceiver(this, filter);
            Logger.info("======星河->APP安装监听广播注册完成======");
        } catch (Throwable e) {
            Logger.error("星河->APP安装监听广播注册异常 : " + e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Without an ad there is no package name to compare against, so the broadcast is
            // ignored.
            if (null == context || null == intent || null == ad) {
                return;
            }

            Logger.info("星河->APP安装监听收到广播 : " + intent);

            // For package broadcasts the data string has the form "package:<name>". For example,
            // an ad package "com.example.app" gives the target "package:com.example.app" below.
            String packageName = intent.getDataString();
            String action = intent.getAction();
            if (!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                return;
            }

            // 判断系统安装完成广播
            // 包名
            String targetName = "package:" + ad.getPackageName();
            if (targetName.equals(packageName)) {
                // 安装成功
                Logger.info("星河->APP安装广播监测到 "+ad.getAppName()+" ->已安装完成");
                SdkHelper.getDeviceUtils().loadInstalledApps("安装完成广播监听");
                AdTrackingReporter.reportInstallCompleteUrls(urls);
                // Unregisters only on a match, so installs of other packages leave it listening.
                context.unregisterReceiver(this);
            }
        } catch (Throwable e) {
            Logger.error("广播接收处理异常 : " + e);
        }
    }
}
