package com.talnobex;

import org.json.JSONObject;

/**
 * The SDK config from the ad server (ads on/off, exposure rules), kept in PrefsUtils.
 */
public final class AdConfigManager {
    public static final AdConfigManager INSTANCE = new AdConfigManager();
    public final Config config = new Config();
    // told of the config answer
    public LoadCallback listener;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static final class Config {
        public boolean adEnabled = true;
        public boolean splashAdEnabled = true;
        public long exposureShowTime;
        public float exposureShowArea;
    }

    /**
     * Stores the answer {"enable_ad":"1","enable_splash_ad":"1","exp_show_time":..,"exp_show_area":..}.
     */
    public static final class ConfigCallback implements LoadCallback {
        public final AdConfigManager manager;

        public ConfigCallback(AdConfigManager manager) {
            this.manager = manager;
        }

        @Override
        public void onError(int code, String message) {
            SdkLog.w("AdConfigManager", "config request failed: " + code + " " + message);
            if (manager.listener != null) {
                manager.listener.onError(code, message);
            }
        }

        @Override
        public void onSuccess(String body) {
            try {
                JSONObject json = new JSONObject(body);
                String adEnabled = json.optString("enable_ad", "1");
                String splashAdEnabled = json.optString("enable_splash_ad", "1");
                long showTime = json.optLong("exp_show_time");
                float showArea = (float) json.optDouble("exp_show_area", 0);
                PrefsUtils.putString("sp_enable_ad", adEnabled);
                PrefsUtils.putString("sp_enable_splash_ad", splashAdEnabled);
                PrefsUtils.putLong("exp_show_time", showTime);
                PrefsUtils.putFloat("exp_show_area", showArea);
                manager.config.adEnabled = "1".equals(adEnabled);
                manager.config.splashAdEnabled = "1".equals(splashAdEnabled);
                manager.config.exposureShowTime = showTime;
                manager.config.exposureShowArea = showArea;
            } catch (Exception e) {
                onError(-1, "bad config: " + e);
                return;
            }
            if (manager.listener != null) {
                manager.listener.onSuccess(body);
            }
        }
    }
}
