package com.seldenix.ssp.ad.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.bean.InitConfigInfo;
import com.seldenix.ssp.ad.bean.PkgInfo;
import com.seldenix.ssp.ad.cache.CacheManager;
import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// device and app facts sent with each request
public class SDKDeviceInfoManager {
    private static final SDKDeviceInfoManager instance = new SDKDeviceInfoManager();
    private final Map<String, String> common = new HashMap<>();
    private final DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil();
    private InitConfigInfo initConfigInfo;

    public static SDKDeviceInfoManager getInstance() {
        return instance;
    }

    public void initCommonParams() {
        Context context = SDKApplicationUtils.getInstance().getContext();
        common.put("os", "android");
        common.put("osv", Build.VERSION.RELEASE);
        common.put("make", Build.MANUFACTURER);
        common.put("model", Build.MODEL);
        common.put("sdkv", SDKManager.getVersion());
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            common.put("sw", String.valueOf(dm.widthPixels));
            common.put("sh", String.valueOf(dm.heightPixels));
            SAAllianceAdConsoleMessageManager.screenDensity = String.valueOf(dm.density);
            common.put("pkg", context.getPackageName());
        }
    }

    public void init(SAAllianceAdInitParams params, Context context, Runnable done) {
        SDKSensitiveInfoManager.getInstance().startNetworkInfo();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            common.put("appver", info.versionName);
        } catch (Exception ignored) {
        }
        done.run();
    }

    public Map<String, String> getBasicInfo() {
        Map<String, String> map = new HashMap<>(common);
        map.putAll(SDKSensitiveInfoManager.getInstance().getSensitiveInfo());
        return map;
    }

    // the installed apps of the server's list, when the server allows asking (config pkgGetOpen)
    public List<String> getInstalledApps(String appId) {
        List<String> ids = new ArrayList<>();
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context == null || !CacheManager.getInstance().storage.getBoolean("canUseInstallList." + appId, false)) {
            return ids;
        }
        List<PkgInfo> list = initConfigInfo != null && initConfigInfo.getAppList() != null
                ? initConfigInfo.getAppList() : new ArrayList<>(SDKManager.defaultRequestAppList.values());
        for (PkgInfo pkg : list) {
            if (deviceInfoUtil.versionOf(pkg.pkg) != null) {
                ids.add(pkg.id);
            }
        }
        return ids;
    }

    public void setInitConfigInfo(InitConfigInfo info) {
        this.initConfigInfo = info;
    }

    public DeviceInfoUtil getDeviceInfoUtil() {
        return deviceInfoUtil;
    }

    public void setHmsversion(String value) {
        putIfPresent("hmsv", value);
    }

    public void setAppstoreversion(String value) {
        putIfPresent("appstorev", value);
    }

    public void setHmsAGVerCode(String value) {
        putIfPresent("hmsagv", value);
    }

    public void setHmsCoverVer(String value) {
        putIfPresent("hmscorev", value);
    }

    private void putIfPresent(String key, String value) {
        if (value != null) {
            common.put(key, value);
        }
    }

    // versions of the vendor services found on the device (null: not installed)
    public static class DeviceInfoUtil {
        public String getHuaweiVersion() {
            return versionOf("com.huawei.hwid");
        }

        public String getAppStoreVersion() {
            return versionOf("com.huawei.appmarket");
        }

        public String getHmsAGVerCode() {
            return versionOf("com.huawei.appmarket");
        }

        public String getHmsCoreVer() {
            return versionOf("com.huawei.hms");
        }

        String versionOf(String pkg) {
            Context context = SDKApplicationUtils.getInstance().getContext();
            try {
                String version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
                return version == null ? "" : version;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
