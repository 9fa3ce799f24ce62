/*
 * Process-wide singleton that starts the ad SDK and holds its launch-wide state. init records the
 * parameters, sets up the shared services, and hands one device-info job to SDKConcurrentExecutor
 * together with a finish runnable. That runnable checks the input, marks the status Finish,
 * notifies the listener, runs the queued tasks and posts the remote config request. The config
 * response then sets the cached install-list flag, may trigger a template download and unpack, and
 * preloads icon images. Getters return fixed defaults until a config has arrived, and tasks added
 * through addTaskWhenInitFinish wait in a list until init finishes.
 */
package com.seldenix.ssp.ad.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.YTAdInitSdkListener;
import com.seldenix.ssp.ad.bean.IconUrlInfo;
import com.seldenix.ssp.ad.bean.InitConfigInfo;
import com.seldenix.ssp.ad.bean.PkgInfo;
import com.seldenix.ssp.ad.cache.CacheManager;
import com.seldenix.ssp.ad.callback.RequestCallback;
import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.common.FileUtils;
import com.seldenix.ssp.ad.common.SDKDataReporter;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.log.LogEntryFactory;
import com.seldenix.ssp.ad.core.log.LogManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.seldenix.ssp.ad.http.HttpManager;
import com.seldenix.ssp.ad.http.HttpManagerCallback;
import com.seldenix.ssp.ad.http.RequestBodyUtils;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.misc.AppReturnUtils;
import com.seldenix.ssp.ad.misc.DeeplinkManager;
import com.seldenix.ssp.ad.misc.ValueUtils;
import com.seldenix.ssp.ad.unpack.TemplateUnpacker;
import com.seldenix.ssp.ad.unpack.ZipTemplateUnpacker;
import com.seldenix.ssp.ad.utils.MsaHelper;
import com.seldenix.ssp.ad.utils.SDKLog;
import com.gameley.templatesdk.ad.api.RenderSDK;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.RequestBody;

