package com.qy.sdk.ad.request;

import android.content.Context;

import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the slots of a placement from the SDK's server: {"groups":[[slot..]..]} (slots loaded
 * together) or {"slots":[slot..]} (one after another); a slot's keys are AdSlot's fields.
 */
public class AdRequestLoader {
    public Context context;
    public String adType;
    public String posId;
    public int page;
    public int pageSize;
    public int sourceType;
    public int channelType;
    public AdLoadListener listener;

    public AdRequestLoader(Context context, String adType, String posId, int page, AdLoadListener listener) {
        this(context, adType, posId, page, 0, listener);
    }

    public AdRequestLoader(Context context, String adType, String posId, int page, int pageSize, AdLoadListener listener) {
        this.context = context;
        this.adType = adType;
        this.posId = posId;
        this.page = page;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void load() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", QYAdUtils.appId);
            body.put("pos_id", posId);
            body.put("ad_type", adType);
            body.put("page", page);
            body.put("page_size", pageSize);
            body.put("source_type", sourceType);
            body.put("channel_type", channelType);
        } catch (Exception ignored) {
        }
        new HttpClient().post(QYAdUtils.serverUrl + "/sdk/slots", body.toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.optJSONArray("groups");
                    if (groups != null && groups.length() > 0) {
                        List<List<AdSlot>> result = new ArrayList<>();
                        for (int i = 0; i < groups.length(); i++) {
                            result.add(slots(groups.optJSONArray(i)));
                        }
                        listener.onSlotGroupsLoaded(result);
                        return;
                    }
                    List<AdSlot> slots = slots(json.optJSONArray("slots"));
                    if (!slots.isEmpty()) {
                        listener.onSlotsLoaded(slots);
                        return;
                    }
                } catch (Exception ignored) {
                }
                listener.onFailed(new AdError(50005, "广告位配置为空"));
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String message) {
                listener.onFailed(new AdError(statusCode, "广告位配置请求失败: " + message));
            }
        });
    }

    private List<AdSlot> slots(JSONArray array) {
        List<AdSlot> slots = new ArrayList<>();
        if (array == null) return slots;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                AdSlot slot = AdSlot.fromJson(obj);
                if (slot.posId.isEmpty()) slot.posId = posId;
                slots.add(slot);
            }
        }
        return slots;
    }
}
