/*
 * Sends periodic heartbeat requests that carry device and app data, pending adapter ids, optional
 * log entries and per-period ad statistics. startHeartbeat turns the stored TrackingStats counters
 * into eventStats and schedules doSendHeartbeat on the shared scheduled executor. restartHeartbeat
 * rebuilds that schedule, and sendHeartbeat runs a one-off heartbeat on the work executor.
 * eventStats and adapterIds are instance fields read by every send, while context and needRestart
 * are static.
 */
package com.bririvan.sdk.sync;

import android.content.Context;

import com.bririvan.sdk.cache.LogReporter;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.TrackingStats;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.DMLog;
import com.bririvan.sdk.common.proto.Heartbeat;
import com.bririvan.sdk.common.proto.Stats;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.config.SdkConfig;
import com.bririvan.sdk.net.HttpCallback;
import com.bririvan.sdk.net.RequestListener;
import com.bririvan.sdk.storage.UnionPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeartbeatManager {

    public static Context context;
    /**
     * Set after the first scheduled heartbeat and never cleared here, so restartHeartbeat acts
     * only once heartbeating has started.
     */
    public static boolean needRestart;
    /**
     * Ids collect here until the next heartbeat copies them into its request and clears the list.
     * The list is null until the first addAdapter call.
     */
    public List<Integer> adapterIds;

    /**
     * Attached to every heartbeat until one gets an OK reply, then reset to null. In this code it
     * is computed only in startHeartbeat.
     */
    public Stats.EventStats eventStats = null;

    public static HeartbeatManager getInstance() {
        return HeartbeatHolder.getInstance();
    }

    public HeartbeatManager() {

    }

    public void setContext(Context context) {
        HeartbeatManager.context = context;
    }

    public synchronized void addAdapter(int adapterId) {
        if (adapterIds == null) {
            adapterIds = new ArrayList<>();
        }
        adapterIds.add(adapterId);
    }

    public void startHeartbeat() {
        try {
            // Stats are built before scheduling, so the first run already carries them; that run
            // has zero initial delay.
            buildEventStats(context);
            SdkHelper.getScheduledExecutor().scheduleAtFixedRate(() -> {
                doSendHeartbeat(null, null);
                // Runs after each tick, so needRestart becomes true right after the first
                // heartbeat.
                HeartbeatManager.needRestart = true;
            }, 0, SdkConfig.HEART_BEAT_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger.error("心跳服务器启动异常 : " + e);
        }
    }

    /**
     * 应用切回前台时, 重新启动定时任务
     */
    public void restartHeartbeat() {
        try {
            if (needRestart) {
                // shutdownNow stops every task on the shared scheduled executor, not only
                // heartbeats, and nulls the field so getScheduledExecutor builds a fresh pool. The
                // new task waits one full interval before its first run and does not rebuild the
                // stats.
                SdkHelper.shutdownScheduledExecutor();
                Logger.info("===应用切到前台,重启星云心跳定时任务===");
                SdkHelper.getScheduledExecutor().scheduleAtFixedRate(() -> doSendHeartbeat(null, null), SdkConfig.HEART_BEAT_INTERVAL, SdkConfig.HEART_BEAT_INTERVAL, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            Logger.error("心跳定时任务重启异常 : " + e);
        }
    }

    public void sendHeartbeat(List<DMLog.LogInfo> logInfos, RequestListener callback) {
        // Runs on the work executor so the caller does not block. The list and callback are
        // captured as given.
        SdkHelper.getWorkExecutor().submit(() -> doSendHeartbeat(logInfos, callback));
    }

    public final void doSendHeartbeat(List<DMLog.LogInfo> logInfos, RequestListener callback) {

        // Falls back to the config-package ConfigManager's context and keeps it in the static
        // field for later runs. This first log shows whether that fallback also came back null.
        if (context == null) {
            context = SdkHelper.getRequester().getAppContext();
            Logger.error("发送心跳失败,Context为空: " + (context == null));
        }

        if (context == null) {
            Logger.error("发送心跳失败,Context为空");
            return;
        }

        try {
            Long curTime = System.currentTimeMillis();
            String curTimeStr = ViewUtils.formatTime(curTime);
            String requestId = ViewUtils.newRequestId();

            Heartbeat.HeartbeatRequest.Builder heartbeatRequestBuilder = Heartbeat.HeartbeatRequest.newBuilder();
            heartbeatRequestBuilder.setSdkVersion(SdkHelper.getRequester().getSdkVersion());
            heartbeatRequestBuilder.setIsDebug(SdkHelper.getRequester().isEnabled());
            heartbeatRequestBuilder.setBootUid(UnionPreferences.getBootUid(context));
            heartbeatRequestBuilder.setRequestId(requestId);
            heartbeatRequestBuilder.setDevice(SdkHelper.getDeviceUtils().getDeviceInfo());
            heartbeatRequestBuilder.setApp(SdkHelper.getAppInfo(context));
            heartbeatRequestBuilder.setConfigEffectiveInfo(SdkHelper.getConfigEffectiveInfo(context));
            if (logInfos != null) {
                heartbeatRequestBuilder.addAllLogInfo(logInfos);
            }

            if (eventStats != null) {
                heartbeatRequestBuilder.setEventStats(eventStats);
            }

            heartbeatRequestBuilder.setRequestTime(curTimeStr);
            heartbeatRequestBuilder.setRequestTimeTs(curTime);

            // The list is cleared right after copying and before the post, so these ids go out in
            // this request only, whatever its outcome.
            if (adapterIds != null && adapterIds.size() > 0) {
                heartbeatRequestBuilder.addAllAdapters(adapterIds);
                adapterIds.clear();
            }

            Logger.debug("心跳请求数据 : " + heartbeatRequestBuilder);
            Heartbeat.HeartbeatRequest heartbeatRequest = heartbeatRequestBuilder.build();
            SdkHelper.getUploader().post("https://sdk-api.example/heartbeat", heartbeatRequest.toByteArray(), new HttpCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        Heartbeat.HeartbeatResponse response = Heartbeat.HeartbeatResponse.parseFrom(bytes);
                        Logger.debug("心跳请求成功 : " + response);
                        // callback must be a LogReporter.ReportCallback. Any other RequestListener
                        // raises ClassCastException, which the catch below logs, and eventStats is
                        // then not reset.
                        if (response.getCode() == Status.StatusCode.OK) {

                            // 心跳请求成功回调
                            if (callback != null) {
                                ((LogReporter.ReportCallback) callback).onSuccess();
                            }

                            // Only an OK reply drops the stats, so after a failed or non-OK
                            // heartbeat the next one resends the same numbers.
                            if (eventStats != null) {
                                eventStats = null;
                            }
                        } else {
                            Logger.error("心跳请求失败,msg : " + response.getMsg());
                        }
                    } catch (Throwable e) {
                        Logger.error("心跳数据解析异常 : " + e);
                    }
                }

                @Override
                public void onFailed(int httpCode, String failedMessage) {
                    Logger.error("心跳请求失败:" + httpCode + ", msg : " + failedMessage);
                }
            });
        } catch (Throwable e) {
            Logger.error("心跳上报异常 : " + e);
        }

    }

    public final void buildEventStats(Context context) {

        // Counters are read as doubles so the rate divisions below are not integer divisions. With
        // no requests the method returns before building or clearing anything, leaving eventStats
        // as it was.
        double requestTotal = TrackingStats.getRequestCount(context);
        if (requestTotal <= 0) {
            Logger.error("广告请求总数为0,不进行数据统计");
            return;
        }
        double successTotal = TrackingStats.getSuccessCount(context);
        double clickTotal = TrackingStats.getClickCount(context);
        double impressionTotal = TrackingStats.getImpressionCount(context);
        long impressionLagTotal = TrackingStats.getImpressionLagTime(context);

        int requestSuccessRate = 0;
        int clickRate = 0;
        int impressionRate = 0;
        int impressionLagAvg = 0;

        // Rates are per 10,000 and all stay 0 unless there was at least one impression. Example:
        // 200 requests, 150 successes, 120 impressions and 6 clicks give a success rate of 7500,
        // an impression rate of 8000 and a click rate of 500.
        if (impressionTotal > 0) {
            if (successTotal > 0) {
                // 曝光率
                impressionRate = (int) (impressionTotal / successTotal * 10000);
                // 本地请求成功率
                requestSuccessRate = (int) (successTotal / requestTotal * 10000);
            }

            if (clickTotal > 0) {
                // 点击率
                clickRate = (int) (clickTotal / impressionTotal * 10000);
            }

            // The per-impression lag is divided by 1000 and truncated: a total of 360000 over 120
            // impressions gives 3000, then 3.
            if (impressionLagTotal > 0) {
                // 曝光平均延迟时间
                impressionLagAvg = (int) (impressionLagTotal / impressionTotal / 1000);
            }
        }

        Stats.EventStats.Builder eventStatsBuilder = Stats.EventStats.newBuilder();
        // The cast truncates, and a count above Integer.MAX_VALUE is clamped to that value.
        eventStatsBuilder.setRequestTimes((int) requestTotal);
        eventStatsBuilder.setBiddingRate(requestSuccessRate);
        eventStatsBuilder.setImpRate(impressionRate);
        eventStatsBuilder.setClickRate(clickRate);
        eventStatsBuilder.setImpLagAvg(impressionLagAvg);

        // The counters are cleared after this snapshot, so each period starts from zero and the
        // numbers survive only in eventStats.
        eventStats = eventStatsBuilder.build();

        Logger.info("上周期广告指标情况: "
                + "\n广告请求总次数: " + requestTotal
                + "\n请求成功次数: " + successTotal
                + "\n点击次数: " + clickTotal
                + "\n曝光次数: " + impressionTotal
                + "\n曝光总延迟时间: " + impressionLagTotal + " ms"
                + "\n\n万次请求成功率: " + requestSuccessRate
                + "\n万次曝光率: " + impressionRate
                + "\n万次点击率: " + clickRate
                + "\n曝光平均延迟时间: " + impressionLagAvg + " m");

        // 重置本次统计数据
        TrackingStats.clear(context);
    }

    /**
     * 单例模式
     */
    public static class HeartbeatHolder {
        /**
         * addAdapter and every send use this one shared object, so they all see the same
         * adapterIds and eventStats.
         */
        public final static HeartbeatManager instance = new HeartbeatManager();

        public static HeartbeatManager getInstance() {
            return instance;
        }
    }

}
