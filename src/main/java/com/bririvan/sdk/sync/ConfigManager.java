/*
 * Fetches the ad configuration from the server and copies it into one shared AdConfig, keeping the
 * version and effective time in local storage. init stores the context, creates a fresh AdConfig
 * and loads the locally cached config. requestConfig then builds a protobuf request and posts it;
 * on an OK reply it saves the version data, calls applyConfiguration and writes the raw reply
 * bytes to the cache file. All state lives in static fields, so every instance, including the
 * singleton from getInstance, shares the same context, version and AdConfig.
 */
package com.bririvan.sdk.sync;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.LogReporter;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.net.HttpCallback;
import com.bririvan.sdk.storage.UnionPreferences;

import java.util.List;
import java.util.Map;

public class ConfigManager {

    /**
     * Holds the last version received from the server. It is overwritten even when the reply's
     * version is empty, and it is null before any reply.
     */
    public static String configVersion;
    /**
     * Replaced on each init call. Until init runs it is null, and applyConfiguration then does
     * nothing.
     */
    public static AdConfig adManager;

    public static Context appContext;

    /**
     * The holder class is initialized only on the first call, once and thread-safely by the JVM,
     * so the instance is created lazily.
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ConfigManager() {

    }

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String setConfigVersion(String configVersion) {
        ConfigManager.configVersion = configVersion;
        return ConfigManager.configVersion;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 初始化配置
     */
    public void init(Context context) {
        // The context is stored first because the cache load below is given appContext, not the
        // parameter. A repeat call replaces adManager, so settings held by the old AdConfig are no
        // longer reachable from here.
        ConfigManager.appContext = context;
        adManager = new AdConfig();
        LocalCacheFiles.loadLocalAdConfig(appContext);
    }

    /**
     * @return 广告配置管理类, 持有媒体、已安装app、关闭按钮、广告位及应用商店相关配置
     */
    public AdConfig getAdManager() {
        return adManager;
    }

    /**
     * @return 配置版本号, 为空时返回空字符串
     */
    public String getConfigVersionOrEmpty() {
        // TextUtils.isEmpty covers both null (before any reply) and an empty server version, so
        // callers always get a non-null string.
        return TextUtils.isEmpty(ConfigManager.configVersion) ? "" : ConfigManager.configVersion;
    }

