// Stand-in for the CMC mediation host's core (no such class in its API), shaped like the TopOn stand-in's ATHost:
// for a placement it reads the placement config, instantiates the adapter class named there, runs its C2S bid
// (startBiddingRequest) against the placement's "rival_price" (other bidders, RMB cents, default 0), sends the bid
// notice (win, or loss when the rival bids more) and answers on the main thread; show() sets the adapter's event
// listener and shows it as the host would. Config: JSON object {"<placementId>": {"adapter": "<class>",
// "rival_price": 0, "serverExtras": {...}}}, read from the classpath resource cmc_placements.json and then from the
// file that the system property "cmc.placements" names (its entries win). Events reach Events as plain names.
package com.chrematistes.crestgain.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chrematistes.crestgain.banner.unitgroup.api.CustomBannerAdapter;
import com.chrematistes.crestgain.banner.unitgroup.api.CustomBannerEventListener;
import com.chrematistes.crestgain.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.chrematistes.crestgain.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.chrematistes.crestgain.nativead.api.CMCNativePrepareInfo;
import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAd;
import com.chrematistes.crestgain.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.chrematistes.crestgain.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.chrematistes.crestgain.splashad.unitgroup.api.CustomSplashAdapter;
import com.chrematistes.crestgain.splashad.unitgroup.api.CustomSplashEventListener;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CMCHost {
    public static final String CONFIG_RESOURCE = "cmc_placements.json";
    public static final String CONFIG_FILE_PROPERTY = "cmc.placements";

    public interface Callback {
        /** nativeAd: what a native adapter loaded, else null; price in RMB cents */
        void onLoaded(CMCBaseAdAdapter adapter, CustomNativeAd nativeAd, double price);

        void onFailed(String error);
    }

    /** show events: "show", "click", "close", "reward", "end", "playFail" */
    public interface Events {
        void onEvent(String event);
    }

    private CMCHost() {
    }

    public static void load(Context context, String placementId, Map<String, Object> localExtras, Callback callback) {
        AtomicBoolean answered = new AtomicBoolean();
        JSONObject placement = placement(placementId);
        if (placement == null) {
            runOnMain(() -> callback.onFailed("no config for placement " + placementId));
            return;
        }
        CMCBaseAdAdapter adapter;
        try {
            adapter = (CMCBaseAdAdapter) Class.forName(placement.optString("adapter")).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            runOnMain(() -> callback.onFailed("adapter not usable: " + e));
            return;
        }
        double rival = placement.optDouble("rival_price", 0);
        CMCBiddingListener listener = (result, nativeAd) -> runOnMain(() -> {
            if (!answered.compareAndSet(false, true)) {
                return;
            }
            if (result == null || !result.isSuccess) {
                callback.onFailed(result != null ? result.errorMsg : "no result");
                return;
            }
            double cents = result.currency == CMCAdConst.CURRENCY.RMB_CENT ? result.price : result.price * 100;
            if (cents < rival) {
                result.biddingNotice.notifyBidLoss("1", rival, new HashMap<>());
                callback.onFailed("bid " + cents + " lost to " + rival);
                return;
            }
            result.biddingNotice.notifyBidWin(cents, rival, new HashMap<>());
            callback.onLoaded(adapter, nativeAd, cents);
        });
        Map<String, Object> serverExtras = toMap(placement.optJSONObject("serverExtras"));
        Map<String, Object> local = localExtras != null ? localExtras : new HashMap<>();
        try {
            if (!adapter.startBiddingRequest(context, serverExtras, local, listener)) {
                runOnMain(() -> callback.onFailed("adapter does not bid"));
            }
        } catch (Throwable e) {
            runOnMain(() -> callback.onFailed(String.valueOf(e)));
        }
    }

    /** shows a loaded ad: container for a splash, banner or native ad */
    public static void show(CMCBaseAdAdapter adapter, CustomNativeAd nativeAd, Activity activity, ViewGroup container,
                            Events events) {
        if (nativeAd != null) {
            nativeAd.setEventListener(events::onEvent);
            View view = nativeAd.isNativeExpress() ? nativeAd.getAdMediaView() : null;
            if (view != null) {
                container.addView(view);
            } else {
                CMCNativePrepareInfo info = new CMCNativePrepareInfo();
                info.setClickViewList(Collections.singletonList(container));
                nativeAd.prepare(container, info);
            }
        } else if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).internalShow(activity, container, new CustomSplashEventListener() {
                public void onSplashAdShow() { events.onEvent("show"); }
                public void onSplashAdClicked() { events.onEvent("click"); }
                public void onSplashAdDismiss() { events.onEvent("close"); }
            });
        } else if (adapter instanceof CustomBannerAdapter) {
            View view = ((CustomBannerAdapter) adapter).internalGetBannerView(new CustomBannerEventListener() {
                public void onBannerAdClicked() { events.onEvent("click"); }
                public void onBannerAdShow() { events.onEvent("show"); }
                public void onBannerAdClose() { events.onEvent("close"); }
            });
            if (view != null) {
                container.addView(view);
            }
        } else if (adapter instanceof CustomInterstitialAdapter) {
            ((CustomInterstitialAdapter) adapter).internalShow(activity, new CustomInterstitialEventListener() {
                public void onInterstitialAdClicked() { events.onEvent("click"); }
                public void onInterstitialAdShow() { events.onEvent("show"); }
                public void onInterstitialAdClose() { events.onEvent("close"); }
            });
        } else if (adapter instanceof CustomRewardVideoAdapter) {
            ((CustomRewardVideoAdapter) adapter).internalShow(activity, new CustomRewardedVideoEventListener() {
                public void onRewardedVideoAdPlayStart() { events.onEvent("show"); }
                public void onRewardedVideoAdPlayEnd() { events.onEvent("end"); }
                public void onRewardedVideoAdPlayFailed(String code, String msg) { events.onEvent("playFail"); }
                public void onRewardedVideoAdClosed() { events.onEvent("close"); }
                public void onRewardedVideoAdPlayClicked() { events.onEvent("click"); }
                public void onReward() { events.onEvent("reward"); }
            });
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static JSONObject placement(String placementId) {
        JSONObject found = null;
        try (InputStream in = CMCHost.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE)) {
            if (in != null) {
                found = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(placementId);
            }
        } catch (Exception ignored) {
        }
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                JSONObject fromFile = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(placementId);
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
