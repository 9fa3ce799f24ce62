/*
 * Sends ad tracking beacons for impressions, clicks, deeplink results, bid win and loss notices,
 * dislikes, download, install and video progress events. Each reporter reads tracking URLs from
 * the ad response object or from the caller, replaces macro placeholders in each URL with runtime
 * values such as the encrypted price, touch coordinates, flags and timestamps, and passes every
 * finished URL to the shared HTTP client from SdkHelper. The callbacks on those requests only log
 * the outcome. Most list-driven reporters read the list on the calling thread and then loop over
 * it in a task on SdkHelper's executor. reportBidding, reportInstallComplete and isVideoStreamable
 * do their work on the calling thread instead. Impression and click reporting also update
 * TrackingStats counters.
 */
package com.bririvan.sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.cache.CryptoUtils;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.TrackingStats;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.DMAdsApi.RTBAdsResponseInfo;
import com.bririvan.sdk.common.proto.DMAdsApi.RTBAdsResponseInfo.Seat.Ad.EventTrack;
import com.bririvan.sdk.d.AppInstallReceiver;
import com.bririvan.sdk.net.HttpCallback;
import com.bririvan.sdk.sync.SdkHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * <p>
 * 广告事件上报功能<br>
 * </p>
 */
public class AdTrackingReporter {

