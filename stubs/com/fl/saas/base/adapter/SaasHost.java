// Stand-in for the FL SaaS mediation core's host part. A placement's entry in the JSON config (the
// file named by system property "fl.saas.placements", else "fl_saas_placements.json" on the class
// path) names its adapter class, which must carry @Advertiser, and the ad source's app_id, pos_id,
// c2s (client-side bidding) and express width/height. The host instantiates the adapter, hands it
// the request and runs it; the adapter's events ("loaded", "show", "click", "close", "reward",
// "videoEnd", "failed") reach the caller's Listener. Config key "pre_init" lists the
// AdapterPreInitialize classes that init() runs.
package com.fl.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.annotation.MixNativeLoad;
import com.fl.saas.config.exception.YdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Scanner;

public final class SaasHost {

    public interface Listener {
        void onEvent(String name, Object data);
    }

    private SaasHost() {
    }

    static JSONObject config() throws Exception {
        String file = System.getProperty("fl.saas.placements");
        try (InputStream in = file != null ? new FileInputStream(file)
                : SaasHost.class.getClassLoader().getResourceAsStream("fl_saas_placements.json")) {
            return in == null ? new JSONObject() : new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public static void init(Context context) throws Exception {
        JSONArray classes = config().optJSONArray("pre_init");
        for (int i = 0; classes != null && i < classes.length(); i++) {
            ((AdapterPreInitialize) Class.forName(classes.getString(i)).newInstance()).preInit(context);
        }
    }

    private static Object adapter(JSONObject entry) throws Exception {
        Class<?> cls = Class.forName(entry.getString("adapter"));
        if (!cls.isAnnotationPresent(Advertiser.class)) {
            throw new IllegalArgumentException(cls.getName() + " is no @Advertiser adapter");
        }
        return cls.newInstance();
    }

    public static AdViewVideoAdapter loadVideo(Activity activity, String placement, Listener listener) {
        try {
            JSONObject entry = config().getJSONObject(placement);
            AdViewVideoAdapter adapter = (AdViewVideoAdapter) adapter(entry);
            adapter.context = activity.getApplicationContext();
            adapter.activity = activity;
            adapter.appId = entry.optString("app_id");
            adapter.posId = entry.optString("pos_id");
            adapter.adSource.req_id = placement + "-" + System.currentTimeMillis();
            adapter.adSource.isC2SBidAd = entry.optBoolean("c2s");
            adapter.listener = listener;
            adapter.handle(activity);
            return adapter;
        } catch (Exception e) {
            listener.onEvent("failed", new YdError(-1, String.valueOf(e)));
            return null;
        }
    }

    public static void showVideo(AdViewVideoAdapter adapter) {
        adapter.showRewardVideo();
    }

    public static MixNativeHandler loadNative(Context context, String placement, Listener listener) {
        try {
            JSONObject entry = config().getJSONObject(placement);
            MixNativeHandler handler = (MixNativeHandler) adapter(entry);
            handler.context = context;
            handler.appId = entry.optString("app_id");
            handler.posId = entry.optString("pos_id");
            handler.adSource.req_id = placement + "-" + System.currentTimeMillis();
            handler.adSource.isC2SBidAd = entry.optBoolean("c2s");
            handler.adParams.expressWidth = entry.optInt("width");
            handler.adParams.expressHeight = entry.optInt("height");
            handler.listener = listener;
            handler.init();
            for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(MixNativeLoad.class)) {
                        m.setAccessible(true);
                        m.invoke(handler);
                        return handler;
                    }
                }
            }
            throw new IllegalArgumentException("no @MixNativeLoad method");
        } catch (Exception e) {
            listener.onEvent("failed", new YdError(-1, String.valueOf(e)));
            return null;
        }
    }
}
