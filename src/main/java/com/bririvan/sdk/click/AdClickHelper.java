/*
 * Routes an ad click to a deeplink, an app download, a mini program or a landing page, and reports
 * what happened. The touch helpers write press and release coordinates into an AdActionInfo and
 * can report the click. openAdWithCallback tries a deeplink first and falls back to the download
 * dialog or WebViewActivity. On API levels above R with the lifecycle monitor registered, success
 * is decided later: a worker thread polls whether the app went to the background for up to 2000
 * ms, then ends in handleRewardClick or handleClick. Screen launches are run on the main thread
 * through the Activity or SdkHelper's main handler, and one static DislikeDialog is shared by the
 * dislike helpers.
 */
package com.bririvan.sdk.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.sdk.ads.ui.DownloadActivity;
import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.ads.ui.WebViewActivity;
import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.FileProviderUtils;
import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.callback.RewardCallback;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.dislike.DislikeDialog;
import com.bririvan.sdk.d.DownloadHandler;
import com.bririvan.sdk.d.DownloadListener;
import com.bririvan.sdk.interaction.AppLifecycleMonitor;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.download.NetworkUtils;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 点击事件上报工具类
 */
public class AdClickHelper {

    /**
     * Only one dislike dialog exists at a time. It is created in showDislikeDialog, cleared by its
     * dismiss listener or when showing it fails, and a tap while it is showing is ignored.
     */
    public static DislikeDialog dislikeDialog;

    /**
     * 上报唤起失败后走原点击流程(下载或落地页)
     *
     * @param ac                  上下文
     * @param ad                  广告信息
     * @param from                上报的结果原因
     * @param downloadListener    下载监听
     * @param callback            激励回调
     * @param openOptimized       是否继续走下载/落地页流程
     * @param isUseDeeplinkButton 打开下载/落地页时是否启用优化
     */
    public static void handleClick(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String from,
                                   DownloadListener downloadListener,
                                   RewardCallback callback,
                                   boolean openOptimized, boolean isUseDeeplinkButton) {
        // Pure delegation. The last flag reaches showDownloadDialog or openLandingPage as their
        // optimize switch; it has no effect on which deeplink is used. The delayed deeplink path
        // passes an empty reason here on timeout.
        startDownloadFromReward(ac, ad, from, downloadListener, callback, openOptimized, isUseDeeplinkButton);
    }

    /**
     * 处理deeplink唤起成功(App切到后台)的情况：回调激励结果并上报
     *
     * @param ad       广告信息
     * @param callback 回调监听
     */
    public static void handleRewardClick(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, RewardCallback callback) {
        // Called once the deeplink is judged to have opened another app. The reward callback gets
        // 0 and deeplink success is reported.
        reportRewardClick(ad, callback);
    }

    /**
     * 更新实际展示大小
     */
    public static void updateViewSize(Context ac, View view, AdActionInfo clickInfo, String TIPS) {
        // Everything is inside a catch-all, so a measuring failure is only logged and never
        // reaches the touch handler that called it.
        try {
            if (ac != null && view != null && clickInfo != null) {

                //获取view的宽高,用来计算实际展示大小
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                // Width and height are 0 before the view is laid out. In that case nothing is
                // stored and clickInfo keeps its previous size.
                if (viewWidth > 0 && viewHeight > 0) {
                    // Sizes are stored in dp through OpenUtils.px2dip, not in raw pixels.
                    int viewWidthDp = OpenUtils.px2dip(ac, viewWidth);
                    int viewHeightDp = OpenUtils.px2dip(ac, viewHeight);
                    clickInfo.setViewWidth(viewWidthDp);
                    clickInfo.setViewHeight(viewHeightDp);
                    Logger.info(TIPS + "实际展示大小,width : " + viewWidthDp + " dp ,height : " + viewHeightDp + "");
                }

            }
        } catch (Throwable e) {
            Logger.error(TIPS + "" + e);
        }
    }

    /**
     * 记录广告按下时的坐标点信息
     */

    public static void recordTouchPosition(Context ac, AdActionInfo clickInfo, MotionEvent ev) {
        // A null clickInfo only logs. ev is read without a null check, so callers must pass a real
        // event.
        if (clickInfo != null) {
            // View-relative X/Y stay in pixels, but the screen (raw) coordinates are converted to
            // dp, so one record mixes both units.
            clickInfo.setTouchX(ev.getX());//px为单位
            clickInfo.setTouchY(ev.getY());
            clickInfo.setTouchRawX(OpenUtils.px2dip(ac, ev.getRawX()));//dp为单位
            clickInfo.setTouchRawY(OpenUtils.px2dip(ac, ev.getRawY()));
        } else {
            Logger.error("adClick为空,暂不获取屏幕按下的坐标");
        }
    }

