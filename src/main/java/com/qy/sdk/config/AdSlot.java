package com.qy.sdk.config;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * 广告位配置: one slot of a placement, as the server's slot list gives it (keys = field names).
 */
public class AdSlot implements Serializable {
    public String appId = "";
    public String posId = "";
    public String slotId = "";
    public String sourceId = "";
    public String thirdPosId = "";
    /** ad source: "qy" (own server) or "gdt" */
    public String platform = "qy";
    public String adPosType = "";
    public String defaultLogo = "";
    public String requestTag = "";
    public int adType;
    public int bidType;
    public int templateType;
    public int showMode;
    public int fetchDelay = 3000;
    public int autoRetry;
    public int retryEnabled;
    public int fullScreen;
    public int hotArea;
    public int shakeMode;
    public int logoImage;
    public String logoText = "";
    public int logoStyle;
    public String logoPosition = "";
    public int jumpType;
    public int showLevel;
    public int orientation;
    public int cleanupMode;
    public int configEcpm;
    /** share of the ad's ecpm bid, in percent */
    public int bidRatio = 100;
    public int floorPrice;
    public int requestMode;
    public int resultCode;
    public int resultPrice;
    public int cacheState;
    public int demo;
    public int width;
    public int height;
    public int downloadSetting;
    public int backTime;
    /** limits: 0 = none */
    public int requestLimit;
    public int showLimit;
    public int requestInterval;
    public int errorLimit;
    public int errorCooldown;
    public int l;
    public int U;
    public int s0;
    public int x;
    public String w = "";
    public String q = "";

    public static AdSlot fromJson(JSONObject json) {
        AdSlot slot = new AdSlot();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Field f = AdSlot.class.getField(key);
                if (f.getType() == int.class) {
                    f.setInt(slot, json.optInt(key));
                } else if (f.getType() == String.class) {
                    f.set(slot, json.optString(key));
                }
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException ignored) {
            }
        }
        return slot;
    }

    public AdSlot copy() {
        AdSlot slot = new AdSlot();
        for (Field f : AdSlot.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.set(slot, f.get(this));
            } catch (IllegalAccessException ignored) {
            }
        }
        return slot;
    }
}
