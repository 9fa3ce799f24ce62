/*
 * Initializes the SDK and exposes the shared ad manager and application context. initialize guards
 * the call to init. init stores the application and config in the shared SdkConfig and fills the
 * shared AppRuntime with default helpers. It then builds a DeviceInfo describing the OS, screen
 * class, network, app and device identifiers. Last, it loads ad-enable flags from preferences,
 * sends a config request and installs CrashHandler as the default uncaught-exception handler. init
 * dereferences sdkManager at once, so it must run after sdkManager is set, which initialize does.
 */
package com.ixvovo.openadsdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixvovo.openadsdk.image.DefaultImageLoader;
import com.ixvovo.openadsdk.manager.OneAdManager;
import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.talnobex.AdConfigManager;
import com.talnobex.AdRequester;
import com.talnobex.AppEnvironment;
import com.talnobex.AppRuntime;
import com.talnobex.CrashHandler;
import com.talnobex.DeviceInfo;
import com.talnobex.NetRequest;
import com.talnobex.PackageUtils;
import com.talnobex.PrefsUtils;
import com.talnobex.RequestBuilder;
import com.talnobex.ScreenUtils;
import com.talnobex.SdkConfig;
import com.talnobex.SdkLog;

/**
 * Main entry point for initializing the SDK and obtaining the ad manager.
 */
public final class FanTiAdSdk implements INotConfused {

    /**
     * Shared configuration object, null until assigned; initialize assigns
     * SdkConfig.Holder.INSTANCE, and getContext reads its application.
     */
    public static SdkConfig sdkManager;
    /**
     * Volatile so that the unsynchronized early check in initialize sees a value written under the
     * lock by another thread.
     */
    public static volatile boolean isInited;

