package com.qy.sdk.nativead.unified;

import android.content.Context;

import com.qy.sdk.ad.AdResponseParser;
import com.qy.sdk.common.api.AdController;
import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.common.info.DeviceInfo;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads the ads of one slot from the SDK's server (AdResponseParser reads the answer):
 * 101 with the ads, or 102 with the error.
 */
public class AdSingleController implements AdController {
    public Context context;
    public AdSlot slot;
    public AdListener listener;
    public boolean destroyed;

    public AdSingleController(Context context, AdSlot slot, AdListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public static String getUrl() {
        return QYAdUtils.serverUrl + "/sdk/ads";
    }

    public JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", slot.appId.isEmpty() ? QYAdUtils.appId : slot.appId);
            body.put("pos_id", slot.posId);
            body.put("slot_id", slot.slotId);
            body.put("ad_type", slot.adType);
            body.put("w", slot.width);
            body.put("h", slot.height);
            body.put("sdk_version", QYAdUtils.sdkVersionName);
            body.put("device", DeviceInfo.getInstance().toJson());
        } catch (Exception ignored) {
        }
        return body;
    }

    @Override
    public void load() {
        new HttpClient().post(getUrl(), getBody().toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (destroyed) return;
                List<AdItem> ads = null;
                try {
                    ads = AdResponseParser.parseAds(context, new JSONObject(response), slot);
                } catch (Exception ignored) {
                }
                if (ads == null || ads.isEmpty()) {
                    deliver(new AdEvent.AdEventBuilder(102).setAdInfo(slot)
                            .setError(new AdError(50004, "广告返回为空！")).build());
                } else {
                    deliver(new AdEvent.AdEventBuilder(101).setAdInfo(slot).setAds(ads).build());
                }
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String message) {
                if (destroyed) return;
                deliver(new AdEvent.AdEventBuilder(102).setAdInfo(slot)
                        .setError(new AdError(statusCode, "广告请求失败: " + message)).build());
            }
        });
    }

    private void deliver(AdEvent event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
