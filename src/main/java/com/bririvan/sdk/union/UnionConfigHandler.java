package com.bririvan.sdk.union;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionConfiguration;
import com.bririvan.sdk.config.SdkConfig;
import com.bririvan.sdk.net.HttpCallback;
import com.bririvan.sdk.settings.AdLoadSettings;
import com.bririvan.sdk.storage.UnionPreferences;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 聚合SDK配置: 本地缓存的配置先生效, 再定时向服务器请求, 请求成功后生效并写入本地
 */
public class UnionConfigHandler {

    public static final UnionConfigHandler instance = new UnionConfigHandler();

    public Context context;
    public String configVersion = "";
    public int exchangeId;
    public int applicationId;
    public List<UnionConfig.UnionDspOption> dspOptions = new ArrayList<>();

    public static UnionConfigHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        LocalCacheFiles.loadLocalUnionConfig(this.context);
    }

    /**
     * 定时请求聚合配置(与心跳共用定时任务线程池, 应用切后台时停止)
     */
    public void start() {
        try {
            SdkHelper.getScheduledExecutor().scheduleAtFixedRate(this::requestConfig,
                    0, SdkConfig.HEART_BEAT_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger.error("聚合配置定时请求启动异常 : " + e);
        }
    }

    /**
     * 应用切回前台时, 重新请求一次聚合配置
     */
    public void refreshConfig() {
        SdkHelper.getWorkExecutor().submit(this::requestConfig);
    }

    public void requestConfig() {
        try {
            if (context == null) {
                Logger.error("聚合SDK发送配置请求,Context为空");
                return;
            }
            long curTime = System.currentTimeMillis();
            Configuration.ConfigurationRequest request = Configuration.ConfigurationRequest.newBuilder()
                    .setSdkVersion(SdkHelper.getRequester().getSdkVersion())
                    .setIsDebug(SdkHelper.getRequester().isEnabled())
                    .setBootUid(UnionPreferences.getBootUid(context))
                    .setRequestId(ViewUtils.newRequestId())
                    .setDevice(SdkHelper.getDeviceUtils().getDeviceInfo())
                    .setApp(SdkHelper.getAppInfo(context))
                    .setConfigEffectiveInfo(SdkHelper.getAggregateConfigEffectiveInfo(context))
                    .setRequestTime(ViewUtils.formatTime(curTime))
                    .setRequestTimeTs(curTime)
                    .build();
            SdkHelper.getUploader().post("https://sdk-api.example/unionconfig", request.toByteArray(), new HttpCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        UnionConfiguration.UnionConfigurationResponse response = UnionConfiguration.UnionConfigurationResponse.parseFrom(bytes);
                        if (response.getCode() != Status.StatusCode.OK) {
                            Logger.error("聚合SDK配置请求失败,StatusCode = " + response.getCode());
                            return;
                        }
                        UnionConfig.UnionConfiguration unionConfig = response.getUnionConfiguration();
                        setExchangeId(unionConfig.getExchangeId());
                        setApplicationId(unionConfig.getApplicationId());
                        if (unionConfig.getUnionDspOptionCount() > 0) {
                            setDspOptions(unionConfig.getUnionDspOptionList());
                        }
                        setUnionConfiguration(unionConfig);
                        if (!TextUtils.isEmpty(unionConfig.getVersion())) {
                            UnionPreferences.saveConfigVersion(context, unionConfig.getVersion());
                            UnionPreferences.updateEffectiveTime(context);
                        }
                        LocalCacheFiles.writeServerConfig(LocalCacheFiles.getPlatformConfigFile(context), bytes, "聚合SDK");
                    } catch (Throwable e) {
                        Logger.error("聚合SDK配置请求成功,数据解析异常 : " + e);
                    }
                }

                @Override
                public void onFailed(int httpCode, String failedMessage) {
                    Logger.error("聚合SDK配置请求失败 : " + failedMessage);
                }
            });
        } catch (Throwable e) {
            Logger.error("聚合SDK配置请求异常 : " + e);
        }
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public List<UnionConfig.UnionDspOption> getDspOptions() {
        return dspOptions;
    }

    public void setDspOptions(List<UnionConfig.UnionDspOption> dspOptions) {
        this.dspOptions = dspOptions;
    }

    /**
     * 保存配置, 服务器下发的请求超时和缓存有效期覆盖默认值(AdLoadSettings)
     */
    public void setUnionConfiguration(UnionConfig.UnionConfiguration unionConfiguration) {
        this.configVersion = unionConfiguration.getVersion();
        if (unionConfiguration.getSplashReqTimeout() > 0) {
            AdLoadSettings.splashTimeout = unionConfiguration.getSplashReqTimeout();
        }
        if (unionConfiguration.getFeedReqTimeout() > 0) {
            AdLoadSettings.feedTimeout = unionConfiguration.getFeedReqTimeout();
        }
        if (unionConfiguration.getBannerReqTimeout() > 0) {
            AdLoadSettings.bannerTimeout = unionConfiguration.getBannerReqTimeout();
        }
        if (unionConfiguration.getInteractionReqTimeout() > 0) {
            AdLoadSettings.interactionTimeout = unionConfiguration.getInteractionReqTimeout();
        }
        if (unionConfiguration.getRewardVideoReqTimeout() > 0) {
            AdLoadSettings.rewardVideoTimeout = unionConfiguration.getRewardVideoReqTimeout();
        }
        if (unionConfiguration.getCacheValidity() > 0) {
            AdLoadSettings.cacheExpireTime = TimeUnit.MINUTES.toMillis(unionConfiguration.getCacheValidity());
        }
    }
}