    /**
     * 广告曝光事件上报
     *
     * @param loadStartTime 广告加载起始时间
     * @param ad            广告对象信息
     */
    public static void reportImpression(final Context mContext, final long loadStartTime, final RTBAdsResponseInfo.Seat.Ad ad, final String logTag) {
        // The try covers recording the stats and submitting the task, so a failure in either is
        // logged and never reaches the caller.
        try {
            // The delay is the time between the start of loading and this call. It stays 0 when
            // loadStartTime is 0 or negative. For example, a load that started at 1000 ms and is
            // reported at 1350 ms gives 350 ms.
            long delayMs = 0;
            if (loadStartTime > 0) {
                delayMs = System.currentTimeMillis() - loadStartTime;
            }
            Logger.debug(logTag + "广告曝光延迟: " + delayMs + "ms");
            // The counters are recorded before the ad is checked, so an impression with a null ad
            // is still counted even though nothing is sent.
            TrackingStats.recordImpression(mContext);
            TrackingStats.recordImpressionDelay(mContext, delayMs);
            if (ad != null) {
                // 获取上报链接的列表
                final List<String> urlList = ad.getImpressionTrackingUrlList();
                // An empty URL list logs an error and submits no task.
                if (urlList.size() > 0) {
                    // The URLs are sent in a background task, so this method returns before any
                    // request is made. The task captures the final urlList and ad.
                    SdkHelper.getExecutor().submit(() -> {
                        try {
                            for (int i = 0; i < urlList.size(); i++) {
                                String url = urlList.get(i);
                                if (!TextUtils.isEmpty(url)) {
                                    // Every {PRICE} occurrence becomes the encrypted decimal text
                                    // of the bid price. Encryption runs again for each URL. A URL
                                    // without the macro is sent unchanged.
                                    url = url.replace("{PRICE}", CryptoUtils.encrypt("" + ad.getBidPrice()));
                                    // Each URL gets its own request and callback. A failed request
                                    // only logs, so the loop goes on to the next URL.
                                    SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                        @Override
                                        public void onSuccess(byte[] bytes) {
                                            Logger.info(logTag + "广告曝光事件上报成功 : " + new String(bytes));
                                        }

                                        @Override
                                        public void onFailed(int i, String msg) {
                                            Logger.error(logTag + "广告曝光事件上报失败 : " + msg);
                                        }
                                    });
                                } else {
                                    // The index in this message is zero-based, so the first URL is
                                    // reported as 0.
                                    Logger.error(logTag + "广告曝光事件上报时,第" + i + "条url链接为空,取消上报");
                                }
                            }
                        } catch (Throwable e) {
                            // An exception thrown inside the loop ends it here, and the URLs after
                            // the failing one are not sent.
                            Logger.error(logTag + "广告曝光事件循环上报时异常: " + e);
                        }
                    });
                } else {
                    Logger.error(logTag + "广告曝光事件的链接为空,无需上报");
                }
            }
        } catch (Throwable e) {
            Logger.error(logTag + "广告曝光事件上报异常: " + e);
        }
    }

    /**
     * 广告点击事件上报(mctr参数为1)
     *
     * @param mContext  Context
     * @param ad        广告对象信息
     * @param adTouchInfo 保存广告点击信息
     * @param logTag    打印log的标签
     */
    public static void reportClick(final Context mContext, final RTBAdsResponseInfo.Seat.Ad ad, final AdActionInfo adTouchInfo, final String logTag) {
        // Fills __MCTR__ with 1. Otherwise this behaves like reportClickWithFlag.
        reportClickWithFlag(mContext, ad, adTouchInfo, logTag, 1);
    }

    /**
     * 广告点击事件上报(mctr参数为0)
     *
     * @param mContext  Context
     * @param ad        广告对象信息
     * @param adTouchInfo 保存广告点击信息
     * @param logTag    打印log的标签
     */
    public static void reportClickUnflagged(final Context mContext, final RTBAdsResponseInfo.Seat.Ad ad, final AdActionInfo adTouchInfo, final String logTag) {
        // Fills __MCTR__ with 0. Otherwise this behaves like reportClickWithFlag.
        reportClickWithFlag(mContext, ad, adTouchInfo, logTag, 0);
    }

    /**
     * 广告点击事件上报(携带mctr参数)
     *
     * @param mContext  Context
     * @param ad        广告对象信息
     * @param adTouchInfo 保存广告点击信息
     * @param logTag    打印log的标签
     */
    public static void reportClickWithFlag(final Context mContext, final RTBAdsResponseInfo.Seat.Ad ad, final AdActionInfo adTouchInfo, final String logTag, final int flag) {
        try {
            // A click is counted even when ad or adTouchInfo is null. Both must be non-null before
            // any URL is sent.
            TrackingStats.recordClick(mContext);
            if (ad != null && adTouchInfo != null) {
                // 获取上报链接的列表
                final List<String> urlList = ad.getClickTrackingUrlList();
                // An empty click URL list logs an error and submits no task.
                if (urlList.size() > 0) {
                    SdkHelper.getExecutor().submit(() -> {
                        try {
                            for (int i = 0; i < urlList.size(); i++) {
                                String url = urlList.get(i);
                                if (!TextUtils.isEmpty(url)) {
                                    // 将宏相应替换为具体的值
                                    url = url.replace("{DOWN_X}", adTouchInfo.getDownX());
                                    url = url.replace("{DOWN_Y}", adTouchInfo.getDownY());
                                    url = url.replace("{UP_X}", adTouchInfo.getUpX());
                                    url = url.replace("{UP_Y}", adTouchInfo.getUpY());
                                    url = url.replace("{WIDTH}", adTouchInfo.getWidth());
                                    url = url.replace("{HEIGHT}", adTouchInfo.getHeight());
                                    // The {R_...} macros hold the relative touch positions,
                                    // separate from the absolute {DOWN_X}-style values above.
                                    url = url.replace("{R_DOWN_X}", adTouchInfo.getRelativeDownX());
                                    url = url.replace("{R_DOWN_Y}", adTouchInfo.getRelativeDownY());
                                    url = url.replace("{R_UP_X}", adTouchInfo.getRelativeUpX());
                                    url = url.replace("{R_UP_Y}", adTouchInfo.getRelativeUpY());
                                    url = url.replace("{SLD}", adTouchInfo.getSld());
                                    // This macro uses the double-underscore form rather than
                                    // braces. The int flag becomes its decimal text, for example
                                    // "1" from reportClick.
                                    url = url.replace("__MCTR__", "" + flag);
                                    SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                        @Override
                                        public void onSuccess(byte[] bytes) {
                                            Logger.info(logTag + "广告点击事件上报成功 : " + new String(bytes));
                                        }

                                        @Override
                                        public void onFailed(int i, String msg) {
                                            Logger.error(logTag + "广告点击事件上报失败 : " + msg);
                                        }
                                    });
                                } else {
                                    Logger.error(logTag + "广告点击事件上报时,第" + i + "条url链接为空,取消上报");
                                }
                            }
                        } catch (Throwable e) {
                            // A failure here skips every click URL after the one being built.
                            Logger.error(logTag + "广告点击事件循环上报时异常: " + e);
                        }
                    });
                } else {
                    Logger.error(logTag + "广告点击事件的链接为空,无需上报");
                }
            }
        } catch (Throwable e) {
            Logger.error(logTag + "广告点击事件上报异常: " + e);
        }
    }

    /**
     * Deeplink事件上报
     *
     * @param ad 广告对象信息
     */
    public static void reportDeeplink(final RTBAdsResponseInfo.Seat.Ad ad) {
        // Sends result 0 with an empty reason and no open-app timestamp. That takes the branch
        // that sends every non-empty deeplink URL.
        reportDeeplinkResult(ad, 0, "", 0);
    }

    /**
     * Deeplink事件上报
     *
     * @param ad 广告对象信息
     */
    public static void reportDeeplinkWithReason(final RTBAdsResponseInfo.Seat.Ad ad, String errorReason) {
        // Sends result 1 with the given reason. The reason must be non-null because it is passed
        // straight to String.replace.
        reportDeeplinkResult(ad, 1, errorReason, 0);
    }

    /**
     * Deeplink事件上报
     *
     * @param ad        广告对象信息
     * @param DP_RESULT Deeplink跳转结果
     */
    public static void reportDeeplinkResult(final RTBAdsResponseInfo.Seat.Ad ad, final int DP_RESULT, final String DP_REASON, final long openAppTs) {
        // A null ad does nothing and logs nothing.
        if (ad != null) {
            // This try covers only reading the list and submitting the task. The loop inside the
            // task runs later and has no try of its own.
            try {
                // 获取上报链接的列表
                List<String> dpUrlList = ad.getDpTrackingUrlList();
                if (dpUrlList.size() > 0) {
                    SdkHelper.getExecutor().submit(() -> {
                        for (int i = 0; i < dpUrlList.size(); i++) {
                            String dpUrl = dpUrlList.get(i);
                            if (!TextUtils.isEmpty(dpUrl)) {
                                // 将宏相应替换为具体的值
                                String resultUrl = dpUrl.replace("{DP_RESULT}", "" + DP_RESULT);
                                resultUrl = resultUrl.replace("{DP_REASON}", DP_REASON);
                                // A positive openAppTs sends only the URLs whose text contains the
                                // adx-track host and fills {__OPEN_APP_TS__} with the timestamp.
                                // Other URLs are skipped without a log. When openAppTs is 0 or
                                // less, every URL is sent and {__OPEN_APP_TS__} is left in place.
                                // For example, openAppTs 1700 sends only the matching URL, with
                                // its macro replaced by "1700".
                                if (openAppTs > 0) {
                                    // The host test runs on the URL as given, before substitution.
                                    // The macros replaced above do not contain the host text, so
                                    // the result is the same as testing the substituted URL.
                                    if (dpUrl.contains("adx-track.adkit.example")) {
                                        resultUrl = resultUrl.replace("{__OPEN_APP_TS__}", "" + openAppTs);
                                        SdkHelper.getHttpClient().request(resultUrl, new HttpCallback() {
                                            @Override
                                            public void onSuccess(byte[] bytes) {
                                                Logger.info("AdKit->Deeplink事件上报切后台时间成功 : " + new String(bytes));
                                            }

                                            @Override
                                            public void onFailed(int i, String msg) {
                                                Logger.error("AdKit->Deeplink事件上报切后台时间失败 : " + msg);
                                            }
                                        });
                                    }
                                } else {
                                    // This is the plain deeplink result report, used whenever no
                                    // open-app timestamp is supplied.
                                    SdkHelper.getHttpClient().request(resultUrl, new HttpCallback() {
                                        @Override
                                        public void onSuccess(byte[] bytes) {
                                            Logger.info("AdKit->Deeplink点击事件上报成功 : " + new String(bytes));
                                        }

                                        @Override
                                        public void onFailed(int i, String msg) {
                                            Logger.error("AdKit->Deeplink点击事件上报失败 : " + msg);
                                        }
                                    });
                                }
                            } else {
                                Logger.error("AdKit->Deeplink事件上报时,第" + i + "条url链接为空,取消上报");
                            }
                        }
                    });
                } else {
                    Logger.error("AdKit->Deeplink事件上报的链接为空,无需上报");
                }
            } catch (Throwable e) {
                Logger.error("AdKit->Deeplink点击事件上报异常: " + e);
            }
        }
    }

    /**
     * 竞价成功事件上报
     *
     * @param winNoticeUrls 竞价成功竞价结果通知链接
     * @param price         竞价价格
     */
    public static void reportBiddingWinUrls(final List<String> winNoticeUrls, final long price, final String logTag) {
        // A null or empty list only logs an error.
        if (winNoticeUrls != null && winNoticeUrls.size() > 0) {
            // One task sends the notices one after another through reportBiddingUrl, with isSucc
            // true and no error code. Any {ERROR_CODE} macro in a win URL is therefore left
            // unreplaced.
            SdkHelper.getExecutor().submit(() -> {
                for (int i = 0; i < winNoticeUrls.size(); i++) {
                    reportBiddingUrl(winNoticeUrls.get(i), price, true, null, logTag);
                }
            });
        } else {
            Logger.error(logTag + "竞价成功事件上报的链接为空,无需上报");
        }
    }

    /**
     * 竞价失败事件上报
     *
     * @param lossNoticeUrl 竞价失败竞价结果通知链接
     * @param price         竞价失败价格
     * @param errorCode     竞价失败原因
     */
    public static void reportBidding(final String lossNoticeUrl, final long price, final DMAdBiddingCode errorCode, final String logTag) {
        // Unlike the win variant, this runs on the calling thread with a single URL and does not
        // go through the executor.
        reportBiddingUrl(lossNoticeUrl, price, false, errorCode, logTag);
    }

    /**
     * 竞价事件上报
     *
     * @param url       竞价竞价结果通知链接
     * @param price     竞价价格
     * @param isSucc    true:竞价成功 false:竞价失败
     * @param errorCode 竞价失败原因, 可为null
     */
    public static void reportBiddingUrl(final String url, final long price, final boolean isSucc, final DMAdBiddingCode errorCode, final String logTag) {
        // The prefix is picked once from isSucc, and both callbacks capture it for their messages.
        final String log = logTag + (isSucc ? "竞价成功事件->" : "竞价失败事件->");
        try {
            if (!TextUtils.isEmpty(url)) {
                // {PRICE} is filled with the encrypted decimal text of the price for both wins and
                // losses, even though the variable is named for wins.
                String winNoticeUrlFinal = url.replace("{PRICE}", CryptoUtils.encrypt("" + price));
                // With a null errorCode the {ERROR_CODE} macro stays in the URL as is. Otherwise
                // it becomes the code's numeric value.
                if (errorCode != null) {
                    winNoticeUrlFinal = winNoticeUrlFinal.replace("{ERROR_CODE}", "" + errorCode.getCode());
                }
                SdkHelper.getHttpClient().request(winNoticeUrlFinal, new HttpCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        Logger.info(log + "上报成功 : " + new String(bytes));
                    }

                    @Override
                    public void onFailed(int i, String msg) {
                        Logger.error(log + "上报失败 : " + msg);
                    }
                });
            } else {
                Logger.error(log + "上报时,url链接为空,取消上报");
            }
        } catch (Throwable e) {
            // This message uses the bare logTag, without the win or loss prefix.
            Logger.error(logTag + "上报异常: " + e);
        }
    }

    /**
     * 用户选择不喜欢时的跟踪汇报
     *
     * @param ad            广告对象信息
     * @param optSelectType 用户选择的不喜欢 action值
     * @param logTag        打印log的标签
     */
    public static void reportDislike(final RTBAdsResponseInfo.Seat.Ad ad, final int optSelectType, final String logTag) {
        // A null ad does nothing and logs nothing.
        if (ad != null) {
            try {
                // 获取上报链接的列表
                final List<EventTrack> eventTracks = ad.getEventTrackList();
                // An empty event-track list logs an error and submits no task.
                if (eventTracks.size() > 0) {
                    SdkHelper.getExecutor().submit(() -> {
                        try {
                            for (int i = 0; i < eventTracks.size(); i++) {
                                EventTrack eventTrack = eventTracks.get(i);
                                // 类型100为Dislike事件
                                if (eventTrack != null && eventTrack.getType() == 100) {
                                    List<String> urlList = eventTrack.getUrlList();
                                    if (urlList.size() > 0) {
                                        for (int j = 0; j < urlList.size(); j++) {
                                            String url = urlList.get(j);
                                            if (!TextUtils.isEmpty(url)) {
                                                // __OPERATE_TYPE__ becomes the decimal text of the
                                                // user's choice, for example "2" when optSelectType
                                                // is 2.
                                                url = url.replace("__OPERATE_TYPE__", "" + optSelectType);
                                                SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(byte[] bytes) {
                                                        Logger.info(logTag + "Dislike行为上报成功 : " + new String(bytes));
                                                    }

                                                    @Override
                                                    public void onFailed(int i, String msg) {
                                                        Logger.error(logTag + "Dislike行为上报失败 : " + msg);
                                                    }
                                                });
                                            } else {
                                                Logger.error(logTag + "Dislike行为上报时,第" + j + "条url链接为空,取消上报");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // An exception ends the whole scan, including tracks that come after
                            // the one being processed.
                            Logger.error(logTag + "Dislike行为循环上报时异常: " + e);
                        }
                    });
                } else {
                    Logger.error(logTag + "Dislike行为上报失败,EventTrack为空");
                }
            } catch (Throwable e) {
                Logger.error(logTag + "Dislike行为上报异常: " + e);
            }
        }
    }

    /**
     * 上报事件
     *
     * @param ad        广告对象信息
     * @param eventType 事件类型
     */
    public static void reportEventTrack(final RTBAdsResponseInfo.Seat.Ad ad, final int eventType) {
        if (ad != null) {
            String eventType_ = "";
            // Only types 4 and 5 get a label. Any other type still sends its matching URLs, but
            // with an empty label in the log.
            if (eventType == 4) {
                eventType_ = "开始下载->";
            } else if (eventType == 5) {
                eventType_ = "下载完成->";
            }
            try {
                // 获取上报链接的列表
                final List<EventTrack> eventTracks = ad.getEventTrackList();
                if (eventTracks.size() > 0) {
                    // eventType_ is reassigned above, so it is not effectively final. The lambda
                    // and callbacks need this final copy to use it.
                    String tag = eventType_;
                    SdkHelper.getExecutor().submit(() -> {
                        try {
                            for (int i = 0; i < eventTracks.size(); i++) {
                                EventTrack eventTrack = eventTracks.get(i);
                                // Every track whose type equals eventType is sent. These URLs are
                                // sent without any macro substitution.
                                if (eventTrack != null && eventTrack.getType() == eventType) {
                                    List<String> urlList = eventTrack.getUrlList();
                                    if (urlList.size() > 0) {
                                        for (int j = 0; j < urlList.size(); j++) {
                                            String url = urlList.get(j);
                                            if (!TextUtils.isEmpty(url)) {
                                                SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(byte[] bytes) {
                                                        Logger.info("AdKit->" + tag + "上报成功 : " + new String(bytes));
                                                    }

                                                    @Override
                                                    public void onFailed(int i, String msg) {
                                                        Logger.error("AdKit->" + tag + "上报失败 : " + msg);
                                                    }
                                                });
                                            } else {
                                                Logger.error("AdKit->" + tag + "上报时,第" + j + "条url链接为空,取消上报");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Unlike the messages inside the loop, this one has no "AdKit->"
                            // prefix.
                            Logger.error(tag + "循环上报时异常: " + e);
                        }
                    });
                } else {
                    Logger.error(eventType_ + "上报失败,EventTrack为空");
                }
            } catch (Throwable e) {
                Logger.error(eventType_ + "上报异常: " + e);
            }
        }
    }

    /**
     * 安装完成事件
     *
     * @param mContext Context
     * @param ad       广告对象信息
     */
    public static void reportInstallComplete(final Context mContext, final RTBAdsResponseInfo.Seat.Ad ad) {
        // Both context and ad must be non-null, or the call does nothing.
        if (mContext != null && ad != null) {
            try {
                // 获取上报链接的列表
                final List<EventTrack> eventTracks = ad.getEventTrackList();
                if (eventTracks.size() > 0) {
                    // The scan runs on the calling thread with no executor.
                    for (int i = 0; i < eventTracks.size(); i++) {
                        EventTrack eventTrack = eventTracks.get(i);
                        // 类型6为安装完成事件
                        if (eventTrack != null && eventTrack.getType() == 6) {
                            List<String> urlList = eventTrack.getUrlList();
                            if (urlList.size() > 0) {
                                // The matching URLs are handed to a new AppInstallReceiver
                                // together with the context and ad. This method keeps no reference
                                // to it.
                                new AppInstallReceiver(mContext, ad, urlList);
                            }
                            break;
                        }
                    }
                } else {
                    Logger.error("AdKit->安装完成->上报失败,EventTrack为空");
                }
            } catch (Throwable e) {
                Logger.error("安装完成->上报异常: " + e);
            }
        }
    }

    /**
     * 安装完成事件
     */
    public static void reportInstallCompleteUrls(final List<String> urls) {
        // A null or empty list returns without logging.
        if (urls != null && urls.size() > 0) {
            SdkHelper.getExecutor().submit(() -> {
                try {
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        // These URLs are sent exactly as given, with no macro substitution.
                        if (!TextUtils.isEmpty(url)) {
                            SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    Logger.info("AdKit->安装完成->上报成功 : " + new String(bytes));
                                }

                                @Override
                                public void onFailed(int i, String msg) {
                                    Logger.error("AdKit->安装完成->上报失败 : " + msg);
                                }
                            });
                        } else {
                            Logger.error("AdKit->安装完成->上报时,第" + i + "条url链接为空,取消上报");
                        }
                    }
                } catch (Throwable e) {
                    Logger.error("AdKit->安装完成->上报异常: " + e);
                }
            });
        }
    }

    /**
     * 检查给定的URL是否支持在线播放。创建URL连接，发送HEAD请求，然后检查响应头信息
     *
     * @param url 视频地址
     * @return true:支持播放  false:不支持播放
     */
    public static boolean isVideoStreamable(String url, String logTag) {
        // False is the result unless every header check below passes, and also after any
        // exception.
        boolean isStreamable = false; // 默认情况下不支持
        HttpURLConnection connection = null;
        try {
            // 打开URL的连接
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // Connect and read each time out after 10 seconds, so this blocking call can hold the
            // calling thread for up to about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // 设置请求方法为HEAD
            connection.setRequestMethod("HEAD");
            // A HEAD request fetches only the response headers and not the video body.
            connection.connect();
            // 检查响应头中的Content-Type字段
            String contentType = connection.getHeaderField("Content-Type");
            // The type passes when it starts with "video/" or exactly equals the HLS playlist
            // type. For example, "video/mp4" passes, while "application/vnd.apple.mpegurl;
            // charset=utf-8" fails the exact comparison.
            Logger.info(logTag + "检查视频广告是否支持在线播放,contentType = " + contentType);
            // 检查Content-Type是否指示这是一个视频文件
            if (!TextUtils.isEmpty(contentType) && (contentType.startsWith("video/") || contentType.equals("application/vnd.apple.mpegurl"))) {
                // 检查服务器是否支持范围请求
                String acceptRanges = connection.getHeaderField("Accept-Ranges");
                // 如果支持范围请求，可以认为这是可流传输的
                if (!TextUtils.isEmpty(acceptRanges)) {
                    // Accept-Ranges must be exactly "bytes". A missing header, "none" or any other
                    // value leaves the result false.
                    if ("bytes".equals(acceptRanges)) {
                        isStreamable = true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(logTag + "检查视频广告是否支持在线播放出现异常 : " + e);
        } finally {
            // The connection is released whether the checks succeed or throw. It stays null only
            // if opening the connection itself failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return isStreamable;
    }

    /**
     * 视频广告的播放时长到达某个时间点进度回传
     *
     * @param ad       广告对象信息
     * @param type     事件类型, 1 为视频开始
     * @param progress 表示播放总时长的百分比
     */
    public static void reportVideoProgress(final RTBAdsResponseInfo.Seat.Ad ad, final int type, final int progress, String logTag) {
        // A null ad does nothing. Reading the list and submitting the task here are not wrapped in
        // a try.
        if (ad != null) {
            // 获取上报链接的列表
            final List<EventTrack> eventTracks = ad.getEventTrackList();
            if (eventTracks.size() > 0) {
                SdkHelper.getExecutor().submit(() -> {
                    try {
                        for (int i = 0; i < eventTracks.size(); i++) {
                            EventTrack eventTrack = eventTracks.get(i);
                            // Every track whose type equals the given type is sent.
                            if (eventTrack != null && eventTrack.getType() == type) {
                                List<String> urlList = eventTrack.getUrlList();
                                if (urlList.size() > 0) {
                                    for (int j = 0; j < urlList.size(); j++) {
                                        String url = urlList.get(j);
                                        if (!TextUtils.isEmpty(url)) {
                                            // Type 1 fills only the start timestamp. Any other
                                            // type fills the end timestamp, and the progress macro
                                            // as well when progress is one of the quartile values.
                                            if (type == 1) {
                                                // The current time is read again for each URL, so
                                                // URLs sent in the same call can carry slightly
                                                // different timestamps.
                                                url = url.replace("__VIDEO_START_TS__", "" + System.currentTimeMillis());
                                            } else {
                                                url = url.replace("__VIDEO_END_TS__", "" + System.currentTimeMillis());
                                                // Any other progress value leaves
                                                // __VIDEO_PLAY_PROGRESS__ unreplaced. For example,
                                                // progress 30 sends the end timestamp with the
                                                // progress macro still in the URL.
                                                if (progress == 25 || progress == 50 || progress == 75 || progress == 100) {
                                                    url = url.replace("__VIDEO_PLAY_PROGRESS__", "" + progress);
                                                }
                                            }
                                            SdkHelper.getHttpClient().request(url, new HttpCallback() {
                                                @Override
                                                public void onSuccess(byte[] bytes) {
                                                    Logger.info(logTag + "上报成功 : " + new String(bytes));
                                                }

                                                @Override
                                                public void onFailed(int i, String msg) {
                                                    Logger.error(logTag + "上报失败 : " + msg);
                                                }
                                            });
                                        } else {
                                            Logger.error(logTag + "上报时,第" + j + "条url链接为空,取消上报");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // An exception ends the scan, and the tracks and URLs after the failing
                        // one are not sent.
                        Logger.error(logTag + "上报异常: " + e);
                    }
                });
            } else {
                Logger.error(logTag + "上报失败,EventTrack为空");
            }
        }
    }
}