    /**
     * 记录广告点击时的坐标点信息,并上报广告点击事件
     */
    public static void recordAdClick(Context ac, AdActionInfo clickInfo, MotionEvent ev, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String from) {
        // Always reports the click; use recordAdClickAndReport with isReport false to record
        // coordinates only.
        recordAdClickAndReport(ac, clickInfo, ev, ad, true, from);
    }

    /**
     * 记录广告点击事件时的坐标,按需上报点击
     */
    public static void recordAdClickAndReport(Context ac, AdActionInfo clickInfo, MotionEvent ev, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isReport, String from) {
        if (clickInfo != null) {

            // Release coordinates use the same units as recordTouchPosition: view-relative in px,
            // screen-relative in dp. This lets press and release points be compared.
            clickInfo.setClickX(ev.getX());
            clickInfo.setClickY(ev.getY());
            clickInfo.setClickRawX(OpenUtils.px2dip(ac, ev.getRawX()));//dp
            clickInfo.setClickRawY(OpenUtils.px2dip(ac, ev.getRawY()));
            //点击类型
            clickInfo.setActionType(0);

            // With isReport false the coordinates are stored but no click is sent, so the caller
            // can report later with the filled-in clickInfo.
            if (isReport) {
                AdTrackingReporter.reportClick(ac, ad, clickInfo, from);
            }

        } else {
            Logger.error(from + "adClick为空,无法触发广告点击上报事件");
        }
    }

    /**
     * 打开广告
     * 描述：处理打开deeplink、下载、落地页;API30以上且已注册前后台监听时,通过延迟检测判断deeplink是否唤起
     *
     * @param ac               上下文
     * @param ad               广告信息
     * @param isOptimized      是否启动优化; true:弹出选择框 false:直接拉起已安装的目标app
     * @param isUseDeeplinkBtn true: 有deeplinkButton时优先使用deeplinkButton
     */
    public static void openAd(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOptimized, boolean isUseDeeplinkBtn) {
        openAdWithCallback(ac, ad, isOptimized, isUseDeeplinkBtn, null);
    }

