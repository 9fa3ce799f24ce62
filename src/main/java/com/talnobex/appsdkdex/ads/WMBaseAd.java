package com.talnobex.appsdkdex.ads;

import com.talnobex.PluginLoader;
import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ThreadUtils;

import java.util.Map;

/** What the three ad types share: the plugin (PluginLoader) loads the ad; without it the listener hears onNoAd. */
public abstract class WMBaseAd {
    private final int adType;
    WMAdSlot adSlot;
    Object listener;
    IAdLoader.Ad ad;

    WMBaseAd(int adType) {
        this.adType = adType;
    }

    void loadAd(final WMAdSlot slot, final Object adListener) {
        adSlot = slot;
        listener = adListener;
        PluginLoader.loadAsync(WMDexAdHelper.gapc(), slot.getSlotId(), new PluginLoader.LoadCallback() {
            @Override
            public void onFailed(final String message) {
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onNoAd(message);
                    }
                });
            }

            @Override
            public void onLoaded(IAdLoader loader) {
                if (listener != adListener) {
                    return;
                }
                ad = loader.load(adType, slot, adListener);
            }
        });
    }

    abstract void onNoAd(String message);

    void showAd(Object target) {
        if (ad != null) {
            ad.show(target);
        } else {
            DebugLog.common_w("show fail, no ad " + getAdSlotId());
        }
    }

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    public String getAdSlotId() {
        return adSlot != null ? adSlot.getSlotId() : null;
    }

    public int getECPM() {
        return ad != null ? ad.getECPM() : 0;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        if (ad != null) {
            ad.sendWinNotification(info);
        }
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        if (ad != null) {
            ad.sendLossNotification(info);
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        listener = null;
    }
}
