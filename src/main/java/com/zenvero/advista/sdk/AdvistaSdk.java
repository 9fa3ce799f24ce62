/*
 * Sets up and fronts an ad SDK: init validates input, reports success to the caller at once,
 * applies the caller's AdConfig, then posts an init request whose reply is applied to global
 * Constant and DeviceUtils state. Two static volatile flags, initializing and initialized, guarded
 * by initLock, track progress; every path that ends an attempt clears initializing and calls
 * wakeInitWaiters. The five load methods hand work to a shared background executor, where
 * awaitInit blocks briefly while an init is in flight. The load reports error 10003 if init has
 * not completed. Listener callbacks tied to init go through runOnMainThread, so they arrive on the
 * main looper.
 */
package com.zenvero.advista.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.entity.BaseEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.ALog;
import com.zenvero.advista.log.LogManager;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdRequest;
import com.zenvero.advista.mob.ad.AdResponse;
import com.zenvero.advista.mob.ad.AdUnshownLruCache;
import com.zenvero.advista.mob.ad.FeedsAd;
import com.zenvero.advista.mob.ad.PopupAd;
import com.zenvero.advista.mob.ad.RewardVideoAd;
import com.zenvero.advista.mob.ad.SplashAd;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.mob.ad.self.NativeAdListener;
import com.zenvero.advista.mob.ad.self.SelfRenderAd;
import com.zenvero.advista.net.HttpUtil;
import com.zenvero.advista.oaid.DeviceIdentifier;
import com.zenvero.advista.tasksmanager.BackgroundThreadExecutor;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.DeviceUtils;
import com.zenvero.advista.util.PreferenceUtils;
import com.zenvero.advista.util.SysInfoUtils;
import com.zenvero.advista.util.Utils;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

//广告SDK管理类
public class AdvistaSdk {

    // 单例实例
    public static volatile AdvistaSdk instance;
    /**
     * Read by setupCrashHandler. Because it defaults to true, the crash handler is installed
     * during init once appContext is set.
     */
    public volatile boolean uncaughtExceptionHandlerEnabled = true;

    /**
     * Set true only in onInitSuccess and never cleared in this class, so after one success every
     * later init call and awaitInit returns at once.
     */
    public static volatile boolean initialized;
    // 是否处于初始化进行中。initialized 未置位时多线程
    // 并发调用可能同时通过校验、创建多个网络请求；awaitInit 据此在初始化完成前阻塞，
    // 保证未初始化时请求阻塞而不是提前返回 10003。
    public static volatile boolean initializing;
    /**
     * Replaced by AdConfig.isDebug() in saveCustomParams, and printed into initInfo.
     */
    public static boolean debug = true;
    // 初始化锁：保护初始化状态，并用于唤醒等待初始化完成的线程
    public static final Object initLock = new Object();
    /**
     * Stays null until init passes its argument checks. While it is null, setupCrashHandler
     * returns at once, so toggling the crash handler before init changes nothing.
     */
    public volatile Context appContext;
    /**
     * Stamped at the start of init and subtracted in onInitSuccess. For example, a start at 1000
     * ms and a success at 1850 ms reports 850 ms.
     */
    public long initStartTime;
    /**
     * Only onInitSuccess assigns this, so on a first pass through init it is still null and the
     * trackInit guarded by it is skipped.
     */
    public String initInfo;

    /**
     * Shared by all five load methods, so awaitInit's blocking wait of up to 5 s happens off the
     * caller's thread.
     */
    public static final BackgroundThreadExecutor executor = new BackgroundThreadExecutor();
    /**
     * Bound to the main looper. runOnMainThread posts to it when called from any other thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a fixed literal rather than anything read at runtime.
     */
    public static String geVersion() {
        return "1.9.2";
    }

    public static boolean getReleaseBuild() {
        return true;
    }