    /**
     * Tries targets in a fixed order: deeplink URL or button, then download URL, then mini program
     * name and path, then landing page. downloadListener may be null (openAd passes null) and only
     * reaches the download dialog. Any exception is logged and swallowed, so callers get no
     * failure signal.
     */
    public static void openAdWithCallback(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOptimized, boolean isUseDeeplinkBtn, DownloadListener downloadListener) {
        try {
            if (ad != null) {
                Logger.error("触发广告响应,是否是deeplinkButton按钮: " + isUseDeeplinkBtn);
                //优先打开目标应用
                if (!TextUtils.isEmpty(ad.getDeeplinkUrl()) || !TextUtils.isEmpty(ad.getDeeplinkButton())) {
                    //api30以上如果开始了监听App前后台,则利用延迟时间的方式判断是否deeplink打开失败
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && AppLifecycleMonitor.getInstance().isRegistered()) {
                        // Asynchronous path: this returns at once, and any fallback runs later on
                        // the polling thread. autoDownload is true so a timeout still opens
                        // download or landing. The reward callback is null, so no reward result is
                        // sent.
                        openDeeplinkDelayed(ac, ad, isOptimized, isUseDeeplinkBtn, true, downloadListener, null);
                    } else {
                        // Synchronous path: 1 covers no handling app, an exception, or the app
                        // still being in the foreground right after launch. For example, if the
                        // target app starts but the foreground check still sees this app, the
                        // result is 1 and the download dialog or landing page also opens.
                        int result = openDeeplink(ac, ad, isOptimized, isUseDeeplinkBtn);
                        if (result == 1) {
                            if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                                showDownloadDialog(ac, ad, isOptimized, downloadListener);
                            } else {
                                //如果下载地址为空则打开落地页
                                openLandingPage(ac, ad, isOptimized);
                            }
                        }
                    }
                } else {
                    // Without any deeplink, a download URL wins over a mini program, which needs
                    // both name and path to be non-empty.
                    if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                        showDownloadDialog(ac, ad, isOptimized, downloadListener);
                    } else if (!TextUtils.isEmpty(ad.getMiniAppName())
                            && !TextUtils.isEmpty(ad.getMiniAppPath())) {
                        //打开微信小程序,失败则打开落地页
                        boolean isOpenMiniSuccess = openMiniProgram(ac, ad);
                        // openMiniProgram returns false on every failure, so the landing page acts
                        // as the final fallback.
                        if (!isOpenMiniSuccess) {
                            openLandingPage(ac, ad, isOptimized);
                        }
                    } else {
                        //下载地址为空,deeplink地址为空,最终需根据落地页打开广告
                        openLandingPage(ac, ad, isOptimized);
                    }
                }
            } else {
                Logger.error("全局处理点击事件方法中Ad为null");
            }
        } catch (Throwable e) {
            Logger.error("全局处理点击事件方法出现异常 : " + e);
        }
    }

    /**
     * 打开deeplink
     *
     * @param ac               上下文
     * @param ad               广告信息
     * @param isOptimized      是否启动优化(弹出选择框)
     * @param isUseDeeplinkBtn true: 有deeplinkButton时优先使用deeplinkButton
     * @return 0: 已唤起且App切到后台 1: 其它情况
     */
    public static int openDeeplink(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOptimized, boolean isUseDeeplinkBtn) {
        // Defaults describe failure: result 1, and loadResult "1" for the null context or ad case.
        // Valid inputs clear loadResult to "". An ActivityNotFoundException sets it to "2" and any
        // other throwable to "3".
        int result = 1;
        String loadResult = "1";
        try {
            if (ac != null && ad != null) {
                loadResult = "";
                String deeplinkUrl = resolveDeeplink(ad, isUseDeeplinkBtn);
                Uri uri = Uri.parse(deeplinkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                //先检测是否有可以处理该deeplink的应用
                if (intent.resolveActivity(ac.getPackageManager()) != null) {
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host) && (host.endsWith("") || host.endsWith("tmall.com"))) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Logger.debug("K应用打开,优化是否开启 : " + isOptimized + " ,deeplinkUrl: " + deeplinkUrl);
                    // startDeeplinkActivity catches its own exceptions, so a failed startActivity
                    // there is only logged and does not reach the ActivityNotFoundException
                    // handler below.
                    startDeeplinkActivity(ac, intent, isOptimized, deeplinkUrl);

                    //App已不在前台则认为deeplink唤起成功
                    boolean isForeground = ViewUtils.isAppForeground(ac);
                    Logger.error("K应用打开, 当前App是否还在前台 : " + isForeground);
                    if (!isForeground) {
                        result = 0;
                        // Registers a lifecycle listener that later reports how long the switch to
                        // the background took.
                        reportDeeplinkResume(ad);
                    }
                } else {
                    //App未安装,无法打开App
                    Logger.error("App未安装,K应用打开失败");
                }
            } else {
                Logger.error("k应用打开失败,context或ad为空");
            }
        } catch (ActivityNotFoundException anf) {
            //App未安装无法打开
            loadResult = "2";
            Logger.error("K应用打开失败,App未安装: " + anf);
        } catch (Throwable e) {
            //触发deeplink异常
            loadResult = "3";
            Logger.error("K应用打开异常: " + e);
        } finally {
            //上报deeplink打开结果
            AdTrackingReporter.reportDeeplinkResult(ad, result, loadResult, 0);
        }
        return result;
    }

    /**
     * 打开deeplink后开始倒计时循环监听App是否切到后台
     */
    public static void openDeeplinkDelayed(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad,
                                           boolean isOptimized, boolean isUseDeeplinkBtn, boolean autoDownload,
                                           DownloadListener downloadListener, RewardCallback callback) {
        try {
            if (ac != null && ad != null) {
                // Builds the intent and chooses its flags the same way openDeeplink does; only the
                // way success is detected differs.
                String deeplinkUrl = resolveDeeplink(ad, isUseDeeplinkBtn);
                Uri uri = Uri.parse(deeplinkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                //先检测是否有可以处理该deeplink的应用
                if (intent.resolveActivity(ac.getPackageManager()) != null) {
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host) && (host.endsWith("") || host.endsWith("tmall.com"))) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Logger.debug("打开K应用,优化是否开启(Delay) : " + isOptimized + " ,deeplinkUrl: " + deeplinkUrl);
                    // Launch errors are swallowed inside startDeeplinkActivity, so the poll below
                    // still starts and a failed launch ends as a timeout.
                    startDeeplinkActivity(ac, intent, isOptimized, deeplinkUrl);
                    //使用后台线程定时循环监听是否切换到后台
                    Logger.debug("打开K应用, 开启倒计时循环监听是否切后台(Delay)");
                    // A fresh HandlerThread is started on each call. It is quit when polling ends
                    // by success or timeout.
                    final HandlerThread handlerThread = new HandlerThread("DPHandlerThread");
                    handlerThread.start();
                    final Handler mainHandlerThread = new Handler(handlerThread.getLooper());
                    // Elapsed time is measured from just after the launch request, not from the
                    // click.
                    final long startTime = System.currentTimeMillis();
                    // The first check runs immediately, and each later one is reposted 50 ms after
                    // the previous. Going to the background at about 120 ms is seen at the check
                    // near 150 ms. With no switch, the check after 2000 ms have passed falls back,
                    // after about 40 reposts.
                    mainHandlerThread.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //如果2000毫秒后还处于前台,则按被拦截处理
                                if (System.currentTimeMillis() - startTime > 2000) {
                                    handlerThread.quitSafely();
                                    Logger.error("打开K应用,倒计时完成仍然未收到唤起结果,上报唤起被拦截事件(Delay)");
                                    // The fallback runs on the polling thread. showDownloadDialog
                                    // and openLandingPage post their own screen work to the main
                                    // thread. autoDownload decides whether download or landing
                                    // opens at all, and isOptimized becomes their optimize flag.
                                    handleClick(ac, ad, "", downloadListener, callback, autoDownload, isOptimized);
                                } else {
                                    //App切到后台则认为deeplink唤起成功
                                    if (AppLifecycleMonitor.getInstance().isBackground()) {
                                        handlerThread.quitSafely();
                                        handleRewardClick(ad, callback);
                                    } else {
                                        //循环检测是否切到后台,间隔为:50毫秒
                                        mainHandlerThread.postDelayed(this, 50);
                                    }
                                }
                            } catch (Throwable e) {
                                Logger.error("打开K应用,循环检测是否切后台时出现异常(Delay) : " + e);
                                // A failure inside a check is treated like a timeout: the reward
                                // result is 1 and the fallback runs.
                                handleClick(ac, ad, "", downloadListener, callback, autoDownload, isOptimized);
                            }
                        }
                    });
                } else {
                    Logger.error("App未安装,打开K应用失败(Delay)");
                    // Reason "2" matches the not-installed code that openDeeplink reports.
                    startDownloadFromReward(ac, ad, "2", downloadListener, callback, autoDownload, isOptimized);
                }
            } else {
                Logger.error("打开k应用失败,context或ad为空(Delay)");
            }
        } catch (ActivityNotFoundException anf) {
            Logger.error("打开K应用失败,App未安装(Delay): " + anf);
            startDownloadFromReward(ac, ad, "2", downloadListener, callback, autoDownload, isOptimized);
        } catch (Throwable e) {
            Logger.error("打开K应用异常(Delay): " + e);
            // Reason "3" matches the generic-exception code that openDeeplink reports.
            startDownloadFromReward(ac, ad, "3", downloadListener, callback, autoDownload, isOptimized);
        }
    }

    /**
     * 获取deeplink地址
     */
    public static String resolveDeeplink(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isUseDeeplinkBtn) {
        String deeplink = "";
        // A null ad yields an empty string, which callers then parse as a URI.
        if (ad == null) return deeplink;
        // The button link is used only when asked for and non-empty. Otherwise the regular
        // deeplink URL is returned, even if that one is empty.
        if (isUseDeeplinkBtn && !TextUtils.isEmpty(ad.getDeeplinkButton())) {
            deeplink = ad.getDeeplinkButton();
        } else {
            deeplink = ad.getDeeplinkUrl();
        }
        return deeplink;
    }

    /**
     * 启动scheme
     */
    public static void startDeeplinkActivity(Context context, Intent intent, boolean isOptimized, String deeplinkUrl) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 广告配置中的deeplink开头列表,匹配到的直接打开
            AdConfig config = SdkHelper.getAdManager();
            if (config != null && config.getMarketList() != null && config.getMarketList().size() > 0) {
                boolean isMarketDeeplink = false;
                for (String deeplink : config.getMarketList()) {
                    // Empty entries are skipped because every string starts with "", which would
                    // send every deeplink down the direct path.
                    if (!TextUtils.isEmpty(deeplink) && deeplinkUrl.startsWith(deeplink)) {
                        isMarketDeeplink = true;
                        break;
                    }
                }
                if (isMarketDeeplink) {
                    Logger.debug("");
                    context.startActivity(intent);
                    return;
                }
            }
            // The chooser wrapper is a new intent and needs its own NEW_TASK flag; the flag on the
            // inner intent does not carry over.
            if (isOptimized) {
                // 弹出选择框
                Intent shareIntent = Intent.createChooser(intent, "");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            } else {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            // Failures stop here, and callers cannot tell the launch did not happen.
            Logger.error("处理广告配置中的deeplink开头列表异常: " + e);
        }

    }

    /**
     * 回调激励结果并上报deeplink唤起成功
     */
    public static void reportRewardClick(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, RewardCallback callback) {
        if (callback != null) {
            // 0 signals success here; startDownloadFromReward sends 1 for failure.
            callback.onResult(0);
        }
        // Two reports happen: the lifecycle listener later reports the switch time, and
        // reportDeeplink reports success right away.
        reportDeeplinkResume(ad);
        AdTrackingReporter.reportDeeplink(ad);
    }

    /**
     * 上报唤起失败原因后按需走原流程打开下载或落地页
     */
    public static void startDownloadFromReward(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String result,
                                               DownloadListener downloadListener,
                                               RewardCallback callback,
                                               boolean openOptimized, boolean isUseDeeplinkButton) {
        try {
            // The failure result 1 goes to the callback before any check, even when ad or context
            // is null.
            if (callback != null) {
                callback.onResult(1);
            }
            AdTrackingReporter.reportDeeplinkWithReason(ad, result);
            // With openOptimized false, only the failure is reported and nothing is opened.
            if (ad != null && openOptimized && ac != null) {
                if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                    // isUseDeeplinkButton is passed on as the optimize flag of the download dialog
                    // and landing page.
                    showDownloadDialog(ac, ad, isUseDeeplinkButton, downloadListener);
                } else {
                    //如果下载地址为空则打开落地页
                    openLandingPage(ac, ad, isUseDeeplinkButton);
                }
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * deeplink成功唤起,应用切到后台时上报
     */
    public static void reportDeeplinkResume(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad) {
        // Registered on every success. The listener reports only a positive elapsed time, with
        // result 0 and that time as the last argument; 0 or negative values are only logged.
        AppLifecycleMonitor.getInstance().setListener((aLong) -> {
            Logger.debug("deepLink成功唤起应用切后台时间 : " + aLong);
            if (aLong > 0) {
                AdTrackingReporter.reportDeeplinkResult(ad, 0, "", aLong);
            }
        });
    }

    /**
     * 打开下载弹框
     */
    public static void showDownloadDialog(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOpenOptimized,
                                          DownloadListener downloadListener) {
        try {
            if (ac != null && ad != null) {
                // All checks run inside this Runnable, so the installed-app, file and
                // pending-download checks happen on the main thread in the order written.
                Runnable showDownloadDialogRun = () -> {
                    try {
                        //先检测手机上是否已经安装了这个应用
                        String packageName = ad.getPackageName();
                        // If the ad's package already has a launch intent that resolves, that app
                        // is opened and nothing is downloaded.
                        if (!TextUtils.isEmpty(packageName)) {
                            PackageManager pm = ac.getPackageManager();
                            if (pm != null) {
                                Intent intent = pm.getLaunchIntentForPackage(packageName);
                                if ((intent != null && intent.resolveActivity(pm) != null)) {
                                    Logger.debug("准备下载应用,根据包名检查手机已存在这个应用,直接打开 : " + packageName);
                                    if (packageName.contains("") || packageName.contains("tmall")) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    } else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    Logger.debug("打开即将下载的应用,优化是否开启 : " + isOpenOptimized);
                                    // Same chooser rule as startDeeplinkActivity: the optimize
                                    // flag wraps the launch in a chooser that needs its own
                                    // NEW_TASK flag.
                                    if (isOpenOptimized) {
                                        // 弹出选择框
                                        Intent shareIntent = Intent.createChooser(intent, "");
                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ac.startActivity(shareIntent);
                                    } else {
                                        ac.startActivity(intent);
                                    }
                                    return;
                                }
                            }
                        }

                        //下载应用名称
                        String name = ad.getAppName();
                        // Without an app name, the current time in milliseconds is used. That name
                        // is new on each call, so it never matches an existing apk.
                        if (TextUtils.isEmpty(name)) {
                            name = System.currentTimeMillis() + "";
                        }

                        //安装包已经存在则直接安装
                        File file = new File(LocalCacheFiles.getDownloadAppDir(ac), name + ".apk");
                        // The name comes from ad data and may contain path parts such as "../x". A
                        // name that resolves outside the download directory stops the flow. The
                        // "." child resolves canonically to the directory itself.
                        if (!isInsideDir(new File(LocalCacheFiles.getDownloadAppDir(ac), "."), file)) {
                            Logger.error("下载应用名称无效: " + name);
                            return;
                        }
                        // An apk already on disk is installed instead of downloaded again. Install
                        // complete is reported before the installer opens.
                        if (file.exists()) {
                            AdTrackingReporter.reportInstallComplete(ac, ad);
                            Uri uri = FileProviderUtils.getUri(ac, file);
                            Logger.debug("" + name + ".apk包存在,直接安装, uri= " + uri);
                            ac.startActivity(ViewUtils.getInstallIntent(uri));
                            return;
                        }
                        //判断当前应用是否正在下载
                        if (DownloadHandler.pendingUrls != null && DownloadHandler.pendingUrls.size() > 0 &&
                                DownloadHandler.pendingUrls.contains(ad.getDownloadUrl())) {
                            ViewUtils.showToast(ac, "应用正在下载中");
                            Logger.error(name + " 正在下载中,重复点击下载无效");
                            return;
                        }


                        //绑定监听,通过弹框回调返回结果
                        DownloadActivity.setAdInfo(ad, isOpenOptimized, downloadListener);

                        //跳转到下载弹框页面
                        Intent intent = new Intent(ac, DownloadActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ac.startActivity(intent);

                    } catch (Throwable e) {
                        Logger.error("打开下载应用提示弹框异常: " + e);
                    }
                };

                // runOnUiThread runs at once if already on the UI thread and posts otherwise. A
                // non-Activity context needs SdkHelper's main handler; without it nothing is
                // shown.
                if (ac instanceof Activity) {
                    ((Activity) ac).runOnUiThread(showDownloadDialogRun);
                } else if (SdkHelper.getMainHandler() != null) {
                    SdkHelper.getMainHandler().post(showDownloadDialogRun);
                } else {
                    Logger.error("打开下载提示弹框失败,无法切换主线程");
                }
            } else {
                Logger.error("打开下载提示弹框失败,Context或ad 为空");
            }
        } catch (Throwable e) {
            Logger.error("打开下载提示弹框异常: " + e);
        }
    }

    /**
     * 判断文件是否位于指定目录中
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // Canonical paths resolve ".." parts and symbolic links, so the comparison uses real
            // locations.
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator stops sibling folders from matching. For dir /d/apps and file
            // /d/apps2/x.apk, the prefix "/d/apps/" fails, while a plain "/d/apps" prefix would
            // pass.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so callers refuse the download.
            return false;
        }
    }

    /**
     * 处理来自H5的下载动作,直接调用DownloadHandler的下载方法
     */
    public static void downloadFromH5(Context ac, String adTitle, String downloadUrl) {
        try {
            if (ac != null) {

                // Follows the same name, path, existing-file and pending-URL checks as
                // showDownloadDialog. Here there is no ad, so install complete is not reported and
                // no dialog is shown.
                Runnable downloadFromH5Run = () -> {
                    try {
                        //应用名称为空时使用时间戳
                        String name = adTitle;
                        if (TextUtils.isEmpty(name)) {
                            name = System.currentTimeMillis() + "";
                        }

                        //安装包已经存在则直接安装
                        File file = new File(LocalCacheFiles.getDownloadAppDir(ac), name + ".apk");
                        if (!isInsideDir(new File(LocalCacheFiles.getDownloadAppDir(ac), "."), file)) {
                            Logger.error("下载应用名称无效: " + name);
                            return;
                        }
                        if (file.exists()) {
                            Uri uri = FileProviderUtils.getUri(ac, file);
                            Logger.debug("" + name + ".apk包存在,直接安装, uri= " + uri);
                            ac.startActivity(ViewUtils.getInstallIntent(uri));
                            return;
                        }
                        //判断当前应用是否正在下载
                        if (DownloadHandler.pendingUrls != null && DownloadHandler.pendingUrls.size() > 0 &&
                                DownloadHandler.pendingUrls.contains(downloadUrl)) {
                            ViewUtils.showToast(ac, "应用正在下载中");
                            Logger.error(name + " 正在下载中,重复点击下载无效");
                            return;
                        }

                        // Only this H5 path checks the network before downloading; the ad path
                        // leaves that to DownloadActivity.
                        if (!NetworkUtils.isNetworkAvailable(ac)) {
                            ViewUtils.showToast(ac, "");
                            return;
                        }

                        //其它情况:开启下载
                        DownloadHandler downLoadTask = new DownloadHandler();
                        // Each download gets its own DownloadHandler; duplicates are kept out only
                        // by the pendingUrls check above.
                        downLoadTask.startDownloadFromUrl(ac, name, downloadUrl);

                    } catch (Throwable e) {
                        Logger.error("处理WebView中触发的下载功能异常: " + e);
                    }
                };

                if (ac instanceof Activity) {
                    ((Activity) ac).runOnUiThread(downloadFromH5Run);
                } else if (SdkHelper.getMainHandler() != null) {
                    SdkHelper.getMainHandler().post(downloadFromH5Run);
                } else {
                    Logger.error("H5触发的下载失败,无法切换主线程");
                }
            }
        } catch (Throwable e) {
            Logger.error("H5触发的下载发生异常: " + e);
        }
    }

    /**
     * 打开落地页
     */
    public static void openLandingPage(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOpenOptimized) {
        try {
            if (ac != null && ad != null) {
                String landingUrl = "";
                // clickThroughUrl takes priority over landingUrl; if both are empty no page opens.
                if (!TextUtils.isEmpty(ad.getClickThroughUrl())) {
                    landingUrl = ad.getClickThroughUrl();
                } else if (!TextUtils.isEmpty(ad.getLandingUrl())) {
                    landingUrl = ad.getLandingUrl();
                }
                if (!TextUtils.isEmpty(landingUrl)) {
                    // Copied into a variable that is never reassigned so the lambda may capture
                    // it, since landingUrl is assigned more than once.
                    String finalUrl = landingUrl;
                    Runnable openLandingPageRun = () -> {
                        Intent webIntent = new Intent(ac, WebViewActivity.class);
                        webIntent.putExtra("web_url", finalUrl);
                        // The URL and the optimize switch are passed to WebViewActivity under the
                        // keys "web_url" and "dp_switch"; openWebViewUrl uses the same keys.
                        webIntent.putExtra("dp_switch", isOpenOptimized);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ac.startActivity(webIntent);
                    };
                    if (ac instanceof Activity) {
                        ((Activity) ac).runOnUiThread(openLandingPageRun);
                    } else if (SdkHelper.getMainHandler() != null) {
                        SdkHelper.getMainHandler().post(openLandingPageRun);
                    } else {
                        Logger.error("跳转WebView页面失败,无法切换主线程");
                    }

                } else {
                    Logger.error("无法跳转WebView页面,url地址为空");
                }
            } else {
                Logger.error("跳转WebView页面失败,context或ad为空");
            }
        } catch (Throwable e) {
            Logger.error("打开H5页面异常 : " + e);
        }
    }

    /**
     * 通过反射调用微信SDK打开小程序
     */
    public static boolean openMiniProgram(Context ac, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad) {
        // Stays false on every failure path: null input, no app id, messenger app not installed,
        // or any reflection error caught below.
        boolean isOpenSuccess = false;
        if (ac != null && ad != null) {
            try {
                String wxAppId = DeviceIdStore.getWxAppId(ac);
                if (!TextUtils.isEmpty(wxAppId)) {
                    // 加载WXAPIFactory类
                    Class<?> wxApiFactoryClass = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");

                    Method factoryMethod = wxApiFactoryClass.getMethod("", Context.class, String.class);
                    factoryMethod.setAccessible(true);

                    Object wxapi = factoryMethod.invoke(wxApiFactoryClass, ac, wxAppId);

                    // 调用isWXAppInstalled方法
                    Method isWXAppInstalledMethod = wxapi.getClass().getMethod("isWXAppInstalled");
                    // The installed check comes first, so no request object is built when the app
                    // is missing.
                    boolean isWXAppInstalled = (boolean) isWXAppInstalledMethod.invoke(wxapi);
                    if (isWXAppInstalled) {
                        // 加载WXLaunchMiniProgram.Req类
                        Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                        // The request and its fields are set by reflection, so this compiles
                        // without the SDK on the classpath. A missing class only throws and is
                        // caught.
                        Object request = reqClass.newInstance();

                        // 设置参数
                        Field userNameField = reqClass.getDeclaredField("userName");
                        userNameField.setAccessible(true);
                        userNameField.set(request, ad.getMiniAppName());

                        Field pathField = reqClass.getDeclaredField("path");
                        pathField.setAccessible(true);
                        pathField.set(request, ad.getMiniAppPath());

                        Field miniProgramTypeField = reqClass.getDeclaredField("MINIPTOGRAM_TYPE_RELEASE");
                        // The release type is a static constant, so it is read with a null
                        // receiver.
                        int releaseType = (Integer) miniProgramTypeField.get(null);
                        Field field = reqClass.getDeclaredField("miniprogramType");
                        field.setAccessible(true);
                        field.set(request, releaseType);

                        // 调用sendReq方法
                        Method sendReqMethod = wxapi.getClass().getMethod("sendReq", reqClass.getSuperclass());
                        // getMethod needs the declared parameter type, which is the request's
                        // superclass rather than the concrete request class.
                        sendReqMethod.setAccessible(true);
                        isOpenSuccess = (boolean) sendReqMethod.invoke(wxapi, request);
                        Logger.debug("打开微信小程序是否成功: " + isOpenSuccess);
                    } else {
                        Logger.error("手机未安装微信,无法打开小程序");
                    }

                } else {
                    Logger.error("");
                }
            } catch (Throwable e) {
                Logger.error("WX小程序打开异常 : " + e);
            }
        }
        return isOpenSuccess;
    }

    /**
     * 打开WebViewActivity页面打开链接
     */
    public static void openWebViewUrl(Context ac, String landingUrl, boolean isOpenOptimized) {
        // Unlike openLandingPage, this starts WebViewActivity directly on the calling thread
        // without switching threads.
        try {
            if (!TextUtils.isEmpty(landingUrl)) {
                if (ac != null) {
                    Intent webIntent = new Intent(ac, WebViewActivity.class);
                    webIntent.putExtra("web_url", landingUrl);
                    webIntent.putExtra("dp_switch", isOpenOptimized);
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ac.startActivity(webIntent);
                } else {
                    Logger.error("下载弹框中点击链接无法跳转WebView,Activity为null");
                }
            } else {
                Logger.error("下载弹框中点击链接无法跳转WebView,url地址为空");
            }
        } catch (Throwable e) {
            Logger.error("下载弹框中点击链接打开H5页面异常 : " + e);
        }
    }

    /**
     * 广告不感兴趣点击
     *
     * @param from : 日志前缀,同时随不感兴趣事件上报
     */
    public static void showDislike(Context mContext, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String from, DMTemplateAd.DislikeAdListener dislikeCallback) {
        try {
            // A dialog needs an Activity. Any other context, or a null ad, takes the else branch
            // and counts as choosing the first reason.
            if (mContext != null && ad != null && (mContext instanceof Activity)) {
                showDislikeDialog((Activity) mContext, new DMTemplateAd.DislikeAdListener() {

                    @Override
                    public void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        } else {
                            Logger.error(from + "DislikeDialog显示被监听到,callback为空");
                        }
                    }

                    @Override
                    public void onItemClick(int pos, String item) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onItemClick(pos, item);
                        } else {
                            Logger.error(from + "DislikeDialog-onItemClick()被监听到,callback为空");
                        }
                        // Reasons are reported as position + 101, so position 0 gives 101 and
                        // position 2 gives 103.
                        AdTrackingReporter.reportDislike(ad, pos + 101, from);
                    }

                    @Override
                    public void onClose() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onClose();
                        } else {
                            Logger.error(from + "DislikeDialog-onClose()被监听到,callback为空");
                        }
                    }

                });

            } else {
                //无法展示弹框时直接回调不感兴趣
                Logger.debug(from + "用户传入的Context不是Activity,无法展示Dislike弹框,直接回调不感兴趣");
                if (dislikeCallback != null) {
                    // The fallback acts as if position 0 were picked, and 101 below is the same
                    // code as for that position.
                    dislikeCallback.onItemClick(0, "");
                } else {
                    Logger.error(from + "DislikeDialog-onItemClick()被监听到,callback为空");
                }
                AdTrackingReporter.reportDislike(ad, 101, from);
            }
        } catch (Throwable e) {
            Logger.error(from + "showDislike()处理出现异常 : " + e);
        }
    }

    /**
     * 在Activity上展示不感兴趣弹框
     */
    public static void showDislikeDialog(Activity activity, DMTemplateAd.DislikeAdListener onDislikeItemClick) {
        // Uses the dislike reasons in the ad config. With no config or an empty map, the listener
        // is told position 0 right away and no dialog opens.
        try {
            //获取广告配置中的不感兴趣原因信息
            AdConfig adConfig = SdkHelper.getAdManager();
            Map<Integer, String> infoMap = null;
            if (adConfig != null) {
                infoMap = adConfig.getDislikeMap();
            }
            if (adConfig != null && infoMap != null && infoMap.size() > 0) {
                // The Activity is checked here and checked again on the UI thread before show,
                // because it may finish in between.
                if (OpenUtils.checkActivity(activity)) {
                    activity.runOnUiThread(() -> {
                        try {
                            // An existing dialog that is not showing is reused as it is, keeping
                            // the listener it was built with; only a showing dialog causes an
                            // early return.
                            if (dislikeDialog == null) {
                                dislikeDialog = new DislikeDialog(activity, adConfig, onDislikeItemClick);
                            } else if (dislikeDialog.isShowing()) {
                                //如果已经显示了则直接返回
                                Logger.error("DislikeDialog已经显示了,重复点击无效");
                                return;
                            }
                            // Clearing the static field on dismiss lets the next call build a new
                            // dialog with the current listener.
                            dislikeDialog.setOnDismissListener(dialog -> {
                                //关闭后置空
                                if (dislikeDialog != null) {
                                    dislikeDialog = null;
                                }
                            });
                            if (!dislikeDialog.isShowing() && OpenUtils.checkActivity(activity)) {
                                dislikeDialog.show();
                            }
                        } catch (Throwable e) {
                            Logger.error("打开Dislike弹框异常: " + e);
                            // When the dialog cannot be shown, the listener is still told position
                            // 0, so callers always get a result.
                            if (onDislikeItemClick != null) {
                                onDislikeItemClick.onItemClick(0, "");
                            }
                        }
                    });
                } else {
                    Logger.error("Activity 为空,打开Dislike弹框失败");
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(0, "");
                    }
                }
            } else {
                //没有原因直接回调
                Logger.error("");
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(0, "");
                }
            }
        } catch (Throwable e) {
            Logger.error("DislikeDialog显示异常 : " + e);
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(0, "");
            }
            // The shared field is cleared after a failure so the next call starts fresh.
            if (dislikeDialog != null) {
                dislikeDialog = null;
            }
        }
    }

}
