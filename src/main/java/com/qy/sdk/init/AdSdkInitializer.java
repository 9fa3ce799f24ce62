package com.qy.sdk.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qy.sdk.ads.compliance.QYComplianceController;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.common.info.DeviceInfo;
import com.qy.sdk.common.info.ReportStats;
import com.qy.sdk.common.storage.ComplianceManager;
import com.qy.sdk.common.storage.PrefsHelper;
import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.download.DownloadService;
import com.qy.sdk.img.ImageConfig;

import java.util.List;

/**
 *
 * @Description: 广告sdk初始化
 */
public class AdSdkInitializer {

    public AdConfig config;

    public static class SingletonHolder {
        public static final AdSdkInitializer instance = new AdSdkInitializer();

        public static AdSdkInitializer getInstance() {
            return instance;
        }
    }

    public AdSdkInitializer(){}


    public static AdSdkInitializer getInstance() {
        return AdSdkInitializer.SingletonHolder.getInstance();
    }

    /**
     * 获取当前进程名称
     */
    private String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = mActivityManager.getRunningAppProcesses();
            String processName = "";

            for (ActivityManager.RunningAppProcessInfo proc : procs) {
                if (proc.pid == pid) {
                    processName = proc.processName;
                }
            }
            return processName;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 隐私条款授权
     */
    private void applyPrivacyConsent(int yOrN) {
        if (yOrN == 1) {
            config.setCanUsePhoneState(true);
        } else if (yOrN == 2) {
            config.setCanUsePhoneState(false);
        }
        //授权之后执行获取deviceIds操作
        DeviceInfo.getInstance().load(QYAdUtils.getAppContext(), config.canUsePhoneState());
    }

    /**
     * 设置隐私条款授权回调
     */
    private void setComplianceController(QYComplianceController controller) {
        ComplianceManager.getInstance().setController(controller);
    }

    /**
     * 设置appKey
     */
    private void applyAppKey(AdConfig config) {
        SdkSettings.setAppKey(config.getAppKey());
    }

    /**
     * 初始化广告sdk
     */
    private void initAdSdk() {
        QYAdUtils.sdkVersionName = "4.2.45";
        QYAdUtils.sdkVersionCode = 4245;
        QYAdUtils.appId = config.getAppId();
        QYAdUtils.oaid = config.getOaid();
        QYAdUtils.userId = config.getUserId();
        QYAdUtils.webViewSuffixEnabled = config.isWebViewSuffixEnabled();
        QYAdUtils.appName = config.getAppName();
        QYAdUtils.prepare(QYAdUtils.getApp());
        ImageConfig.appId = config.getAppId();
        applyPrivacyConsent(config.getPrivacyState());
        if (isMainProcess(QYAdUtils.getAppContext())) {
            ReportStats.init(QYAdUtils.getAppContext());
            PrefsHelper.attach(QYAdUtils.getAppContext());
            DownloadService.init(QYAdUtils.getAppContext());
            new AdConfigLoader(QYAdUtils.getAppContext()).loadConfig();
        }
    }

    private void initApplication(Context context) {
        try {
            Application app = null;
            if (context instanceof Application) {
                app = (Application) context;
            } else {
                app = (Application) context.getApplicationContext();
            }
            QYAdUtils.init(app);

        } catch (Throwable throwable) {
        }
    }

    /**
     * 设置渠道号
     */
    public static void applyChannelId(AdConfig config) {
        if (!TextUtils.isEmpty(config.getChannelId())) {
            QYAdUtils.channelId = config.getChannelId();
            SdkSettings.setChannelId(config.getChannelId());
        }
    }

    /**
     * 设置webView数据目录后缀
     */
    public static void applyWebViewSuffix(AdConfig config) {
        if(config.isWebViewSuffixEnabled()){
            QYAdUtils.setWebViewDataDirectorySuffix();
        }
    }

    /**
     * 判断是否是主进程
     */
    private boolean isMainProcess(Context context) {
        return context.getApplicationContext().getPackageName().equals(getProcessName(context));
    }


    /**
     * 注册sdk
     */
    public void init(Context application, AdConfig config) {
        if (application == null || config == null) {
            throw new RuntimeException("application or config is null !");
        }
        //初始化application
        initApplication(application);
        this.config = config;
        //初始化sp
        PrefsHelper.initSp();
        //设置webView数据目录后缀
        applyWebViewSuffix(config);
        //配置渠道号
        applyChannelId(config);
        //初始化 appKey
        applyAppKey(config);
        //初始化sdk相关常量
        initAdSdk();
        //设置隐私条款授权回调
        setComplianceController(SdkSettings.getComplianceController());
    }


}