    public void requestConfig() {
        try {
            // Falls back to the context held by the config-package ConfigManager, a different
            // class from this one, and re-runs init with it. If there is no context at all, the
            // request is skipped and is not retried here.
            if (appContext == null) {
                Context context = SdkHelper.getRequester().getAppContext();
                Logger.error("星云SDK发送配置请求,Context为空: " + (context == null));
                if (context == null) {
                    return;
                } else {
                    Logger.error("星云SDK发送配置请求,Context重新获取,开始重新初始化");
                    init(context);
                }
            }

            // One timestamp feeds both the formatted time and the epoch-millisecond field, so the
            // two always describe the same instant.
            Long curTime = System.currentTimeMillis();
            String curTimeStr = ViewUtils.formatTime(curTime);

            Configuration.ConfigurationRequest.Builder configurationRequestBuilder = Configuration.ConfigurationRequest.newBuilder();
            configurationRequestBuilder.setSdkVersion(SdkHelper.getRequester().getSdkVersion());
            configurationRequestBuilder.setIsDebug(SdkHelper.getRequester().isEnabled());
            configurationRequestBuilder.setBootUid(UnionPreferences.getBootUid(appContext));
            configurationRequestBuilder.setRequestId(ViewUtils.newRequestId());
            configurationRequestBuilder.setDevice(SdkHelper.getDeviceUtils().getDeviceInfo());
            configurationRequestBuilder.setApp(SdkHelper.getAppInfo(appContext));
            // Sends the stored version and effective time, which tell the server what
            // configuration this device last applied.
            configurationRequestBuilder.setConfigEffectiveInfo(SdkHelper.getConfigEffectiveInfo(appContext));
            configurationRequestBuilder.setRequestTime(curTimeStr);
            configurationRequestBuilder.setRequestTimeTs(curTime);

            Logger.debug("星云SDK配置请求参数 : " + configurationRequestBuilder);
            Configuration.ConfigurationRequest configurationRequest = configurationRequestBuilder.build();
            SdkHelper.getUploader().post("https://sdk-api.example/sdkconfig", configurationRequest.toByteArray(), new HttpCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        // A parse failure, or an exception in any saving step below, jumps to the
                        // catch, which only logs it and skips the remaining steps.
                        Configuration.ConfigurationResponse configurationResponse = Configuration.ConfigurationResponse.parseFrom(bytes);
                        Logger.info("星云SDK配置请求完成 : " + configurationResponse.toString());
                        Status.StatusCode statusCode = configurationResponse.getCode();
                        if (statusCode == Status.StatusCode.OK) {
                            Config.Configuration configuration = configurationResponse.getConfiguration();
                            // The static version is overwritten before the emptiness check, so an
                            // empty server version also empties the in-memory value.
                            // getConfigEffectiveInfo then depends on the stored value.
                            ConfigManager.setConfigVersion(configuration.getVersion());

                            if (TextUtils.isEmpty(ConfigManager.getConfigVersion())) {
                                // With an empty version, a stored version and its effective time
                                // are left unchanged. The effective time is zeroed only when
                                // nothing is stored either, and a report is sent in every empty
                                // case.
                                Logger.error("=======星云SDK请求到的服务器配置版本号为空======");
                                // 配置版本号为空
                                if (TextUtils.isEmpty(DeviceIdStore.getConfigVersion(ConfigManager.getAppContext()))) {
                                    // 本地的SDK配置版本号为空时, 本地存储请求配置成功的时间为0
                                    DeviceIdStore.setEffectiveTime(ConfigManager.getAppContext(), 0L);
                                }
                                LogReporter.report(LogReporter.buildLog("AndroidInfo", "服务器返回的配置版本号为空"));
                            } else {
                                // 配置版本号不为空时, 保存版本号并更新生效时间
                                DeviceIdStore.saveConfigVersion(ConfigManager.getAppContext(), ConfigManager.getConfigVersion());
                                DeviceIdStore.updateEffectiveTime(ConfigManager.getAppContext());
                            }
                            // Saved regardless of the version outcome, so an OK reply with an
                            // empty version still updates this value.
                            DeviceIdStore.saveWxAppId(ConfigManager.getAppContext(), configuration.getWxAppid());

                            // applyConfiguration catches its own errors, so the cache write below
                            // still runs if copying fails. The whole response bytes are cached,
                            // not just the configuration.
                            applyConfiguration(configuration, true);
                            // 配置写入到本地存储
                            LocalCacheFiles.writeServerConfig(LocalCacheFiles.getAdConfigFile(ConfigManager.getAppContext()), bytes, "星云SDK");
                        } else {
                            Logger.error("星云SDK配置请求失败,StatusCode = " + statusCode);
                        }
                    } catch (Throwable e) {
                        Logger.error("星云SDK配置请求成功,数据解析异常");
                    }
                }

                @Override
                public void onFailed(int httpCode, String failedMessage) {
                    // Transport failures are only logged, with no state change and no retry here.
                    Logger.error("星云SDK配置请求失败 : " + failedMessage);
                }
            });
        } catch (Throwable e) {
            Logger.error("星云SDK配置请求异常 : " + e);
        }
    }

    /*
     *  配置复制
     * */
    public void applyConfiguration(Config.Configuration configuration, boolean isServer) {
        // Each section is copied only when the reply has entries for it, so an empty list or map
        // keeps the previous value. For example, a reply with markets but no media options updates
        // only the market list.
        try {
            if (adManager != null) {
                // 更新媒体广告配置
                List<Config.MediaOption> mediaOptions = configuration.getMediaOptionList();
                if (mediaOptions.size() > 0) {
                    adManager.setMediaOptions(mediaOptions);
                }

                // 更新已安装app列表配置
                List apkInfoList = configuration.getInstallAppsList();
                // isServer is passed only to setAppList; the other setters get no source flag.
                if (apkInfoList.size() > 0) {
                    adManager.setAppList(apkInfoList, isServer);
                }

                // 更新关闭按钮配置
                Map<Integer, String> dislikeMap = configuration.getCloseButtonsMap();
                if (dislikeMap.size() > 0) {
                    adManager.setDislikeMap(dislikeMap);
                }

                // 更新新的广告配置(广告位配置)
                List<Config.NewTargetOption> newTargetOptions = configuration.getAdConfigOptionList();
                if (newTargetOptions.size() > 0) {
                    adManager.setNewTargetOptions(newTargetOptions);
                }

                // 更新应用商店列表
                List marketList = configuration.getMarketsList();
                if (marketList.size() > 0) {
                    adManager.setMarketList(marketList);
                }

            }

        } catch (Throwable e) {
            // A failure stops the remaining sections, so sections copied before the error stay
            // applied and later ones keep their old values.
            Logger.error("星云配置复制异常: " + e);
        }
    }

    /**
     * 单例模式
     */
    public static class InstanceHolder {
        /**
         * The public constructor still allows other instances, but they share every static field
         * with this one.
         */
        public final static ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

}
