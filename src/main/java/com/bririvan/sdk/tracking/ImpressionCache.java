package com.bririvan.sdk.tracking;

import android.content.Context;

import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位的 Impression(按广告位ID缓存)及广告请求的组装
 */
public class ImpressionCache {

    public static final ImpressionCache instance = new ImpressionCache();

    public final Map<String, DMAdsApi.RTBAdsRequest.Impression> impressions = new HashMap<>();

    public static ImpressionCache getInstance() {
        return instance;
    }

    public synchronized DMAdsApi.RTBAdsRequest.Impression getImpression(String codeId) {
        DMAdsApi.RTBAdsRequest.Impression impression = impressions.get(codeId);
        if (impression == null) {
            impression = DMAdsApi.RTBAdsRequest.Impression.newBuilder().setTagId(codeId).build();
            impressions.put(codeId, impression);
        }
        return impression;
    }

    public DMAdsApi.RTBAdsRequest.Impression buildImpression(String codeId, boolean isVertical) {
        return getImpression(codeId).toBuilder().setIsVertical(isVertical).build();
    }

    public DMAdsApi.RTBAdsRequest buildRequest(Context context, DMAdsApi.RTBAdsRequest.Impression impression, String codeId) {
        return DMAdsApi.RTBAdsRequest.newBuilder()
                .setRequestId(ViewUtils.newRequestId())
                .setSdkVersion(SdkHelper.getRequester().getSdkVersion())
                .setDevice(SdkHelper.getDeviceUtils().getDeviceInfo())
                .setApp(SdkHelper.getAppInfo(context))
                .addImp(impression)
                .build();
    }
}
