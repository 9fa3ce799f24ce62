// Stand-in for the TopOn/AnyThink host's mediation core (no such class in the real SDK's API): for a placement it
// reads the placement config, instantiates the adapter class named there, sets the listener fields the adapter
// base declares, calls startBiddingRequest (C2S placements) or loadCustomNetworkAd, and answers on the main thread.
// Config: JSON object {"<placementId>": {"adapter": "<class>", "bidding": false, "network_firm_id": 0,
// "serverExtras": {...}}}, read from the classpath resource anythink_placements.json and then from the file that
// the system property "anythink.placements" names (its entries win).
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ATHost {
    public static final String CONFIG_RESOURCE = "anythink_placements.json";
    public static final String CONFIG_FILE_PROPERTY = "anythink.placements";
    private static final String TAG = "ATHost";
    /** the application context ATSDK.init got */
    static Context context;

    public interface Callback {
        /** nativeAds: what a native adapter loaded, else empty */
        void onLoaded(ATBaseAdAdapter adapter, CustomNativeAd[] nativeAds, ATAdInfo adInfo);

        void onFailed(AdError error);
    }

    private ATHost() {
    }

    /** loads the placement through its adapter, which must be a subclass of format */
    public static void load(Context context, String placementId, Class<? extends ATBaseAdAdapter> format,
                            Map<String, Object> localExtras, Callback callback) {
        AtomicBoolean answered = new AtomicBoolean();
        Callback once = new Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter adapter, CustomNativeAd[] nativeAds, ATAdInfo adInfo) {
                if (answered.compareAndSet(false, true)) {
                    runOnMain(() -> callback.onLoaded(adapter, nativeAds, adInfo));
                }
            }

            @Override
            public void onFailed(AdError error) {
                if (answered.compareAndSet(false, true)) {
                    Log.i(TAG, placementId + ": " + error.getFullErrorInfo());
                    runOnMain(() -> callback.onFailed(error));
                }
            }
        };
        if (!ATSDK.isInited()) {
            once.onFailed(ErrorCode.getErrorCode(ErrorCode.placementAdapterError, "", "SDK is not initialized"));
            return;
        }
        JSONObject placement = placement(placementId);
        if (placement == null) {
            once.onFailed(ErrorCode.getErrorCode(ErrorCode.placementAdapterError, "", "no config for placement " + placementId));
            return;
        }
        String adapterClass = placement.optString("adapter");
        ATBaseAdAdapter adapter;
        try {
            adapter = Class.forName(adapterClass).asSubclass(format).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            once.onFailed(ErrorCode.getErrorCode(ErrorCode.placementAdapterError, "", "adapter " + adapterClass + " not usable: " + e));
            return;
        }
        Map<String, Object> serverExtras = toMap(placement.optJSONObject("serverExtras"));
        Map<String, Object> local = localExtras != null ? localExtras : new HashMap<>();
        ATAdInfo adInfo = new ATAdInfo(placementId, placement.optInt("network_firm_id"), local);
        ATCustomLoadListener loadListener = new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(CustomNativeAd... nativeAds) {
                once.onLoaded(adapter, nativeAds != null ? nativeAds : new CustomNativeAd[0], adInfo);
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                once.onFailed(ErrorCode.getErrorCode(ErrorCode.networkError, errorCode, errorMsg));
            }
        };
        try {
            if (placement.optBoolean("bidding")) {
                ATBiddingListener biddingListener = (result, customNativeAd) -> {
                    if (result != null && result.isSuccess) {
                        if (result.biddingNotice != null) {
                            result.biddingNotice.notifyBidWin(result.price, 0, new HashMap<>());
                        }
                        once.onLoaded(adapter, customNativeAd != null ? new CustomNativeAd[]{customNativeAd} : new CustomNativeAd[0], adInfo);
                    } else {
                        once.onFailed(ErrorCode.getErrorCode(ErrorCode.networkError, "", result != null ? result.errorMsg : ""));
                    }
                };
                adapter.setHostListeners(loadListener, biddingListener);
                if (adapter.startBiddingRequest(context, serverExtras, local, biddingListener)) {
                    return;
                }
                adapter.setHostListeners(loadListener, null);
            } else {
                adapter.setHostListeners(loadListener, null);
            }
            adapter.loadCustomNetworkAd(context, serverExtras, local);
        } catch (Throwable e) {
            once.onFailed(ErrorCode.getErrorCode(ErrorCode.networkError, "", String.valueOf(e)));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static JSONObject placement(String placementId) {
        JSONObject found = null;
        try (InputStream in = ATHost.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE)) {
            if (in != null) {
                found = new JSONObject(read(in)).optJSONObject(placementId);
            }
        } catch (Exception e) {
            Log.e(TAG, CONFIG_RESOURCE + ": " + e);
        }
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                JSONObject fromFile = new JSONObject(read(in)).optJSONObject(placementId);
                if (fromFile != null) {
                    found = fromFile;
                }
            } catch (Exception e) {
                Log.e(TAG, file + ": " + e);
            }
        }
        return found;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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