    /**
     * Does the actual setup and throws NullPointerException if sdkManager is still null. Going
     * through initialize avoids that and also clears isInited if anything here throws.
     */
    public static void init(Application app, FanTiAppConfig config) {
        SdkConfig manager = sdkManager;
        manager.config = config;
        manager.application = app;

        // Each helper is created only when absent, so helpers already placed on the runtime are
        // kept.
        AppRuntime runtime = AppRuntime.getInstance();
        if (runtime.requester == null) {
            runtime.requester = new AdRequester();
        }
        if (runtime.imageLoader == null) {
            runtime.imageLoader = new DefaultImageLoader();
        }
        if (runtime.environment == null) {
            runtime.environment = new AppEnvironment();
        }
        AppRuntime.ensureInitialized();
        // When reached through initialize, sdkManager is SdkConfig.Holder.INSTANCE, so these reads
        // return the application and config stored just above.
        Context context = SdkConfig.Holder.INSTANCE.application;
        String packageName = context.getPackageName();
        runtime.deviceInfo = new DeviceInfo();
        FanTiAppConfig appConfig = SdkConfig.Holder.INSTANCE.config;
        // The message carries the same DeviceInfo object that the following lines go on to fill in
        // on this thread.
        Message message = runtime.handler.obtainMessage(100);
        message.obj = runtime.deviceInfo;
        message.sendToTarget();

        DeviceInfo deviceInfo = runtime.deviceInfo;
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        Resources resources = context.getResources();
        int networkType = 0;
        // 0 for large screen layouts (tablets), 1 otherwise
        deviceInfo.deviceType = (resources != null && context.getResources().getConfiguration() != null
                && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0) ^ 1;

        // A missing ConnectivityManager and an absent or unavailable active network both leave
        // info null, so networkType stays 0.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        String error;
        NetworkInfo info;
        if (connectivityManager == null) {
            error = "getActiveNetworkInfo: ConnectivityManager is null";
            Log.e("DeviceUtils", error);
            info = null;
        } else {
            info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                error = "getActiveNetworkInfo: no active NetworkInfo.";
                Log.e("DeviceUtils", error);
                info = null;
            }
        }
        // 2 = wifi, 4 = 2G, 5 = 3G, 6 = 4G, 0 = none or unknown
        if (info != null && info.isAvailable()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 2;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = info.getSubtype();
                String subtypeName = info.getSubtypeName();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        networkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = 6;
                        break;
                    // A subtype not listed above counts as 5 only when its subtype name matches
                    // one of these names, ignoring case; otherwise networkType stays 0.
                    default:
                        if (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("")
                                && !subtypeName.equalsIgnoreCase("")) {
                            break;
                        }
                        networkType = 5;
                        break;
                }
            }
        }
        runtime.deviceInfo.networkType = networkType;
        // The operator code is computed from the context together with the network type just
        // worked out.
        runtime.deviceInfo.networkName = AppRuntime.operatorCode(context, networkType);
        runtime.deviceInfo.appName = appConfig.getAppName();
        runtime.deviceInfo.packageName = packageName;
        runtime.deviceInfo.appVersion = PackageUtils.getAppVersion(context);
        runtime.deviceInfo.screenWidth = ScreenUtils.getScreenWidth(context);
        runtime.deviceInfo.screenHeight = ScreenUtils.getScreenHeight(context);
        runtime.deviceInfo.brand = Build.BRAND;
        runtime.deviceInfo.model = Build.MODEL;
        runtime.deviceInfo.systemInfo = runtime.loadSystemInfo();
        runtime.deviceInfo.runtimeInfo = runtime.loadRuntimeInfo();
        runtime.deviceInfo.sdkVersion = OneAdManager.getInstance().getSDKVersion();

        AbsCustomControl customControl = appConfig.getCustomControl();
        if (customControl != null) {
            String oaid = customControl.getOaid();
            // An OAID that is null or empty is stored as a fixed string of zeros, while IMEI and
            // MAC address are copied exactly as returned, null included.
            runtime.deviceInfo.oaid = TextUtils.isEmpty(oaid) ? "00000000" : oaid;
            runtime.deviceInfo.imei = customControl.getDevImei();
            runtime.deviceInfo.macAddress = customControl.getMacAddress();
            String androidId = customControl.getAndroidId();
            // The Android ID replaces the DeviceInfo value only when non-empty, so an empty result
            // keeps whatever the new DeviceInfo already held.
            if (!TextUtils.isEmpty(androidId)) {
                runtime.deviceInfo.androidId = androidId;
            }
        }
        AppRuntime.getInstance().debugMode = config.isDebugMode();
        SdkLog.debugEnabled = config.isDebugMode(); // read by the shake and download code

        AdConfigManager configManager = AdConfigManager.getInstance();
        configManager.listener = null;
        // Both flags default to "1", so ads stay on unless a stored value says otherwise. Only the
        // exact string "1" turns a flag on; a stored "0" or "true" turns it off.
        String adEnabled = PrefsUtils.getString("sp_enable_ad", "1");
        String splashAdEnabled = PrefsUtils.getString("sp_enable_splash_ad", "1");
        configManager.config.adEnabled = "1".equals(adEnabled);
        configManager.config.splashAdEnabled = "1".equals(splashAdEnabled);
        configManager.config.exposureShowTime = PrefsUtils.getLong("exp_show_time");
        configManager.config.exposureShowArea = PrefsUtils.getFloat("exp_show_area");
        // The request goes out with a callback bound to configManager, after the stored flags and
        // exposure thresholds have been loaded into configManager.config.
        NetRequest request = new RequestBuilder().build(new RequestInfo());
        AdConfigManager.ConfigCallback callback = new AdConfigManager.ConfigCallback(configManager);
        AppRuntime.getInstance().requester.execute(request, callback);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // The previous default handler is saved on crashHandler before CrashHandler replaces it
        // for every thread.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.context = app.getApplicationContext();
    }

    /**
     * Returns at once when isInited is already true. Otherwise, under the class lock, it sets the
     * flag before calling init. If init throws anything, the Throwable is swallowed and the flag
     * cleared so a later call can try again. hasInit therefore reads true while init is still
     * running.
     */
    public static void initialize(Application app, FanTiAppConfig config) {
        if (isInited) {
            return;
        }
        synchronized (FanTiAdSdk.class) {
            try {
                // An sdkManager that is already set is kept; otherwise the shared holder instance
                // is used.
                if (sdkManager == null) {
                    sdkManager = SdkConfig.Holder.INSTANCE;
                }
                isInited = true;
                init(app, config);
            } catch (Throwable e) {
                isInited = false;
            }
        }
    }

    public static boolean hasInit() {
        return isInited;
    }

    /**
     * Hands out the OneAdManager singleton without checking isInited.
     */
    public static IAdManager getAdManager() {
        return OneAdManager.getInstance();
    }

    /**
     * Returns the application stored by init; throws NullPointerException if sdkManager was never
     * assigned.
     */
    public static Context getContext() {
        return sdkManager.application;
    }

}