public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private static final String TAG = "SDKManager";
    private static final String version = "4.7.8.1";
    /**
     * Keyed by package name; each value repeats that package and adds a URL scheme and a code
     * string.
     */
    public static final Map<String, PkgInfo> defaultRequestAppList = new HashMap<String, PkgInfo>() {{
        put("com.taobao.taobao", new PkgInfo("com.taobao.taobao", "taobao://", "1"));
        put("com.eg.android.AlipayGphone", new PkgInfo("com.eg.android.AlipayGphone", "alipays://", "2"));
        put("com.xunmeng.pinduoduo", new PkgInfo("com.xunmeng.pinduoduo", "pddopen://", "3"));
        put("com.sankuai.meituan", new PkgInfo("com.sankuai.meituan", "imeituan://", "4"));
        put("com.ss.android.ugc.aweme", new PkgInfo("com.ss.android.ugc.aweme", "snssdk1128://", "5"));
        put("com.jingdong.app.mall", new PkgInfo("com.jingdong.app.mall", "openapp.jdmobile://", "10"));
        put("com.smile.gifmaker", new PkgInfo("com.smile.gifmaker", "kwai://home", "6"));
        put("com.baidu.searchbox", new PkgInfo("com.baidu.searchbox", "baiduboxapp://", "7"));
        put("me.ele", new PkgInfo("me.ele", "eleme://home", "38"));
    }};
    public static volatile boolean preGetInstallList = false;

    private String appId;
    private String lgid;
    private boolean enableWeChatMiniProgram;
    private long initTime;
    private YTAdInitSdkListener initSdkListener;
    private SAAllianceAdInitParams initParams;
    /**
     * Set to Finish at the start of the finish runnable and changed to Error only when isValidInit
     * rejects the context or appId.
     */
    private InitStatus initStatus = InitStatus.None;
    /**
     * Becomes true only after a completed init, so a second init takes isValidInit's duplicate
     * branch and stops before any success work runs again.
     */
    private boolean didInit = false;
    /**
     * Stays null until the config request's onSuccess runs, which assigns it even when the
     * response itself is null; the getters at the end fall back to defaults while it is null.
     */
    private InitConfigInfo initConfigInfo;
    private boolean isBeginLoadAd = false;

    private IconUrlInfo iconUrl;
    private AdType adType;

    public enum InitStatus {
        None, // 未初始化
        Finish, // 初始化成功
        Error // 初始化失败
    }

    /**
     * Emptied inside synchronized(this) by callTasksWhenInitFinish before its tasks run.
     */
    private final List<Runnable> tasksWhenInitFinish = new ArrayList<>();

    private SDKManager() {
    }

    public static SDKManager getInstance() {
        return instance;
    }

    public void init(String appId,
                     Context context,
                     SAAllianceAdInitParams initParams,
                     YTAdInitSdkListener initSdkListener) {

        // initParams is read here, before any validation, so the method needs a non-null
        // initParams; the certificate is passed on only when it is non-empty.
        if (MsaHelper.isAvailable()) {
            MsaHelper.init();
            if(!TextUtils.isEmpty(initParams.getOAIDCertPem())) {
                MsaHelper.setCertificate(initParams.getOAIDCertPem());
                SDKLog.info(TAG, "msa sdk available " + "true" +" cert" + initParams.getOAIDCertPem());
            } else {
                SDKLog.info(TAG, "msa sdk available " + "cert null");
            }


        } else {
            SDKLog.info(TAG, "msa sdk available " + "false ");
        }

        this.initParams = initParams;
        SDKNetworkInfo.setDebug(initParams.isEnableDebugMode());
        this.enableWeChatMiniProgram = initParams.isEnableWeChatMiniProgram();
        this.initSdkListener = initSdkListener;
        SDKLog.info(TAG, "Nova ADN SDK VERSION: " + version);
        SDKLog.info(TAG, "init sdk start: " + appId);
        this.appId = appId;
        // A new random id on every init; getBasicInfo adds it beside ltime and appid, so every
        // entry logged in this launch carries the same id.
        this.lgid = UUID.randomUUID().toString();
        this.initTime = System.currentTimeMillis();
        // Start time used by the finish runnable to work out the init cost it logs.
        long t1 = System.currentTimeMillis();
        // 初始化
        SDKApplicationUtils.getInstance().setContext(context);
        // 注册Activity生命周期
        registerApplicationCycle();
        // 异常收集
        SDKThreadDispatcher.getInstance().runOnUiThread(() -> SDKCrashHandler.getInstance().init());
        // 数据缓存
        CacheManager.getInstance().init(context);
        SDKSensitiveInfoManager.getInstance().init(initParams);
        SDKDeviceInfoManager.getInstance().initCommonParams();
        TemplateManager.getInstance().init();

        // 用于初始化任务
        SDKConcurrentExecutor.Job job = runnable -> SDKThreadDispatcher.getInstance().getPool().execute(() ->
                SDKDeviceInfoManager.getInstance().init(initParams, context, runnable::run)
        );

        List<SDKConcurrentExecutor.Job> jobs = new ArrayList<>();
        jobs.add(job);

        // Status becomes Finish before validation, so addTaskWhenInitFinish calls made from here
        // on run their task at once instead of queueing it.
        Runnable initFinishRunnable = () -> {
            initStatus = InitStatus.Finish;
            // 校验初始化
            if(!isValidInit(appId, context)) {
                return;
            }

            // Listener and queued tasks are handled before didInit is set and before the config
            // request is sent.
            callInitFinish();

            long t2 = System.currentTimeMillis();
            long cost = t2 - t1;
            SDKLog.info(TAG, "init sdk success, cost: " + cost);

            LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitStage, null, null, SDKSensitiveInfoManager.getInstance().getLogCustomInfo(), null);
            LogManager.getInstance().log(entry);

            didInit = true;

            SDKNetworkInfo.sdkInitSuccess(this.appId, initParams);

            // 记录初始化成功
            LogEntryFactory successEntry = new LogEntryFactory(SDKLogStage.YTAdSDKInitSuccessStage, null, null, SDKSensitiveInfoManager.getInstance().getLogCustomInfo(), null);
            successEntry.setCost(cost);

            // 拉取配置
            requestInitConfig();
            LogManager.getInstance().log(successEntry);

            // 上报deeplink信息
            DeeplinkManager deeplinkManager = new DeeplinkManager(context);
            // Each pending delay yields at most one report; its cost is the delay in milliseconds,
            // e.g. 5 seconds becomes 5000, and the long cast keeps the multiplication from
            // overflowing int.
            List<Integer> delaySeconds = deeplinkManager.getDelaySeconds();
            if (delaySeconds != null && !delaySeconds.isEmpty()) {
                for (int delaySecond : delaySeconds) {
                    DeeplinkManager.DeeplinkInfo deeplinkInfo = deeplinkManager.getDeeplinkInfo(delaySecond);
                    if (deeplinkInfo != null) {
                        LogEntryFactory deeplinkEntry = new LogEntryFactory(
                                SDKLogStage.YTAdAdDeeplinkNotReturnAppStage,
                                deeplinkInfo.adInfo,
                                deeplinkInfo.basicInfo,
                                deeplinkInfo.customInfo,
                                deeplinkInfo.errorInfo);
                        deeplinkEntry.setCost(((long) (delaySecond) * 1000));
                        deeplinkEntry.setDelaySeconds(delaySecond);
                        LogManager.getInstance().log(deeplinkEntry);
                    }
                }
                // Cleared after reporting so the same deeplink records are not sent again on a
                // later launch.
                deeplinkManager.clear();
            }

            // 初始化成功，开始上报
            SDKDataReporter.getInstance().flush();
            // 注册应用活动监听
            AppReturnUtils.resetState();
            AppReturnUtils.start(context);
        };

        // One job in the list; the same finish runnable fills both runnable arguments, next to the
        // value 1500.
        SDKConcurrentExecutor executor = new SDKConcurrentExecutor(jobs, initFinishRunnable, 1500, initFinishRunnable);
        executor.execute();

        // The render SDK is set up right after the executor starts, while the device-info job may
        // still be running on the pool.
        RenderSDK.setSdk(SDKApplicationUtils.getInstance().getApplication());
        RenderSDK.setShowTimeUpdateTimeInterval(100);
        RenderSDK.setRenderTheme(2);
        RenderSDK.setDebug(initParams.isEnableDebugMode());
    }

    private void registerApplicationCycle() {
        // The exit callback's timestamp is stored in the log entry's cost field.
        SDKApplicationUtils.getInstance().registerApplicationCycle(
                timestamp -> {
                    LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdApplicationExitStage, null, null, null, null);
                    entry.setCost(timestamp);
                    LogManager.getInstance().log(entry);
                }
        );
    }


    /**
     * Three outcomes. A repeated init reports a failure to SDKNetworkInfo yet tells the listener
     * success with an empty message, and returns false. A null context or empty appId sets Error,
     * tells the listener about the failure and logs it. Otherwise it returns true.
     */
    public boolean isValidInit(String appId, Context context) {
        if(didInit) {
            String foundAppId = getBasicInfo().get("appid");
            String message = "sdk已初始化完成，当前appId为" + "\"" + foundAppId + "\"" + ", 不可重复初始化。";
            SDKNetworkInfo.sdkInitFail(message);
            if (initSdkListener != null) {
                initSdkListener.initResult(true, "");
            }
            return false;
        }

        String message = "";
        if (context == null) {
            message = "sdk初始化失败！请检查传入Context是否为空。";
        }

        // Checked after the context, so when both are missing the appId message is the one
        // reported.
        if (TextUtils.isEmpty(appId)) {
            message = "sdk初始化失败！请检查传入appId是否为空。";
        }

        if (ValueUtils.anyNotEmpty(message)) {
            initStatus = InitStatus.Error;
            SDKNetworkInfo.sdkInitFail(message);
            if (initSdkListener != null) {
                initSdkListener.initResult(false, message);
            }

            LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitFailureStage, null, null, null, null);
            LogManager.getInstance().log(entry);
            return false;
        }
        return true;
    }
    /**
     * Request body: basic info plus key "b" set to the appId, made into JSON with Gson and
     * encrypted by RequestBodyUtils, then posted asynchronously. Both outcomes are logged with the
     * time since the method began.
     */
    private void requestInitConfig() {
        long beginTime = System.currentTimeMillis();
        LogEntryFactory logRealRequest = new LogEntryFactory(SDKLogStage.YTAdSDKInitRequestConfigStage, null, null, null, null);
        LogManager.getInstance().log(logRealRequest);

        // Copied so that adding "b" does not write into the map that getBasicInfo returned.
        Map<String, String> basicDict = new HashMap<>(getBasicInfo());
        basicDict.put("b", appId);

        HttpManager httpManager = HttpManager.getInstance();
        RequestCallback<InitConfigInfo> callback = new RequestCallback<InitConfigInfo>() {
            @Override
            public void onSuccess(InitConfigInfo response) {
                long cost = System.currentTimeMillis() - beginTime;
                initConfigInfo = response;
                SDKDeviceInfoManager.getInstance().setInitConfigInfo(response);

                // A null response still clears initConfigInfo above, so the getters fall back to
                // their defaults.
                if (response == null) {
                    SDKLog.info(TAG, "request init config failure, response is null");

                    LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitRequestConfigEmptyStage, null, getBasicInfo(), null, null);
                    entry.setCost(cost);
                    LogManager.getInstance().log(entry);
                } else {
                    SDKLog.info(TAG, "request init config success: " + response.getPkgGetOpen() + ", " + response.getConfigId());

                    // Logs the success stage and stores the install-list flag first; only then are
                    // the template check and the icon preload started.
                    parseSDKInitConfig(response, cost);
                    configTemplateVersionControl(response);
                    //获取服务端icon url
                    parseSDKIconUrl(response);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                long cost = System.currentTimeMillis() - beginTime;
                SDKLog.error(TAG, "request init config failure: " + code + ", " + message);

                Map<String, Object> extraDict = new HashMap<>();
                extraDict.put("responseCode", code);
                // HTTP 408, 503 and 504 are logged as the timeout stage; all other codes,
                // including the 0 used for a missing body, are logged as a general failure.
                if (code == 408 || code == 504 || code == 503) {
                    LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitRequestConfigTimeoutStage, null, getBasicInfo(), extraDict, null);
                    entry.setCost(cost);
                    LogManager.getInstance().log(entry);
                } else {
                    LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitRequestConfigFailureStage, null, getBasicInfo(), extraDict, null);
                    entry.setCost(cost);
                    LogManager.getInstance().log(entry);
                }
            }
        };

        String jsonData = new Gson().toJson(basicDict);
        String encrypted = RequestBodyUtils.encrypt(jsonData);

        RequestBody body = RequestBodyUtils.toRequestBody(encrypted);
        // When no body can be built, the failure path runs synchronously with code 0 and no
        // request is sent.
        if (body == null) {
            callback.onFailure(0, "request sdk init config failed: jsonData is null");
            return;
        }
        httpManager.client.newCall(new Request.Builder().url("https://api.adservice.example/delivery/request/getad/config").tag(String.class, "SDK_INIT").post(body).build()).enqueue(new HttpManagerCallback<>(httpManager, callback));
    }
    private void parseSDKIconUrl(InitConfigInfo response ){
        // iconUrl is replaced only when the response carries one, so an earlier value is kept
        // otherwise.
        if(response.getIconUrl()!=null){
            iconUrl=response.getIconUrl();
            if(iconUrl!=null){
                if(!TextUtils.isEmpty(iconUrl.url1)){
                    // Each non-empty address is loaded with a null callback only to warm the image
                    // cache.
                    ImageLoader.getInstance().load(iconUrl.url1,null);
                }
                if(!TextUtils.isEmpty(iconUrl.url2)){
                    ImageLoader.getInstance().load(iconUrl.url2,null);
                }
                if(!TextUtils.isEmpty(iconUrl.url3)){
                    ImageLoader.getInstance().load(iconUrl.url3,null);
                }
            }
        }
    }

    private void parseSDKInitConfig(InitConfigInfo response, long cost) {
        if (response == null) {
            return;
        }

        // Stored under "canUseInstallList." plus the appId, e.g. "canUseInstallList.abc"; true
        // only when pkgGetOpen equals 1, false when it is null or any other value.
        CacheManager.getInstance().storage.putBoolean("canUseInstallList." + appId, Objects.equals(response.getPkgGetOpen(), Integer.valueOf(1)));

        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("pkgGetOpen", response.getPkgGetOpen());
        if (response.getAppList() != null) {
            extraMap.put("applist", new Gson().toJson(response.getAppList()));
        }

        LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKInitRequestConfigSuccessStage, null, getBasicInfo(), extraMap, null);
        entry.setCost(cost);
        LogManager.getInstance().log(entry);
    }

    /**
     *  根据配置信息下载并解压模板
     */
    private void configTemplateVersionControl(InitConfigInfo response) {
        if (response == null) {
            return;
        }
        String templateVersion = response.getTemplateVersion();
        String templateUrl = response.getTemplateFileUrl();
        SDKLog.info(TAG, " template version " + templateVersion);
        SDKLog.info(TAG, " template Url " + templateUrl);

        // This label depends only on whether a URL was sent, not on whether a file was actually
        // downloaded.
        String isDownload = TextUtils.isEmpty(templateUrl)?" 未下载 " : " 已下载 ";
        SDKLog.info(TAG , "is download: " + isDownload);
        // Nothing is downloaded when the URL or version is empty or that version is already
        // loaded.
        if (TextUtils.isEmpty(templateUrl)
                || TextUtils.isEmpty(templateVersion)
                || TemplateManager.getInstance().isVersionLoaded(templateVersion)
        ) {
            //模版不需要更新
            return;
        }

        //下载模版
        HttpManager httpManager = HttpManager.getInstance();
        RequestCallback<File> fileRequestCallback = new RequestCallback<File>() {
            @Override
            public void onSuccess(File response) {
                SDKLog.info(TAG, response.getAbsolutePath() + " version " + templateVersion);
                // 记录已下载的模版版本，最新的在前
                String savedVersions = CacheManager.getInstance().storage.readString("template_versions", "");
                // Versions are kept as a comma list, newest first: saved "1.0" plus new "1.1"
                // gives "1.1,1.0". The list is written before unpacking, so it holds the version
                // even if unpacking later throws.
                String versions = savedVersions.isEmpty() ? templateVersion : templateVersion + "," + savedVersions;
                CacheManager.getInstance().storage.putString("template_versions", versions);
                copyTemplate(response, templateVersion);
            }

            @Override
            public void onFailure(int code, String message) {
                //下载失败
            }
        };

        // Only URLs that start with "http" after trimming, in any case, are downloaded; this also
        // covers "https".
        if (templateUrl == null || !templateUrl.trim().toLowerCase().startsWith("http")) {
            return;
        }

        httpManager.download(templateUrl, null, fileRequestCallback, null);
    }

    private void copyTemplate(File response, String templateVersion) {
        String filePath = response.getAbsolutePath();
        String fileFullName = filePath.toLowerCase();
        // The type is everything after the first dot in the whole lowercase path, so
        // "/data/a.b/t.zip" gives "b/t.zip"; endsWith still matches the last extension, and with
        // no dot at all the full path is checked.
        int pos = fileFullName.indexOf('.');
        String fileType = fileFullName.substring(pos + 1);
        // Each version unpacks into its own folder under the template base directory.
        String targetFolder = TemplateManager.getInstance().baseDir + "/"+ templateVersion;

        TemplateUnpacker unpacker = null;
        if (fileType.endsWith("zip") || fileType.endsWith("jar") || fileType.endsWith("apk") || fileType.endsWith("apks")) {
            unpacker = new ZipTemplateUnpacker(filePath, targetFolder);
        }

        if (unpacker != null) {
            try {
                unpacker.unpack();
                // The archive is deleted only after unpacking succeeds; if unpacking throws, the
                // archive stays and currentVersion is left unchanged.
                FileUtils.delete(response);

                //TemplateManager的currentVersion为空
                if (TextUtils.isEmpty(TemplateManager.getInstance().currentVersion)) {
                    TemplateManager.getInstance().currentVersion = templateVersion;
                }
            } catch (Exception e) {
                // 解压失败
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> getBasicInfo() {
        // ltime, lgid and appid are put into the map the device-info manager returns; before init
        // they are "0", null and null.
        Map<String, String> dict = SDKDeviceInfoManager.getInstance().getBasicInfo();
        dict.put("ltime", String.valueOf(initTime));
        dict.put("lgid", lgid);
        dict.put("appid", appId);

        return dict;
    }

    public String getLgid() {
        return lgid;
    }
    public String getAppId(){
        return appId;
    }

    public boolean isEnableWeChatMiniProgram() {
        return enableWeChatMiniProgram;
    }

    public static String getVersion() {
        return version;
    }

    public InitStatus getInitStatus() {
        return initStatus;
    }

    // 初始化完成后执行，未完成时先加入队列
    public void addTaskWhenInitFinish(Runnable runnable){
        try {
            InitStatus status;
            synchronized (this) {
                // Only the status is read under the lock; the run or the enqueue happens after the
                // lock is released.
                status = initStatus;
            }
            if(runnable==null){
                return;

            }
            // A task added after Finish runs at once on the caller's thread, while queued tasks
            // later run on the UI thread.
            if(status==InitStatus.Finish){
                runnable.run();
            }else {
                // Also taken when the status is Error, so the task waits until a later init
                // finishes.
                tasksWhenInitFinish.add(runnable);
            }
        }catch (Exception e){
            LogEntryFactory entry = LogEntryFactory.fromException(e,"004","SDKManager addTaskWhenInitFinish 001: ");
            LogManager.getInstance().log(entry);
        }
    }

    public void beginLoadAdConfig(ResultCallback<Boolean> complete) {
        // Only the first call does the work; a later call, even one made while the first is still
        // running, gets true at once.
        if(isBeginLoadAd){
            complete.accept(true);
            return;
        }

        isBeginLoadAd=true;
        // Two steps must report: the pool job and the OAID callback. complete receives true when
        // the second of them decrements the count to zero.
        AtomicInteger counter = new AtomicInteger(2);

        Runnable checkAllFinished = () -> {
            if (counter.decrementAndGet() == 0) {
                if(complete != null) {
                    complete.accept(true);
                }
            }
        };

        SDKThreadDispatcher.getInstance().getPool().execute(()->{
            try {
                SDKSensitiveInfoManager.getInstance().start();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Inside finally, so the count drops even when start throws, and complete is still
                // called.
                checkAllFinished.run();
            }
        });

        SDKSensitiveInfoManager.getInstance().startOAID(new ResultCallback<Boolean>() {
            @Override
            public void accept(Boolean result) {
                checkAllFinished.run();
            }
        });
    }

    private void callInitFinish(){
        // The listener always hears on the UI thread, while the queued tasks and the crash check
        // are started from the current thread.
        SDKThreadDispatcher.getInstance().runOnUiThread(()->{
            if (initSdkListener != null) {
                initSdkListener.initResult(true, "");
            }
        });

        callTasksWhenInitFinish();

        handleCrashMessageIfNeeded();
    }

    private void handleCrashMessageIfNeeded() {
        // A stored crash text is logged with the basic info and then removed, so each stored crash
        // is reported only once.
        String crash = CacheManager.getInstance().storage.getString("yt.ad.sdk.crash", "");
        if (!TextUtils.isEmpty(crash)) {
            SDKLog.error(TAG, "crash log detected! \n" + crash);

            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("errmsg", crash);
            LogEntryFactory entry = new LogEntryFactory(SDKLogStage.YTAdSDKAllCrashErrorStage, null, getBasicInfo(), null, extraMap);
            LogManager.getInstance().log(entry);

            CacheManager.getInstance().storage.remove("yt.ad.sdk.crash");
        }
    }

    private void callTasksWhenInitFinish(){
        try {
            List<Runnable> tasks;
            synchronized (this) {
                // Copied and cleared under the lock, so a task added after this point is not part
                // of this run.
                tasks = new ArrayList<>(tasksWhenInitFinish);
                tasksWhenInitFinish.clear();
            }
            SDKThreadDispatcher.getInstance().runOnUiThread(()->{
                // Tasks run on the UI thread in the order they were added, and null entries are
                // skipped.
                for(Runnable task:tasks){
                    if (task!=null){
                        task.run();
                    }
                }
            });
        } catch (Exception e) {
            LogEntryFactory entry = LogEntryFactory.fromException(e, "004","SDKManager callTasksWhenInitFinish 002: ");
            LogManager.getInstance().log(entry);
        }
    }

    public List<String> getDpLimit(){
        if(initConfigInfo == null){
            return null;
        }
        return initConfigInfo.getDpLimit();
    }

    /**
     * Returns 1 until a config exists, whereas getExRate and getExStatus return 0.
     */
    public int getBootIdEnable(){
        if (initConfigInfo==null){
            return 1;
        }
        return initConfigInfo.getBootIdEnable();
    }

    public IconUrlInfo getIconUrl(){
        // Returns null until a config has arrived, even when an icon address is already stored.
        if (initConfigInfo != null && iconUrl != null) {
            return iconUrl;
        }else {
            return null;
        }
    }

    public int getExRate(){
        if (initConfigInfo==null){
            return 0;
        }
        return initConfigInfo.getExRate();
    }

    public int getExStatus(){
        if (initConfigInfo==null){
            return 0;
        }
        return initConfigInfo.getExStatus();
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
}
