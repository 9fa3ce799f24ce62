/*
 * Sends tracking events for aggregated ads: win, loss, impression, click and batched per-DSP
 * request and bid records. Each public report method tags or checks its input and hands the work
 * to SdkHelper's work executor. On that thread a UnionSdkTracker protobuf is filled from config
 * store values and device identifiers. It is serialized, encrypted with CryptoUtils and posted as
 * form field tr. buildSdkTracker carries a list of DSP trackers for a whole request, while
 * buildChannelSdkTracker wraps one channel tracker and, for impressions, its bid price.
 */
package com.bririvan.sdk.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.CryptoUtils;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.common.utils.DeviceUtils;
import com.bririvan.sdk.net.RequestCallback;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.HashMap;
import java.util.List;

public class UnionReporter {

    /**
     * A null context or tracker is only logged, with no upload and no exception to the caller.
     */
    public static void reportWin(final Context context, final ChannelAdTracker tracker, final String tag){
        if (context == null || tracker == null){
            Logger.error(tag + "上报失败,参数为空");
            return;
        }
        sendTracker(context, "https://track.sdk.example/union/win", tracker, tag);
    }

    public static void reportLoseWin(final Context context, final ChannelAdTracker tracker, final String tag){
        if (context == null || tracker == null){
            Logger.error(tag + "上报失败,参数为空");
            return;
        }
        sendTracker(context, "https://track.sdk.example/union/lwin", tracker, tag);
    }

    /**
     * Unlike the other report methods, the tag gets its prefix before the null check, and the
     * tracker is built with needBid true so the bid price is sent.
     */
    public static void reportImpression(final Context context, final ChannelAdTracker tracker, final String tag){
        final String unionTag = "聚合SDK->" + tag;
        if (context == null || tracker == null){
            Logger.error(unionTag + "上报失败,参数为空");
            return;
        }
        try {
            SdkHelper.getWorkExecutor().submit(()->{
                postTracker(buildChannelSdkTracker(context, tracker.getTemplateId(), tracker, true, unionTag), "https://track.sdk.example/union/imp", unionTag, null);
            });
        }catch (Throwable throwable){
            Logger.error(unionTag + "请求异常 : " + throwable);
        }
    }

    public static void reportClick(final Context context, final ChannelAdTracker tracker, final String tag){
        if (context == null || tracker == null){
            Logger.error(tag + "上报失败,参数为空");
            return;
        }
        sendTracker(context, "https://track.sdk.example/union/clk", tracker, tag);
    }

    /**
     * The same dspTrackers list is both copied into the protobuf and handed to postTracker, which
     * empties the caller's list after a successful upload.
     */
    public static void reportDspRequest(final Context context, final int templateId, final String url, final String codeId, final List<UnionTracker.UnionDspTracker> dspTrackers, final String tag){
        try {
            final String unionTag = "聚合SDK->" + tag;
            // There is no null check here; a null context fails inside buildSdkTracker, whose
            // catch returns a partly filled tracker.
            SdkHelper.getWorkExecutor().submit(()->{
                postTracker(buildSdkTracker(context, templateId, codeId, dspTrackers, unionTag), url, unionTag, dspTrackers);
            });
        }catch (Throwable throwable){
            Logger.error(tag + "请求异常 : " + throwable);
        }
    }

    /**
     * Shared by win, loss and click reports; needBid false leaves the bid field unset.
     */
    public static void sendTracker(final Context context, final String url, final ChannelAdTracker tracker, final String tag){
        try {
            final String unionTag = "聚合SDK->" + tag;
            SdkHelper.getWorkExecutor().submit(()->{
                UnionTracker.UnionSdkTracker sdkTracker = buildChannelSdkTracker(context, tracker.getTemplateId(), tracker, false, unionTag);
                postTracker(sdkTracker, url, unionTag, null);
            });
        }catch (Throwable throwable){
            Logger.error(tag + "请求异常 : " + throwable);
        }
    }

    /**
     * Every setter runs inside one try, so a failure midway still returns build() with the fields
     * set before it, and nothing is thrown to the caller.
     */
    public static UnionTracker.UnionSdkTracker buildSdkTracker(final Context context, final int templateId, final String codeId, final List<UnionTracker.UnionDspTracker> dspTrackers, final String tag){
        UnionTracker.UnionSdkTracker.Builder sdkTrackerBuilder = UnionTracker.UnionSdkTracker.newBuilder();
        try {
            SdkHelper.getRequester().getSdkVersion();
            sdkTrackerBuilder.setSdkVersion("3.6.1");
            sdkTrackerBuilder.setReqId(ViewUtils.newRequestId());
            sdkTrackerBuilder.setExchangeId(SdkHelper.getConfigStore().getExchangeId());
            sdkTrackerBuilder.setAdZoneId(codeId);
            if (dspTrackers != null)
                sdkTrackerBuilder.addAllUnionDspTracker(dspTrackers);
            sdkTrackerBuilder.setBidMode(UnionTracker.CostMode.CPM);
            sdkTrackerBuilder.setCostMode(UnionTracker.CostMode.CPM);
            // A fresh random group value is drawn for each report, so two reports of the same ad
            // can differ here.
            sdkTrackerBuilder.setDevGroup(ViewUtils.randomInt(100));
            sdkTrackerBuilder.setApplicationId(SdkHelper.getConfigStore().getApplicationId());
            sdkTrackerBuilder.setTemplateId(templateId);
            sdkTrackerBuilder.setImei(DeviceUtils.imei);
            sdkTrackerBuilder.setImeiMd5(DeviceUtils.imeiMd5);
            sdkTrackerBuilder.setOaid(DeviceUtils.oaid);
            sdkTrackerBuilder.setOaidMd5(DeviceUtils.oaidMd5);
            sdkTrackerBuilder.setAndroidId(DeviceUtils.androidId);
            sdkTrackerBuilder.setUserAgent(ViewUtils.getUserAgent(context));
            sdkTrackerBuilder.setClientIp(DeviceUtils.ip);
            sdkTrackerBuilder.setClientIpv6(DeviceUtils.ipv6);
            sdkTrackerBuilder.setPlatform(UnionTracker.Platform.Android);
            sdkTrackerBuilder.setBrand(DeviceUtils.brand);
            sdkTrackerBuilder.setModel(DeviceUtils.model);
            // Needs a non-null context; with a null context everything set above is kept and the
            // remaining fields stay unset.
            sdkTrackerBuilder.setPackageName(context.getPackageName());
        }catch (Throwable throwable){
            Logger.error(tag + "上报异常 : " + throwable);
        }
        return sdkTrackerBuilder.build();
    }

