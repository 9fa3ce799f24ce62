/*
 * Builds an ad request from an impression and code ID on the worker executor, posts it as protobuf
 * bytes to an endpoint chosen by run mode, and parses the reply back on the worker executor.
 * Parsing keeps the first ad of each seat in the first info entry and delivers them with that
 * entry's DSP ID through the handler's thread. Every failure path ends in reportError, except an
 * HTTP failure, which is forwarded directly. The callback field is written by requestAd and read
 * by the parse and error paths. Static and instance helpers forward win, loss, impression and
 * click events to UnionReporter.
 */
package com.bririvan.sdk.banner;

import android.content.Context;
import android.os.Handler;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.interaction.UnionReporter;
import com.bririvan.sdk.cache.TrackingStats;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.config.RunMode;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.ImpressionCache;
import com.bririvan.sdk.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AdRequester {

    /**
     * Each requestAd call overwrites this field, so if a second request starts before the first
     * finishes, both results reach the newer callback.
     */
    public AdRequestCallback callback;


    /**
     * The context is stored only when the global requester has none yet, and then it is set on
     * both the requester and the uploader; otherwise the argument is ignored.
     */
    public AdRequester(Context context) {
        if (SdkHelper.getRequester().getContext() == null) {
            Logger.error("=========全局上下文为空,重新设定上下文========");
            SdkHelper.getRequester().setContext(context);
            SdkHelper.getUploader().setContext(context); //全局上下文
        }
    }

    /**
     * 请求广告数据
     *
     * @param impression Impression
     * @param codeId     广告ID
     */
    public void requestAd(Context context, DMAdsApi.RTBAdsRequest.Impression impression, String codeId, AdRequestCallback callback) {
        // The outer catch covers storing the callback and submitting the task, while the inner
        // catch covers building and sending the request on the worker thread; both end in
        // reportError.
        try {
            this.callback = callback;
            SdkHelper.getWorkExecutor().submit(() -> {
                try {
                    TrackingStats.recordRequest(context); //请求数据
                    DMAdsApi.RTBAdsRequest request = ImpressionCache.getInstance().buildRequest(context, impression, codeId);

                    Logger.info(getLogTag() + "请求数据 : " + request.toString());
                    // A DEBUG mode code selects the sandbox endpoint and PRE_RELEASE selects
                    // pre-production; any other code keeps the production default.
                    int modeCode = SdkHelper.getRequester().getModeCode();
                    String realUrl = "https://api.adserver.example/sdk"; //默认线上地址
                    if (modeCode == RunMode.DEBUG.getCode()) { //沙盒地址
                        realUrl = "https://sandbox-api.adserver.example/sdk";
                    } else if (modeCode == RunMode.PRE_RELEASE.getCode()) { //预生产地址
                        realUrl = "https://dev-api.adserver.example/sdk";
                    }

                    SdkHelper.getUploader().post(realUrl, request.toByteArray(), new HttpCallback() {
                        @Override
                        public void onSuccess(byte[] data) {
                            // Parsing is handed back to the worker executor rather than run on the
                            // thread that delivers the HTTP result.
                            SdkHelper.getWorkExecutor().submit(() -> parseResponse(context, data));
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMessage) {
                            // This path skips reportError, so it is not logged here and it runs on
                            // whatever thread the uploader uses.
                            AdRequester.this.callback.onFailed(errorCode, errorMessage);
                        }
                    });
                } catch (Throwable e) {
                    reportError("广告请求异常 : " + e);
                }
            });
        } catch (Throwable e) {
            reportError("请求广告异常 : " + e);
        }
    }

    /**
     * 解析数据
     *
     * @param data byte数据
     */
    public final void parseResponse(Context context, byte[] data) {
        if (data == null) {
            reportError("请求失败，未请求到广告数据");
            return;
        }
        try {
            List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> adList = new ArrayList<>(); //广告列表
            DMAdsApi.RTBAdsResponse response = DMAdsApi.RTBAdsResponse.parseFrom(data); //数据转换
            Logger.debug(getLogTag() + "请求完成：" + response.toString());

            // Only status 0 continues; any other status is treated as no bid and reported as a
            // failure.
            if (response.getStatus() == 0) {
                List<DMAdsApi.RTBAdsResponseInfo> infoList = response.getInfoList(); //info集合
                if (infoList.size() > 0) {

                    TrackingStats.recordResponse(context); //返回结果数据

                    //默认取Info集合中的第一条数据
                    DMAdsApi.RTBAdsResponseInfo responseInfo = infoList.get(0);
                    // Only the first info entry is read, and its DSP ID is what the success
                    // callback receives.
                    if (responseInfo != null) {
                        List<DMAdsApi.RTBAdsResponseInfo.Seat> seatList = responseInfo.getSeatList(); //Seat集合
                        if (seatList.size() > 0) {
                            // Only the first ad of each seat is collected; for seats with ad lists
                            // of sizes 2, 0 and 1, adList ends with two ads, and seat 2 is only
                            // logged.
                            for (int i = 0; i < seatList.size(); i++) {
                                List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> ads = seatList.get(i).getAdList(); //Ad集合
                                if (ads.size() > 0) {
                                    //默认取Ad集合里边的第一条数据
                                    DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad = ads.get(0);
                                    if (ad != null) {
                                        //首条数据下发
                                        adList.add(ad);
                                        //预生产环境，提示素材ID
                                        if (SdkHelper.getRequester().getModeCode() == RunMode.PRE_RELEASE.getCode()) {
                                            // In pre-release mode, each collected ad shows a toast
                                            // with its material ID.
                                            ViewUtils.showToast(context, "素材ID = " + ad.getMaterialId());
                                        }
                                    } else {
                                        Logger.error("Ad广告列表中,第 1 条广告为空");
                                    }
                                } else {
                                    Logger.error("Seat集合中,第 " + (i + 1) + " 条Ad广告集合为空");
                                }
                            }

                            // With no callback, the result is only logged, since reportError would
                            // have no one to notify either.
                            if (callback != null) {
                                if (adList.size() > 0) {
                                    if (getHandler() != null) {
                                        //DspID : Info集合中获取
                                        //广告信息集合 : 当前Ad的集合
                                        Handler handler = getHandler();
                                        // Success is posted to the handler, which is the main
                                        // handler by default, so the callback runs on that thread;
                                        // adList is not changed after this point.
                                        handler.post(() -> {
                                            callback.onSuccess(adList, responseInfo.getDspId());
                                        });
                                    } else {
                                        reportError("Handler获取失败,广告回调失败");
                                    }
                                } else {
                                    reportError("未请求到有效的广告信息，请稍后再试");
                                }
                            } else {
                                Logger.error("广告请求回调Callback为null,无法回调请求结果");
                            }
                        } else {
                            reportError("未请求到有效的广告资源位，请稍后再试");
                        }
                    } else {
                        reportError("请求到的广告数据为空");
                    }
                } else {
                    reportError("未请求到有效的广告，请稍后再试");
                }
            } else {
                reportError("当前不出价，不展示数据");
            }
        } catch (Throwable e) {
            // Protobuf parse errors and any other throwable from the steps above are reported here
            // with their text.
            reportError("数据解析异常：" + e);
        }
    }

    /**
     * 错误上报
     *
     * @param errorMessage 错误信息
     */
    public final void reportError(String errorMessage) {
        // Errors are always logged with the subclass tag, and the callback gets the generic
        // ErrorResult.failed() code on the calling thread, not via the handler.
        Logger.error(getLogTag() + errorMessage);
        if (callback != null) {
            callback.onFailed(ErrorResult.failed(), errorMessage);
        }
    }

    /**
     * Subclasses may override this; returning null makes a successful parse report a failure
     * instead.
     */
    public Handler getHandler() {
        return SdkHelper.getMainHandler();
    }

    public abstract String getLogTag();

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 上报用作: 竞胜上报({@link #reportBidSuccess(Context, ChannelAdTracker, String)})
     *
     * @param tracker Tracker信息
     */
    public void reportBidSuccess(Context context, ChannelAdTracker tracker, String channelName) {
        // The win is reported with a label made of a fixed prefix and the channel name; no
        // instance state is used.
        UnionReporter.reportWin(context, tracker, "星云->" + channelName + "应用层竞价成功->");
    }

    /**
     * 根据渠道上报竞败
     *
     * @param tracker     Tracker数据
     * @param channelName 渠道名称
     */
    public void reportBidFailure(Context context, ChannelAdTracker tracker, String channelName) {
        // The loss is reported with the same kind of channel-labelled prefix as a win.
        UnionReporter.reportLoseWin(context, tracker, "星云->" + channelName + "应用层竞价失败->");
    }

    /**
     * 根据渠道上报曝光
     *
     * @param tracker     Tracker数据
     * @param channelName 渠道名称
     */
    public static void reportExposure(Context context, ChannelAdTracker tracker, String channelName) {
        // This is static, so impressions can be reported without a requester instance.
        UnionReporter.reportImpression(context, tracker, "星云->" + channelName + "曝光事件->");
    }

    /**
     * 根据渠道上报点击
     *
     * @param tracker     Tracker数据
     * @param channelName 渠道名称
     */
    public static void reportClick(Context context, ChannelAdTracker tracker, String channelName) {
        // This is static like reportExposure, and it passes a click label built from the channel
        // name.
        UnionReporter.reportClick(context, tracker, "星云->" + channelName + "点击事件->");
    }
}
