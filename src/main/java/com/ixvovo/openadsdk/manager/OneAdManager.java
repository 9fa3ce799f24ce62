package com.ixvovo.openadsdk.manager;

import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.api.IAdManager;
import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.talnobex.AdConfigManager;
import com.talnobex.AppRuntime;
import com.talnobex.NativeAdLoadCallback;
import com.talnobex.NativeAdParser;
import com.talnobex.RequestBuilder;

/**
 * The ad manager FanTiAdSdk.getAdManager() hands out.
 */
public final class OneAdManager implements IAdManager {
    public static final String SDK_VERSION = "1.0.0";
    // AdLoadErr code when the SDK config switched ads off
    public static final int AD_DISABLED = 10001;
    public static final OneAdManager INSTANCE = new OneAdManager();

    public static OneAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public IAdLoader createAdLoader() {
        return new IAdLoader() {
            @Override
            public void loadAd(RequestInfo requestInfo, OnNativeAdLoadListener listener) {
                AdConfigManager.Config config = AdConfigManager.getInstance().config;
                if (!config.adEnabled || !config.splashAdEnabled) {
                    listener.onAdLoadErr(AD_DISABLED, "ad disabled by config");
                    return;
                }
                AppRuntime.getInstance().requester.execute(new RequestBuilder().build(requestInfo),
                        new NativeAdLoadCallback(new NativeAdParser(), listener));
            }
        };
    }
}