    public static UnionTracker.UnionSdkTracker buildChannelSdkTracker(final Context context, final int templateId, final ChannelAdTracker tracker, final boolean needBid, final String tag){
        UnionTracker.UnionSdkTracker.Builder sdkTrackerBuilder = UnionTracker.UnionSdkTracker.newBuilder();
        try {
            SdkHelper.getRequester().getSdkVersion();
            sdkTrackerBuilder.setSdkVersion("3.6.1");
            sdkTrackerBuilder.setReqId(ViewUtils.newRequestId());
            sdkTrackerBuilder.setExchangeId(SdkHelper.getConfigStore().getExchangeId());
            sdkTrackerBuilder.setAdZoneId(tracker.getDmCodeId());
            // Holds exactly one DSP entry, built from the channel tracker by OpenUtils.
            sdkTrackerBuilder.addUnionDspTracker(OpenUtils.createChannelTracker(tracker, tag));
            sdkTrackerBuilder.setBidMode(UnionTracker.CostMode.CPM);
            sdkTrackerBuilder.setCostMode(UnionTracker.CostMode.CPM);
            // Only impression reports pass needBid true, so only they carry the channel's bid.
            if (needBid)
                sdkTrackerBuilder.setBid(tracker.getBidPrice());
            sdkTrackerBuilder.setDevGroup(ViewUtils.randomInt(100));
            sdkTrackerBuilder.setApplicationId(SdkHelper.getConfigStore().getApplicationId());
            sdkTrackerBuilder.setTemplateId(templateId);
            sdkTrackerBuilder.setImei(DeviceUtils.imei);
            sdkTrackerBuilder.setImeiMd5(DeviceUtils.imeiMd5);
            sdkTrackerBuilder.setOaid(DeviceUtils.oaid);
            sdkTrackerBuilder.setOaidMd5(DeviceUtils.oaidMd5);
            sdkTrackerBuilder.setAndroidId(DeviceUtils.androidId);
            sdkTrackerBuilder.setUserAgent(ViewUtils.getUserAgent(context));
            sdkTrackerBuilder.setClientIp(DeviceUtils.ip);
            sdkTrackerBuilder.setClientIpv6(DeviceUtils.ipv6);
            sdkTrackerBuilder.setPlatform(UnionTracker.Platform.Android);
            sdkTrackerBuilder.setBrand(DeviceUtils.brand);
            sdkTrackerBuilder.setModel(DeviceUtils.model);
            sdkTrackerBuilder.setPackageName(context.getPackageName());
        }catch (Throwable throwable){
            Logger.error(tag + "上报异常 : " + throwable);
        }
        return sdkTrackerBuilder.build();
    }

    /**
     * Serializes the tracker, encrypts the bytes and posts them; an empty encryption result
     * cancels the upload and is logged.
     */
    public static void postTracker(final UnionTracker.UnionSdkTracker sdkTracker, final String url, final String tag, final List<UnionTracker.UnionDspTracker> dspTrackers){
        if (sdkTracker != null){
            byte[] bytes = sdkTracker.toByteArray();
            String base64Str = CryptoUtils.encrypt(bytes, tag);
            Logger.debug(tag + "请求数据 : " + sdkTracker + " \n加密之后 = " + base64Str);
            if (!TextUtils.isEmpty(base64Str)){
                HashMap<String, String> map = new HashMap<>();
                map.put("tr", base64Str);
                SdkHelper.getUploader().post(url, map, new RequestCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        Logger.debug(tag + "上报成功 , req_id = " + sdkTracker.getReqId() + " -> " + new String(bytes));
                        // The message was built before the post, so clearing here empties only the
                        // caller's batch list, not what was sent; on failure the list is kept.
                        if (dspTrackers != null) dspTrackers.clear();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Failures are only logged; there is no retry.
                        Logger.error(tag + "上报失败 : " + s + " , req_id = " + sdkTracker.getReqId());
                    }
                });
            }else{
                Logger.error(tag + "上报取消,加密失败");
            }
        }else{
            Logger.error(tag + "请求失败 : ");
        }
    }
}
