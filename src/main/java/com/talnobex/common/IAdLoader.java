package com.talnobex.common;

import java.util.Map;

/**
 * The entry of the downloaded ad plugin (PluginLoader builds it): it loads an ad for a slot and
 * calls the given listener (an XAd*Listener) as the ad goes on.
 */
public interface IAdLoader {
    int SPLASH = 1;
    int INTERSTITIAL = 2;
    int REWARD_VIDEO = 3;

    Ad load(int adType, com.talnobex.common.bean.WMAdSlot slot, Object listener);

    /** one loaded ad of the plugin */
    interface Ad {
        boolean isReady();

        int getECPM();

        /** a ViewGroup for a splash, an Activity for the others */
        void show(Object target);

        void sendWinNotification(Map<String, Object> info);

        void sendLossNotification(Map<String, Object> info);

        void destroy();
    }
}