    // 私有构造函数，防止外部实例化
    private AdvistaSdk() {
        // 空构造函数
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定（Double-Checked Locking）实现线程安全的单例模式
     *
     * @return AdvistaSdk的唯一实例
     */
    public static AdvistaSdk getInstance() {
        // First check without the lock. Because instance is volatile, a thread that sees it
        // non-null also sees a fully constructed object.
        if (instance == null) {
            synchronized (AdvistaSdk.class) {
                // Second check under the class lock, so two threads that both passed the first
                // check still create only one instance.
                if (instance == null) {
                    // 创建单例实例
                    instance = new AdvistaSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Passes a null AdConfig, so saveCustomParams is skipped and the Constant privacy flags keep
     * whatever values they already had.
     */
    public void init(final String appId, final Application context, final InitListener initCallBack) {
        init(appId, context, null, initCallBack);
    }

    /**
     * 初始化广告SDK
     *
     * @param appId     应用ID，不能为空
     * @param context   应用程序上下文，不能为null
     * @param adConfig  自定义参数配置，可为null
     * @param initCallBack 初始化回调，不能为null
     */
    public void init(final String appId, final Application context, AdConfig adConfig, final InitListener initCallBack) {
        try {
            // Inside the try, so an UnsatisfiedLinkError here is caught by the multi-catch below
            // and reported as failure 10001.
            System.loadLibrary("advista");
            // 计算初始化开始时间，用于性能统计
            initStartTime = System.currentTimeMillis();

            // Both argument failures return before any flag is set, so initializing stays false
            // and a later init call can try again.
            if (context == null) {
                ALog.warn("ADVISTA", "initialize failed,context is null");
                runOnMainThread(() -> initCallBack.onInitFailed(10001, "initialize failed,context is null"));
                return;
            }

            if (TextUtils.isEmpty(appId)) {
                runOnMainThread(() -> initCallBack.onInitFailed(10001, "initialize failed,appId is null"));
                return;
            }

            // 单次调用保证 + 并发防护：已初始化或初始化中时直接回调成功；
            // 失败会回退这些标志以便重试。
            synchronized (initLock) {
                // The check and the set share one hold of initLock. A second caller arriving while
                // an attempt is in flight gets an immediate success callback and does not wait for
                // the outcome.
                if (initialized || initializing) {
                    runOnMainThread(initCallBack::onInitSuccess);
                    return;
                }
                // From here, initializing stays true until failInit, a failure branch or
                // onInitSuccess clears it; awaitInit blocks on that state.
                initializing = true;
            }

            // 先回调成功，随后设置应用上下文
            runOnMainThread(initCallBack::onInitSuccess);

            // 按开关设置崩溃处理器，捕获全局未捕获的异常
            this.appContext = context.getApplicationContext();
            // Must follow the appContext assignment, because setupCrashHandler does nothing while
            // appContext is null.
            setupCrashHandler();

            // 共享应用偏好，可以用来保存本地数据
            PreferenceUtils.sharedPreferences = context.getSharedPreferences("jiasdk_local_data", Application.MODE_PRIVATE);
            // 初始化广告管理器，加载持久化的未展示广告ID
            AdUnshownLruCache.INSTANCE.init(context.getApplicationContext());
            // 初始化日志管理器
            LogManager.getInstance().init(context.getApplicationContext());

            // Runs before postInitRequest, so the IS_CAN_GET_APP_LIST and IS_CAN_GET_OAID flags
            // that applyInitConfig reads later already hold the caller's choices.
            if (adConfig != null) {
                // 保存广告配置参数
                saveCustomParams(adConfig);
            }

            LogUtils.trackStartup(context);
            if (!TextUtils.isEmpty(initInfo)) {
                // 记录日志跟踪点，便于问题定位
                LogUtils.trackInit(context, 1, 0, initInfo);
            }
            //发送初始化请求；调用方已收到成功回调，后续结果不再通知调用方
            postInitRequest(appId, context, adConfig, new InitListener() {
                // Both callbacks are empty, yet the failure paths in handleInitResponse, failInit
                // and postInitRequest still clear the flags and wake waiters themselves.
                @Override
                public void onInitSuccess() {
                }

                @Override
                public void onInitFailed(int code, String msg) {
                }
            });
        } catch (Exception | UnsatisfiedLinkError e) {
            // 异常/链接错误：重置并发标志，避免阻塞等待与提前返回
            initializing = false;
            // Waking blocked loaders lets them re-check, see initialized still false, and report
            // 10003 instead of waiting out the 5 s.
            wakeInitWaiters();
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Failed to init sdk", e);
            runOnMainThread(() -> initCallBack.onInitFailed(10001, "Failed to init sdk"));
            LogUtils.trackInit(context, 1, 0, Utils.stackTraceToString(e));
        }
    }

    public final void postInitRequest(String appId, Application context, AdConfig adConfig, InitListener initCallBack) {
        // Records the caller's appid first. applyInitConfig later replaces it with pipeData.appId
        // from the server reply.
        DeviceUtils.setParam("appid", appId);

        try {
            // 创建广告初始化请求JSON对象
            JSONObject postData = AdRequest.buildInitRequest(context, appId);
            // 创建并发送POST请求
            HttpUtil.PostRequestBuilder builder = new HttpUtil.PostRequestBuilder("https://ads-init.example/adn/v2/init");
            builder.postData = postData.toString();
            // A reply body goes to handleInitResponse; a transport error goes to failInit. Between
            // them, these cover every outcome once the request is sent.
            builder.onSuccess = result -> handleInitResponse(context, adConfig, initCallBack, result);
            builder.onError = (errorCode, errorMsg) -> failInit(context, initCallBack, errorCode, errorMsg);
            builder.execute();
        } catch (Exception e) {
            // 请求构造异常：重置并发标志、记录并回调失败
            initializing = false;
            // This catch runs only if building or starting the request throws, so the flags must
            // be reset here as well.
            wakeInitWaiters();
            LogUtils.trackInit(context, 1, 0, Utils.stackTraceToString(e));
            ALog.error("ADVISTA", "Failed to create init request", e);
            runOnMainThread(() -> initCallBack.onInitFailed(10001, "Failed to create init request"));
        }
    }

    /**
     * notifyAll must be called while holding initLock's monitor, otherwise it throws
     * IllegalMonitorStateException.
     */
    public static void wakeInitWaiters() {
        synchronized (initLock) {
            initLock.notifyAll();
        }
    }

    /**
     * 等待初始化结果。initializing 为真表示初始化进行中，在此阻塞直至
     * 完成（或 5 秒超时）；等待时线程被中断则返回 false。
     */
    public static boolean awaitInit() {
        // Fast path with no lock for the common case after a successful init.
        if (initialized) {
            return true;
        }
        // When neither flag is set, no init is running, and the method falls through to return
        // false; the load methods then report 10003.
        if (initializing) {
            synchronized (initLock) {
                // Re-checked under the lock. If the attempt ended between the outer check and
                // taking the lock, its notifyAll has already fired, and waiting would burn the
                // full 5 s.
                if (!initializing) {
                    return initialized;
                }
                try {
                    // A single timed wait. After a wake-up or 5000 ms it returns initialized as it
                    // stands, so a load that arrives during an init lasting longer than 5 s gets
                    // false.
                    initLock.wait(5000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // code further up still sees the interrupt.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return initialized;
    }

    public final void handleInitResponse(Context context, AdConfig adConfig, InitListener initCallBack, String result) {
        try {
            // A parse failure throws into the catch below, which clears the flags and reports
            // 10001.
            BaseEntity baseEntity = AdResponse.parseInitResponse(result);
            // The token is stored whenever it is present, even when the reply's code is not 0.
            if (!TextUtils.isEmpty(baseEntity.token)) {
                Constant.TOKEN = baseEntity.token;
            }
            // Only code 0 continues toward onInitSuccess; any other code takes the failure branch.
            if (baseEntity.code == 0) {
                DeviceUtils.sessionId = UUID.randomUUID().toString();
                DeviceUtils.sessionStartTime = System.currentTimeMillis();
                // The first-run timestamp is written only when none is stored yet, so it is kept
                // across later inits.
                if (TextUtils.isEmpty(DeviceUtils.getOneTime())) {
                    DeviceUtils.saveString("onetime", "" + System.currentTimeMillis());
                }
                // 在主线程上重新设置崩溃处理器
                runOnMainThread(this::setupCrashHandler);
                // Both branches end in applyInitConfig; they differ only in where the stored ip
                // comes from.
                if (!TextUtils.isEmpty(baseEntity.ip)) {
                    DeviceUtils.saveString("ip", baseEntity.ip);
                    applyInitConfig(context, baseEntity);
                } else {
                    // The ip is saved on the main thread, while applyInitConfig runs on the
                    // callback's own thread, so the save can land after the config has been
                    // applied.
                    SysInfoUtils.fetchIp(ipEntity -> {
                        runOnMainThread(() -> {
                            if (TextUtils.isEmpty(ipEntity.ip)) {
                                DeviceUtils.saveString("ip", "");
                            } else {
                                DeviceUtils.saveString("ip", ipEntity.ip);
                            }
                        });

                        applyInitConfig(context, baseEntity);
                    });
                }
            } else {
                // 失败：重置并发标志，避免阻塞等待与提前返回
                initializing = false;
                // Waiters woken here find initialized false and fail their loads with 10003.
                wakeInitWaiters();
                LogUtils.trackInit(context, 1, 0, ErrorMsg.getErrorMsg(baseEntity.code));
                runOnMainThread(() -> notifyInitFailed(initCallBack, baseEntity));
                LogUtils.trackInitFailure(context, ErrorMsg.getErrorMsg(baseEntity.code));
            }

        } catch (Exception e) {
            // 解析异常：重置并发标志，避免阻塞等待与提前返回
            initializing = false;
            wakeInitWaiters();
            LogUtils.trackInit(context, 1, -1, Utils.stackTraceToString(e));
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error processing initialization response", e);
            runOnMainThread(() -> initCallBack.onInitFailed(10001, "Initialization response processing failed"));
            LogUtils.trackInitFailure(context, "Response processing error: " + e.getMessage());
        }
    }

    /**
     * Translates the server's code into the caller-facing code and message through ErrorMsg.
     */
    public static void notifyInitFailed(InitListener initCallBack, BaseEntity baseEntity) {
        initCallBack.onInitFailed(ErrorMsg.getErrorCode(baseEntity.code), ErrorMsg.getErrorMsg(baseEntity.code));
    }

    /**
     * The caller always receives code 10001; the errorCode argument does not reach the callback.
     */
    public static void failInit(Context context, InitListener initCallBack, int errorCode, String errorMsg) {
        // 请求失败：重置并发标志并唤醒等待的 init
        initializing = false;
        wakeInitWaiters();
        LogUtils.trackInit(context, 1, -1, errorMsg);
        // errorMsg 为空时回退到默认描述
        String displayMsg = TextUtils.isEmpty(errorMsg) ? ErrorMsg.errorMessages.get(60010) : errorMsg;
        // The message is fixed in a local first so the lambda can capture it. An empty errorMsg
        // shows the message stored under 60010 instead.
        runOnMainThread(() -> initCallBack.onInitFailed(10001, displayMsg));
        LogUtils.trackInitFailure(context, "");
    }

    public final void applyInitConfig(Context context, BaseEntity baseEntity) {
        // Replaces the caller's appid with the one the server returned.
        DeviceUtils.setParam("appid", baseEntity.pipeData.appId);

        // 应用广告配置获取回来的信息
        Constant.SPLASH_SHOW_TIME = baseEntity.adConfiguration.splashShowTime;
        // Each adConfiguration value is copied into a Constant static, so it applies globally to
        // every later ad load.
        Constant.CLOSE_DELAY = baseEntity.adConfiguration.closeDelay;
        Constant.SKIP_DELAY = baseEntity.adConfiguration.skipDelay;
        Constant.REQUEST_TIMEOUT = baseEntity.adConfiguration.requestTimeout;
        Constant.LOAD_TIMEOUT = baseEntity.adConfiguration.loadTimeout;
        Constant.RENDER_TIMEOUT = baseEntity.adConfiguration.renderTimeout;
        Constant.REPORT_INTERVAL = baseEntity.adConfiguration.reportInterval;
        Constant.CACHE_EXPIRE_TIME = baseEntity.adConfiguration.cacheExpireTime;
        Constant.MAX_CACHE_SIZE = baseEntity.adConfiguration.maxCacheSize;
        // The server can only turn app-list access off. A local true takes the server's value; a
        // local false stays false whatever the server sends.
        if (Constant.IS_CAN_GET_APP_LIST) {
            Constant.IS_CAN_GET_APP_LIST = baseEntity.pipeData.canGetAppList;
        }
        // 解析逗号分隔的包名列表
        if (!TextUtils.isEmpty(baseEntity.allowedPackages)) {
            // Splits without trimming, so "a, b" yields "a" and " b". When the field is empty, the
            // previous list is kept.
            Constant.ALLOWED_PACKAGES = Arrays.asList(baseEntity.allowedPackages.split(","));
        }
        //手势事件采样率
        Constant.GESTURE_SAMPLE_RATE = baseEntity.pipeData.gestureSampleRate;
        //s2s重试次数策略
        Constant.S2S_RETRY_COUNT = baseEntity.adConfiguration.s2sRetryCount;
        // Retry count and interval for s2s both come from adConfiguration.
        Constant.S2S_RETRY_INTERVAL = baseEntity.adConfiguration.s2sRetryInterval;
        //点击坐标阈值，由服务端下发
        Constant.CLICK_THRESHOLD_X = baseEntity.pipeData.clickThresholdX;
        // Both click thresholds come from pipeData and are overwritten on every successful init.
        Constant.CLICK_THRESHOLD_Y = baseEntity.pipeData.clickThresholdY;

        // 保存应用基本信息，用于后续请求
        DeviceUtils.setParam("app_package", baseEntity.pipeData.appPackage);
        DeviceUtils.setParam("app_name", baseEntity.pipeData.appName);
        DeviceUtils.setParam("ver", baseEntity.pipeData.version);
        DeviceUtils.setParam("local_app_name", baseEntity.pipeData.localAppName);
        // The local app version is set to null here rather than taken from the reply.
        DeviceUtils.setParam("local_app_version", null);
        DeviceUtils.setParam("local_app_package", baseEntity.pipeData.localAppPackage);

        //更新日志上报规则
        // 本地规则与上报规则在同一把锁内重建
        String logReportRulesJson = baseEntity.pipeData.logReportRules;
        String logRulesJson = baseEntity.pipeData.logRules;
        // Both lists are cleared and refilled within one hold of rulesLock, so other code
        // synchronized on it never sees a half-rebuilt set.
        synchronized (LogUtils.rulesLock) {
            try {
                // 重建前清空：使规则与服务端下发内容完全一致
                LogUtils.reportRules.clear();
                LogUtils.logRules.clear();
                // Each array stays null when its JSON is empty or fails to parse, and is handed to
                // parseRules as null.
                JSONArray reportArray = null;
                JSONArray logArray = null;
                if (!TextUtils.isEmpty(logReportRulesJson)) {
                    try {
                        reportArray = new JSONArray(logReportRulesJson);
                    } catch (Exception e) {
                        // A bad report-rules string is recorded on its own and does not stop the
                        // log rules from being parsed.
                        LogUtils.recordException("LogUtils", new Exception("Failed to parse JSON array: " + logReportRulesJson, e));
                    }
                }
                if (!TextUtils.isEmpty(logRulesJson)) {
                    try {
                        logArray = new JSONArray(logRulesJson);
                    } catch (Exception e) {
                        LogUtils.recordException("LogUtils", new Exception("Failed to parse JSON array: " + logRulesJson, e));
                    }
                }
                LogUtils.parseRules(reportArray, LogUtils.reportRules);
                LogUtils.parseRules(logArray, LogUtils.logRules);
            } catch (Exception e) {
                // On any other failure both lists are emptied, so no partial rule set survives.
                LogUtils.reportRules.clear();
                LogUtils.logRules.clear();
                LogUtils.recordException("LogUtils", e);
            }
        }
        //oaid
        if (Constant.IS_CAN_GET_OAID) {
            try {
                // The OAID helper is registered only when the application context is an
                // Application. Init then completes from the fetchOaid callback.
                if (context.getApplicationContext() instanceof Application) {
                    DeviceIdentifier.register((Application) context.getApplicationContext());
                    //异步调用
                    SysInfoUtils.fetchOaid(context, idSupplier -> {

                        // initialized is published only when this callback runs, so loaders stay
                        // blocked in awaitInit until the OAID fetch answers or 5 s pass.
                        onInitSuccess(context);
                    });
                }
            } catch (Exception e) {
                LogUtils.recordException("AdvistaSdk", e);
                ALog.error("ADVISTA", "Error during OAID initialization", e);
                // An OAID failure still completes init, so success does not depend on the
                // identifier.
                onInitSuccess(context);
            }
        } else {
            // With OAID collection off, init completes straight away on the current thread.
            onInitSuccess(context);
        }
    }

    /**
     * Ends a successful attempt. initialized is set before wakeInitWaiters, so woken loaders read
     * true.
     */
    public final void onInitSuccess(Context context) {
        try {
            // 成功：发布 initialized 并唤醒等待的 init
            initializing = false;
            initialized = true;
            wakeInitWaiters();
            LogUtils.trackInit(context, 1, 0, "");
            // 记录SDK初始化耗时
            LogUtils.trackInitDuration(context, System.currentTimeMillis() - initStartTime);
            LogUtils.trackStartup(context);
            // Snapshots the privacy flags as they stand after both the caller's AdConfig and the
            // server reply have been applied.
            initInfo = "adConfig isUsePersonalRecommend : " + Constant.IS_USE_PERSONAL_RECOMMEND + " isDebug : " + debug +
                    " IS_CAN_GET_GEO : " + Constant.IS_CAN_GET_GEO + " IS_CAN_GET_MAC : " + Constant.IS_CAN_GET_MAC +
                    " IS_CAN_GET_APP_LIST : " + Constant.IS_CAN_GET_APP_LIST + " IS_CAN_GET_WIFI_STATE : " + Constant.IS_CAN_GET_WIFI_STATE +
                    " IS_CAN_GET_IMEI : " + Constant.IS_CAN_GET_IMEI + "IS_CAN_GET_OAID : " + Constant.IS_CAN_GET_OAID +
                    " IS_CAN_GET_ANDROID_ID : " + Constant.IS_CAN_GET_ANDROID_ID;
            // 记录广告SDK当前配置信息
            LogUtils.trackInit(context, 1, 0, initInfo);
        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error in init success callback", e);
        }
    }


    /**
     * Takes effect at once when appContext is set; before init, only the flag changes.
     */
    public void setUncaughtExceptionHandlerEnabled(boolean enabled) {
        this.uncaughtExceptionHandlerEnabled = enabled;
        // 开启时安装崩溃处理器，关闭时卸载
        setupCrashHandler();
    }

    public boolean isUncaughtExceptionHandlerEnabled() {
        return uncaughtExceptionHandlerEnabled;
    }

    /**
     * 按开关安装或卸载 AdvistaCrashHandler
     */
    public final void setupCrashHandler() {
        // Reads the volatile field once, so the null check and the later use see the same value.
        Context context = appContext;
        if (context == null) {
            return;
        }
        if (uncaughtExceptionHandlerEnabled) {
            AdvistaCrashHandler crashHandler = AdvistaCrashHandler.INSTANCE;
            // synchronized：防止多线程并发调用时默认 handler 的读-改-写交错
            synchronized (crashHandler) {
                // Installs only when not already installed, so the saved previous handler is never
                // the crash handler itself, which would make it call itself.
                if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
                    // 先保存当前的默认异常处理器，避免循环引用
                    crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                }
                // 更新应用上下文
                crashHandler.context = context.getApplicationContext();
            }
        } else {
            // 关闭：卸载崩溃处理器
            AdvistaCrashHandler.INSTANCE.uninstall();
        }
    }

    /**
     * 加载自渲染原生广告
     *
     * @param context Activity上下文
     * @param loadParams     广告加载参数，包含广告位宽高等信息
     * @param listener        单一广告事件监听器，接收广告加载和展示的各种回调
     */
    public void loadSelfRenderNativeAd(final Activity context, final AdLoadParams loadParams, final NativeAdListener listener) {
        // The listener is named first in the call, unlike this method's parameter order.
        executor.execute(() -> requestSelfRenderAd(listener, context, loadParams));
    }

    /**
     * 加载原生广告
     *
     * @param context Android应用上下文
     * @param loadParams     广告加载参数，包含广告位宽高等信息
     * @param listener        单一广告事件监听器，接收广告加载和展示的各种回调
     */
    public void loadNativeAd(final Context context, final AdLoadParams loadParams, final AdListener listener) {
        executor.execute(() -> requestNativeAd(listener, context, loadParams));
    }

    /**
     * 加载插屏广告
     *
     * @param context Android应用上下文
     * @param loadParams     广告加载参数，包含广告位ID、宽高等信息
     * @param listener        单一广告事件监听器，接收广告加载和展示的各种回调
     */
    public void loadInterstitialAd(final Context context, final AdLoadParams loadParams, final AdListener listener) {
        executor.execute(() -> requestPopupAd(listener, context, loadParams));
    }

    /**
     * 加载开屏广告
     *
     * @param context Android应用上下文
     * @param loadParams     广告加载参数，包含广告位ID、宽高等信息
     * @param listener        单一广告事件监听器，接收广告加载和展示的各种回调
     */
    public void loadSplashAd(final Context context, final AdLoadParams loadParams, final AdListener listener) {
        executor.execute(() -> requestSplashAd(listener, context, loadParams));
    }

    /**
     * 加载激励视频广告
     *
     * @param context Android应用上下文
     * @param loadParams     广告加载参数，包含广告位ID、宽高等信息
     * @param listener        单一广告事件监听器，接收广告加载和展示的各种回调
     */
    public void loadRewardVideoAd(final Context context, final AdLoadParams loadParams, final RewardAdListener listener) {
        executor.execute(() -> requestRewardVideoAd(listener, context, loadParams));
    }

    /**
     * Shared by the native, splash, popup and reward flows: a null listener only logs a warning,
     * awaitInit gates the load, and a fresh request id goes into the global params before the ad
     * object's load runs.
     */
    public static void requestNativeAd(AdListener listener, Context context, AdLoadParams loadParams) {
        try {
            if (listener == null) {
                // 记录警告日志，但继续处理请求
                ALog.warn("ADVISTA", ErrorMsg.errorMessages.get(60011));
            }
            if (!awaitInit()) {
                ErrorMsg.notifyLoadError(10003, listener);
                return;
            }
            // 生成唯一请求ID，用于跟踪广告请求生命周期
            String requestId = UUID.randomUUID().toString().replace("-", "");
            // A UUID without its four hyphens is 32 hex characters. It is stored globally, so the
            // most recent request's id replaces any earlier one.
            DeviceUtils.setParam("c_request_id", requestId);
            new FeedsAd(context, requestId, loadParams, listener).load();

        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error loading native ad", e);
            // Exceptions are mapped to 60010 and reach the caller only when a listener was given.
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load native ad: " + e.getMessage());
            }
        }
    }

    /**
     * Same flow as requestNativeAd, building a SplashAd.
     */
    public static void requestSplashAd(AdListener listener, Context context, AdLoadParams loadParams) {
        try {
            if (listener == null) {
                // 记录警告日志，但继续处理请求
                ALog.warn("ADVISTA", ErrorMsg.errorMessages.get(60011));
            }
            if (!awaitInit()) {
                ErrorMsg.notifyLoadError(10003, listener);
                return;
            }
            // 生成唯一请求ID，用于跟踪广告请求生命周期
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setParam("c_request_id", requestId);
            new SplashAd(context, requestId, loadParams, listener).load();

        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error loading splash ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load splash ad: " + e.getMessage());
            }
        }
    }

    /**
     * Same flow as requestNativeAd; the interstitial entry point lands here and builds a PopupAd.
     */
    public static void requestPopupAd(AdListener listener, Context context, AdLoadParams loadParams) {
        try {
            if (listener == null) {
                // 记录警告日志，但继续处理请求
                ALog.warn("ADVISTA", ErrorMsg.errorMessages.get(60011));
            }
            if (!awaitInit()) {
                ErrorMsg.notifyLoadError(10003, listener);
                return;
            }
            // 生成唯一请求ID，用于跟踪广告请求生命周期
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setParam("c_request_id", requestId);
            new PopupAd(context, requestId, loadParams, listener).load();

        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error loading interstitial ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load interstitial ad: " + e.getMessage());
            }
        }
    }

    /**
     * Same flow as requestNativeAd, with a RewardAdListener and a RewardVideoAd.
     */
    public static void requestRewardVideoAd(RewardAdListener listener, Context context, AdLoadParams loadParams) {
        try {
            if (listener == null) {
                // 记录警告日志，但继续处理请求
                ALog.warn("ADVISTA", ErrorMsg.errorMessages.get(60011));
            }
            if (!awaitInit()) {
                ErrorMsg.notifyLoadError(10003, listener);
                return;
            }
            // 生成唯一请求ID，用于跟踪广告请求生命周期
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.setParam("c_request_id", requestId);
            new RewardVideoAd(context, requestId, loadParams, listener).load();
        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error loading rewardVideo ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load rewardVideo ad: " + e.getMessage());
            }
        }
    }
    /**
     * Unlike the other flows, it calls loadAd and reports 10003 directly through the listener with
     * the stored message, skipping notifyLoadError.
     */
    public static void requestSelfRenderAd(NativeAdListener listener, Activity context, AdLoadParams loadParams) {
        try {
            if (listener == null) {
                // 记录警告日志，但继续处理请求
                ALog.warn("ADVISTA", ErrorMsg.errorMessages.get(60011));
            }
            if (awaitInit()) {
                // 生成唯一请求ID，用于跟踪广告请求生命周期
                String requestId = UUID.randomUUID().toString().replace("-", "");
                DeviceUtils.setParam("c_request_id", requestId);
                new SelfRenderAd(context, requestId, loadParams, listener).loadAd();
                return;
            }
            if (listener != null) {
                listener.onLoadError(10003, ErrorMsg.errorMessages.get(10003));
            }
        } catch (Exception e) {
            LogUtils.recordException("AdvistaSdk", e);
            ALog.error("ADVISTA", "Error loading selfRender ad", e);
            if (listener != null) {
                listener.onLoadError(60010, "Failed to load selfRender ad: " + e.getMessage());
            }
        }
    }

    /**
     * 保存广告配置参数
     * @param adConfig 广告配置
     */
    public void saveCustomParams(AdConfig adConfig) {
        // A null config leaves every Constant flag and saved id unchanged.
        if (adConfig == null) {
            return;
        }

        try {
            // 设置全局配置
            debug = adConfig.isDebug();
            // 配置推荐广告设置
            if (adConfig.isUsePersonalRecommend()) {
                // With personal recommendation on, each collection flag follows the config's own
                // getter.
                Constant.IS_USE_PERSONAL_RECOMMEND = true;
                // 如果启用了个性化推荐，则设置各种权限标志
                Constant.IS_CAN_GET_GEO = adConfig.isCanGetGeo();
                Constant.IS_CAN_GET_MAC = adConfig.isCanGetMac();
                Constant.IS_CAN_GET_APP_LIST = adConfig.isCanGetAppList();
                Constant.IS_CAN_GET_WIFI_STATE = adConfig.isCanGetWifiState();
                Constant.IS_CAN_GET_IMEI = adConfig.isCanGetImei();
                Constant.IS_CAN_GET_OAID = adConfig.isCanGetOaid();
                Constant.IS_CAN_GET_ANDROID_ID = adConfig.isCanGetAndroidId();

            }else {
                // With personal recommendation off, every collection flag is forced false,
                // whatever the config's getters return.
                Constant.IS_USE_PERSONAL_RECOMMEND = false;
                Constant.IS_CAN_GET_GEO = false;
                Constant.IS_CAN_GET_MAC = false;
                Constant.IS_CAN_GET_APP_LIST = false;
                Constant.IS_CAN_GET_WIFI_STATE = false;
                Constant.IS_CAN_GET_IMEI = false;
                Constant.IS_CAN_GET_OAID = false;
                Constant.IS_CAN_GET_ANDROID_ID = false;
            }
            // 保存Android ID
            if (!Constant.IS_CAN_GET_ANDROID_ID && !TextUtils.isEmpty(adConfig.getAndroidId())) {
                // A caller-supplied id is saved only when the SDK may not collect it itself, and
                // under both a plain key and a custom_ key. For example, with IMEI collection off
                // and getImei returning "x", both imei and custom_imei store "x"; with it on, the
                // caller's value is ignored.
                DeviceUtils.saveString("androidid", adConfig.getAndroidId());
                // 标记为自定义的Android ID
                DeviceUtils.saveString("custom_android_id", adConfig.getAndroidId());
            }

            // 保存IMEI设备标识符
            if (!Constant.IS_CAN_GET_IMEI && !TextUtils.isEmpty(adConfig.getImei())) {
                DeviceUtils.saveString("imei", adConfig.getImei());
                // 标记为自定义的IMEI
                DeviceUtils.saveString("custom_imei", adConfig.getImei());
            }

            // 保存OAID设备标识符
            if (!Constant.IS_CAN_GET_OAID && !TextUtils.isEmpty(adConfig.getOaid())) {
                DeviceUtils.saveString("oaid", adConfig.getOaid());
                // 标记为自定义的OAID
                DeviceUtils.saveString("custom_oaid", adConfig.getOaid());
            }

            // 保存MAC地址
            if (!Constant.IS_CAN_GET_MAC && !TextUtils.isEmpty(adConfig.getMac())) {
                DeviceUtils.saveString("mac", adConfig.getMac());
                // 标记为自定义的MAC地址
                DeviceUtils.saveString("custom_mac", adConfig.getMac());
            }

            // 保存地理位置信息
            if (!Constant.IS_CAN_GET_GEO && !TextUtils.isEmpty(adConfig.getGeo())) {
                DeviceUtils.saveString("geo",  adConfig.getGeo());
                // 标记为自定义的地理位置
                DeviceUtils.saveString("custom_geo",  adConfig.getGeo());
            }
        } catch (Exception e) {
            // Any failure is recorded; flags already set before the throw keep their new values.
            LogUtils.recordException("AdvistaSdk", e);
        }
    }

    /**
     * 在主线程上执行Runnable
     * 如果当前线程是主线程，则直接执行
     * 如果当前线程不是主线程，则将Runnable发送到主线程的消息队列中
     *
     * @param runnable 要在主线程上执行的Runnable对象
     */
    public static void runOnMainThread(Runnable runnable) {
        // 判断当前线程是否是主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 如果是主线程，直接执行
            runnable.run();
        } else {
            // 如果不是主线程，则将Runnable发送到主线程的消息队列中
            mainHandler.post(runnable);
        }
    }

}
