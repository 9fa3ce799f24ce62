// Stand-in for the WindMill (Sigmob ToBid) SDK's host of custom networks. For a WindMill placement
// its config (JSON on the class path: windmill.json, then the resource the system property
// "windmill.config" names, whose entries win) names the custom adapter class, its init proxy
// class, the network's "placementId", the "custom_info" JSON handed to both, optionally
// "biddingType" (1: the adapter bids its own price), "ecpm" (the price otherwise, default "0"),
// "networkName" and "channelId":
//   {"<WindMill placement>": {"adapter": "...", "proxy": "...", "placementId": "...",
//                              "custom_info": {"appId": "..."}, "biddingType": 1}}
// The host runs each proxy once per "custom_info" (initializeADN with it), instantiates the
// adapter, calls loadAd with the app's options first and {"placementId", "custom_info"} as the
// last map, then showAd, destroyAd, and tells the Listener what happened (on the main thread).
// WMInterstitialAd is a client of it; an app may use it directly for the other ad types.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONObject;

public final class WMCustomAdapterHost {
    public static final String LOADED = "load", LOAD_ERROR = "loadError", SHOW = "show", CLICK = "click",
            CLOSE = "close", COMPLETE = "complete", SKIP = "skip", REWARD = "reward", SHOW_ERROR = "showError";

    public interface Listener {
        void onAdEvent(String event, WindMillError error);
    }

    private static final Set<String> INITIALIZED_PROXIES = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final Map<String, Object> localExtras;
    private final Listener listener;
    final JSONObject config;
    private final Map<String, Object> serverExtras = new HashMap<>();
    private WMCustomAdapter adapter;
    private boolean loaded;
    BidPrice bidPrice;

    public WMCustomAdapterHost(String placementId, Map<String, Object> options, Listener listener) {
        this.placementId = placementId;
        this.localExtras = options != null ? options : new HashMap<>();
        this.listener = listener;
        this.config = placement(String.valueOf(placementId));
    }

    /** Loads the placement's ad; container: where a splash will show (may be null). */
    public void load(Activity activity, ViewGroup container) {
        if (config == null) {
            event(LOAD_ERROR, new WindMillError(6003, "no custom network for placement " + placementId));
            return;
        }
        JSONObject customInfo = config.optJSONObject("custom_info");
        serverExtras.put("placementId", config.optString("placementId"));
        serverExtras.put("custom_info", customInfo != null ? customInfo.toString() : config.optString("custom_info"));
        String proxyName = config.optString("proxy");
        String initKey = proxyName + serverExtras.get("custom_info");
        if (INITIALIZED_PROXIES.contains(initKey)) {
            loadAdapter(activity, container);
            return;
        }
        try {
            WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) Class.forName(proxyName).newInstance();
            proxy.initResult = error -> {
                if (error != null) {
                    event(LOAD_ERROR, error);
                } else {
                    INITIALIZED_PROXIES.add(initKey);
                    onMain(() -> loadAdapter(activity, container));
                }
            };
            Map<String, Object> initExtras = new HashMap<>();
            initExtras.put("custom_info", serverExtras.get("custom_info"));
            proxy.initializeADN(activity.getApplicationContext(), initExtras);
        } catch (Exception e) {
            event(LOAD_ERROR, new WindMillError(6004, "init proxy " + proxyName + ": " + e));
        }
    }

    private void loadAdapter(Activity activity, ViewGroup container) {
        try {
            adapter = (WMCustomAdapter) Class.forName(config.getString("adapter")).newInstance();
            adapter.host = this;
            if (adapter instanceof WMCustomSplashAdapter) {
                ((WMCustomSplashAdapter) adapter).loadAd(activity, container, localExtras, serverExtras);
            } else if (adapter instanceof WMCustomInterstitialAdapter) {
                ((WMCustomInterstitialAdapter) adapter).loadAd(activity, localExtras, serverExtras);
            } else if (adapter instanceof WMCustomRewardAdapter) {
                ((WMCustomRewardAdapter) adapter).loadAd(activity, localExtras, serverExtras);
            } else {
                ((WMCustomNativeAdapter) adapter).loadAd(activity, localExtras, serverExtras);
            }
        } catch (Exception e) {
            event(LOAD_ERROR, new WindMillError(6005, "adapter " + config.optString("adapter") + ": " + e));
        }
    }

    public boolean isReady() {
        return loaded && adapter.isReady();
    }

    public AdInfo getAdInfo() {
        String ecpm = bidPrice != null ? bidPrice.getPrice() : config.optString("ecpm", "0");
        return new AdInfo(ecpm, config.optString("networkName", config.optString("adapter")));
    }

    /** Shows the loaded ad; container: for a splash or a native (express) ad. */
    public void show(Activity activity, ViewGroup container, HashMap<String, String> options) {
        if (!isReady()) {
            event(SHOW_ERROR, new WindMillError(6006, "ad not ready: " + placementId));
        } else if (adapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) adapter).showAd(activity, container, serverExtras);
        } else if (adapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) adapter).showAd(activity, options, serverExtras);
        } else if (adapter instanceof WMCustomRewardAdapter) {
            ((WMCustomRewardAdapter) adapter).showAd(activity, options, serverExtras);
        } else {
            showNative(activity, container, ((WMCustomNativeAdapter) adapter).getNativeAdDataList().get(0));
        }
    }

    private void showNative(Activity activity, ViewGroup container, WMNativeAdData ad) {
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                event(SHOW, null);
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                event(CLICK, null);
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                event(SHOW_ERROR, error);
            }
        });
        ad.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                event(CLOSE, null);
            }

            @Override
            public void onCancel() {
            }
        });
        ad.render();
    }

    public void destroy() {
        if (adapter != null) adapter.destroyAd();
        loaded = false;
    }

    void onLoaded() {
        onMain(() -> {
            loaded = true;
            if (adapter.getBiddingType() == 1 && bidPrice != null) {
                adapter.notifyBiddingResult(true, bidPrice.getPrice(), new HashMap<>());
            }
            listener.onAdEvent(LOADED, null);
        });
    }

    void event(String event, WindMillError error) {
        onMain(() -> listener.onAdEvent(event, error));
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /** The placement's entry of windmill.json, or of the resource "windmill.config" names (it wins). */
    private static JSONObject placement(String placementId) {
        JSONObject found = read("windmill.json").optJSONObject(placementId);
        String extra = System.getProperty("windmill.config");
        JSONObject fromExtra = extra != null ? read(extra).optJSONObject(placementId) : null;
        return fromExtra != null ? fromExtra : found;
    }

    private static JSONObject read(String resource) {
        try (InputStream in = WMCustomAdapterHost.class.getClassLoader().getResourceAsStream(resource)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
