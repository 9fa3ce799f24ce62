package com.bririvan.sdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.StringHasher;
import com.bririvan.sdk.common.proto.MyDevice;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.config.ConfigManager;
import com.bririvan.sdk.sync.SdkHelper;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息采集: 只采集开发者授权的(config.ConfigManager 里的权限配置), 开发者传入的标识优先
 */
public class DeviceUtils {

    public static String oaid = "", oaidMd5 = "", imei = "", imeiMd5 = "", androidId = "";
    public static String brand = "", model = "", ip = "", ipv6 = "";
    public static List<String> installedApps = new ArrayList<>();

    public static final DeviceUtils instance = new DeviceUtils();

    public Context context;

    public static DeviceUtils getInstance() {
        return instance;
    }

    public void startCollect(Context context) {
        try {
            this.context = context.getApplicationContext();
            ConfigManager permission = ConfigManager.getInstance();
            brand = Build.BRAND;
            model = Build.MODEL;

            androidId = DeviceIdStore.getAndroidId(context);
            if (TextUtils.isEmpty(androidId) && permission.isCanGetAndroidId()) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            androidId = androidId == null ? "" : androidId;

            imei = DeviceIdStore.getImei(context);
            if (TextUtils.isEmpty(imei) && permission.canGetPhoneStatePermission()
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            imei = imei == null ? "" : imei;
            imeiMd5 = StringHasher.hash(imei);

            if (TextUtils.isEmpty(oaid) && permission.isCanGetOaid()) {
                oaid = DeviceIdStore.getOaid(context);
            }
            oaidMd5 = StringHasher.hash(oaid);

            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address && TextUtils.isEmpty(ip)) {
                        ip = address.getHostAddress();
                    } else if (address instanceof Inet6Address && TextUtils.isEmpty(ipv6)) {
                        ipv6 = address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("设备信息采集异常 : " + e);
        }
        loadInstalledApps("SDK初始化");
    }

    /**
     * 配置的app列表(AdConfig.getAppList)中已安装的app
     */
    public void loadInstalledApps(String tag) {
        try {
            AdConfig adConfig = SdkHelper.getAdManager();
            Context ctx = context != null ? context : com.bririvan.sdk.sync.ConfigManager.getAppContext();
            if (adConfig == null || ctx == null || !ConfigManager.getInstance().isCanGetAppList()) {
                return;
            }
            List<String> apps = new ArrayList<>();
            for (String packageName : adConfig.getAppList()) {
                if (getPackageInfo(ctx, packageName) != null) {
                    apps.add(packageName);
                }
            }
            installedApps = apps;
            Logger.debug(tag + ", 已安装app : " + installedApps);
        } catch (Throwable e) {
            Logger.error(tag + ", 已安装app获取异常 : " + e);
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 应用商店(配置的应用商店列表中第一个已安装的)版本号
     */
    public String getAppStoreVersion(Context context) {
        AdConfig adConfig = SdkHelper.getAdManager();
        if (adConfig != null) {
            for (String market : adConfig.getMarketList()) {
                PackageInfo info = getPackageInfo(context, market);
                if (info != null && info.versionName != null) {
                    return info.versionName;
                }
            }
        }
        return "";
    }

    public MyDevice.Device getDeviceInfo() {
        MyDevice.Device.Builder builder = MyDevice.Device.newBuilder()
                .setBrand(brand)
                .setModel(model)
                .setOsVersion(Build.VERSION.RELEASE)
                .setAndroidId(androidId)
                .setOaid(oaid)
                .setOaidMd5(oaidMd5)
                .setImei(imei)
                .setImeiMd5(imeiMd5)
                .setIp(ip)
                .setIpv6(ipv6)
                .addAllInstalledApps(installedApps);
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            builder.setScreenWidth(metrics.widthPixels).setScreenHeight(metrics.heightPixels);
        }
        return builder.build();
    }
}
