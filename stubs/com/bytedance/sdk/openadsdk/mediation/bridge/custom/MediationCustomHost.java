// Stand-in for GroMore's mediation host of custom networks (no such class in its API). For a GroMore placement (rit)
// its config names the network's init loader class ("init", run once per "appId" with "initExtra" as localExtra),
// the custom loader class ("loader"), the network's "slotId", "biddingType" (1: client bidding, the loader's price
// is compared with "rival_price", other bidders in cents, default 0, and receiveBidResult tells the outcome) and
// "express" (native: template ads). Config: JSON {"<rit>": {...}} read from the classpath resource
// gromore_placements.json, then from the file the system property "gromore.placements" names (its entries win).
// The Listener hears "load" (detail: price), "loadFail", "bidLoss", "showFail" and the ads' show events, on the
// main thread.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public final class MediationCustomHost {
    public static final String CONFIG_RESOURCE = "gromore_placements.json";
    public static final String CONFIG_FILE_PROPERTY = "gromore.placements";
    private static final Set<String> INITIALIZED = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onEvent(String event, String detail);
    }

    final JSONObject config;
    private final String rit;
    private final Listener listener;
    private MediationCustomBaseLoader loader;

    public MediationCustomHost(String rit, Listener listener) {
        this.rit = rit;
        this.listener = listener;
        this.config = placement(rit);
    }

    public void load(Context context, AdSlot adSlot) {
        if (config == null) {
            event("loadFail", "no config for " + rit);
            return;
        }
        try {
            String init = config.optString("init");
            if (INITIALIZED.add(init + "|" + config.optString("appId"))) {
                MediationCustomInitLoader initLoader = (MediationCustomInitLoader) Class.forName(init).newInstance();
                initLoader.initializeADN(context.getApplicationContext(), new MediationCustomInitConfig(),
                        toMap(config.optJSONObject("initExtra")));
            }
            loader = (MediationCustomBaseLoader) Class.forName(config.getString("loader")).newInstance();
            loader.host = this;
            loader.load(context, adSlot, new MediationCustomServiceConfig(config.optString("slotId")));
        } catch (Exception e) {
            event("loadFail", String.valueOf(e));
        }
    }

    void onLoaded(double price) {
        if (loader.getBiddingType() == 1) {
            double rival = config.optDouble("rival_price", 0);
            boolean win = price >= rival;
            loader.receiveBidResult(win, win ? price : rival, win ? 0 : 1, null);
            if (!win) {
                event("bidLoss", String.valueOf(rival));
                return;
            }
        }
        event("load", String.valueOf(price));
    }

    void event(String event, String detail) {
        MAIN.post(() -> listener.onEvent(event, detail));
    }

    public boolean isReady() {
        return loader != null && loader.isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /** shows the loaded ad: container for a splash, banner or native ad, activity for the others */
    public void show(Activity activity, ViewGroup container) {
        if (loader instanceof MediationCustomNativeLoader) {
            showNative(container, ((MediationCustomNativeLoader) loader).getNativeAds());
        } else if (!isReady()) {
            event("showFail", "not ready");
        } else if (loader instanceof MediationCustomSplashLoader) {
            ((MediationCustomSplashLoader) loader).showAd(container);
        } else if (loader instanceof MediationCustomBannerLoader) {
            container.addView(((MediationCustomBannerLoader) loader).getAdView());
        } else if (loader instanceof MediationCustomInterstitialLoader) {
            ((MediationCustomInterstitialLoader) loader).showAd(activity);
        } else if (loader instanceof MediationCustomRewardVideoLoader) {
            ((MediationCustomRewardVideoLoader) loader).showAd(activity);
        }
    }

    private void showNative(ViewGroup container, List<MediationCustomNativeAd> ads) {
        for (MediationCustomNativeAd ad : ads) {
            ad.setEvents((event, detail) -> {
                if ("renderSuccess".equals(event)) {
                    View view = ad.getExpressView();
                    if (view != null && view.getParent() == null) container.addView(view);
                }
                event(event, detail);
            });
            if (ad.isExpressAd()) {
                ad.render();
            }
        }
    }

    public void destroy() {
        if (loader instanceof MediationCustomNativeLoader && ((MediationCustomNativeLoader) loader).getNativeAds() != null) {
            for (MediationCustomNativeAd ad : ((MediationCustomNativeLoader) loader).getNativeAds()) {
                ad.onDestroy();
            }
        }
        if (loader != null) {
            loader.onDestroy();
        }
    }

    private static JSONObject placement(String rit) {
        JSONObject found = null;
        try (InputStream in = MediationCustomHost.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE)) {
            if (in != null) {
                found = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(rit);
            }
        } catch (Exception ignored) {
        }
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                JSONObject fromFile = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(rit);
                if (fromFile != null) {
                    found = fromFile;
                }
            } catch (Exception ignored) {
            }
        }
        return found;
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
