/*
 * Fetches remote app configuration over HTTP, writes it into the shared static settings in
 * ConstantInfo.Config, and keeps the filtered creative ID list current. requestConfig turns a
 * request bean into JSON, compresses it, encrypts it with the app token and posts it.
 * ConfigRequestCallback passes the reply to handleConfigResponse, which reverses those steps and
 * then runs applyConfigUpdates, handleBlackConfig and savePermissionConfig in that order.
 * handleBlackConfig either downloads a new ID list through CreativeIdsCallback or loads the copy
 * saved through DexUpdater. fetchInstalledAppCheck and reportAction are separate one-shot requests
 * that use the same app-token encryption.
 */
package com.talnobex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.bean.ActionReqBean;
import com.talnobex.common.bean.AppConfigReqBean;
import com.talnobex.common.bean.AppConfigRespBean;
import com.talnobex.common.bean.Appconfig;
import com.talnobex.common.bean.SdkMediationAppResp;
import com.talnobex.common.runnable.HasTypeRunnable;
import com.talnobex.common.utils.AesUtil;
import com.talnobex.common.utils.AppConfigUtil;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.GZIPUtils;
import com.talnobex.common.utils.GsonUtils;
import com.talnobex.common.utils.PrivateInfoHelper;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okhttp.callback.ByteCallback;
import com.talnobex.okhttp.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfigManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    public volatile static AppConfigManager instance;

    /**
     * 供回调类从外部触发本地创意ID列表的加载
     */
    public static void loadLocalCreativeListOf(AppConfigManager manager, Context context) {
        manager.loadLocalCreativeList(context);
    }

    /**
     * The lock is taken only while instance is still null; the second null check stops two threads
     * that both passed the first check from creating two managers.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用配置请求处理
     */
    public void applyConfigUpdates(Context context, AppConfigRespBean configRespBean) {
        // Every section runs only if its field is present, so an absent field keeps the earlier
        // value. An exception stops the remaining updates and is logged and reported with code
        // 200006 instead of being thrown.
        try {
            String realmName = configRespBean.getRealmName();
            if (!TextUtils.isEmpty(realmName)) {
                DebugLog.common_weak(StringDecoder.decode("vqebuf!bqj!sfnpuf"));
                ConstantInfo.updateRealNameUrl(realmName);
            }

            String trackHost = configRespBean.getTrackHost();
            if (!TextUtils.isEmpty(trackHost)) {
                DebugLog.common_weak(StringDecoder.decode("vqebuf!usbdl!sfnpuf"));
                ConstantInfo.updateTrackHostUrl(trackHost);
            }

            Appconfig appconfig = configRespBean.getAppConfig();
            if (appconfig != null) {
                ConstantInfo.Config.adLogoUrl = appconfig.getCornerLogo();
                ConstantInfo.Config.adTextLogoUrl = appconfig.getCornerLogoAd();
                ConstantInfo.Config.trackEventRatio = appconfig.getTrackeventRatio();
                // Any non-zero switch value enables strict interception, so 1 and 2 both turn it
                // on.
                ConstantInfo.Config.setEnableStrictInterceptQuickApp(appconfig.getShieldFastappOnOff() != 0);
                if (appconfig.getShieldFastappSensitiveWords() != null && !appconfig.getShieldFastappSensitiveWords().isEmpty()) {
                    // addAll adds to the existing collection rather than replacing it, so words
                    // from earlier responses stay in it.
                    ConstantInfo.Config.quickAppSchemes.addAll(appconfig.getShieldFastappSensitiveWords());
                }
                if (appconfig.getCheckDPObj() != null) {
                    // The scheme map and the check duration are replaced together, and only when
                    // the check object is present.
                    ConstantInfo.Config.schemeMap = appconfig.getCheckDPObj().getSchemeMap();
                    ConstantInfo.Config.appWakeupCheckDuration = appconfig.getCheckDPObj().getCheckDuration();
                }
            }
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode("vqebuf!wbsjbcmf)sfnpuf*!gbjm-") + Log.getStackTraceString(throwable);
            DebugLog.common_w(msg);
            ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
        }
    }

    /**
     * 请求配置
     *
     * @param context
     * @param configCallback 配置插件请求后的回调
     */
    public void requestConfig(final Context context, final ConfigCallback configCallback) {
        // Failures while building, compressing or encrypting the request, or while starting the
        // call, end in onFailed and a 200006 report. This matches a network error, so callers get
        // a single failure path.
        try {
            System.currentTimeMillis();
            AppConfigReqBean dexConfigReqBean = RequestBeanHelper.buildAppConfigReq(context, ConstantInfo.getAppToken(), ConstantInfo.getAppKey());
            // Order is JSON, then compress, then encrypt with the app token; handleConfigResponse
            // undoes these steps in reverse for the reply.
            byte[] bytes = AesUtil.encryptByt(GZIPUtils.compress(GsonUtils.getInstance().toJson(dexConfigReqBean), StringDecoder.decode("vug.9")), ConstantInfo.getAppToken());
            // The base URL may already have been replaced by the realm name from an earlier
            // applyConfigUpdates.
            OkHttp.post(ConstantInfo.getRealNameUrl() + StringDecoder.decode("tel0bqq0nd/bqj")).upBytes(bytes).execute(new ConfigRequestCallback(this, context, configCallback));
        } catch (Throwable th) {
            String msg = StringDecoder.decode("gfudi!bqq!dpogjh!gbjm-") + Log.getStackTraceString(th);
            DebugLog.common_e(msg);
            if (configCallback != null) {
                configCallback.onFailed(msg);
            }
            ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
        }
    }

    public void handleConfigResponse(Context context, Response<byte[]> response, ConfigCallback callback) {
        // Success needs a parsed bean, a non-null status and status code 0. For example, code 1003
        // with a message adds both to the failure text, calls onFailed, and applies nothing.
        try {
            byte[] body = response.body();
            byte[] decryptToByte = AesUtil.decryptToByte(body, ConstantInfo.getAppToken(), StringDecoder.decode("gfudiBqqDpogjhSftqpotf"));
            String json = GZIPUtils.unZipStringToByte(decryptToByte);
            AppConfigRespBean configRespBean = GsonUtils.getInstance().fromJson(json, AppConfigRespBean.class);
            if (configRespBean == null || configRespBean.getNbr() == null || configRespBean.getNbr().getCode() != 0) {
                String msg = StringDecoder.decode("gfudi!bqq!dpogjh!sftqpotf!gbjm-");
                if (configRespBean != null && configRespBean.getNbr() != null) {
                    msg += configRespBean.getNbr().getCode() + StringDecoder.decode("-") + configRespBean.getNbr().getMsg();
                }
                DebugLog.common_e(msg);
                if (callback != null) {
                    callback.onFailed(msg);
                }
                ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
                return;
            }
            // onSuccess is called only after all three steps finish. handleBlackConfig catches its
            // own errors, but a failure in saveAppConfig lands in the catch below and calls
            // onFailed.
            applyConfigUpdates(context, configRespBean);
            handleBlackConfig(configRespBean, context);
            savePermissionConfig(context, configRespBean); // 保存权限配置
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable th) {
            String msg = StringDecoder.decode("gfudi!bqq!dpogjh!sftqpotf!gbjm-") + Log.getStackTraceString(th);
            DebugLog.common_e(msg);
            if (callback != null) {
                callback.onFailed(msg);
            }
            ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
        }
    }


    /**
     * onSuccess means the config was applied and saved; onFailed gets a text built from the error.
     * Both may be called from a worker thread.
     */
    public interface ConfigCallback {
        public void onSuccess();

        public void onFailed(String errMsg);
    }


    /**
     * Posts with no body and decrypts the reply with the app token. The runnable gets a
     * two-element list: index 0 is the check duration and index 1 is the bundle list. It is called
     * only when the code is 0, the app object exists, the switch is non-zero and the bundle is
     * non-empty.
     */
    public void fetchInstalledAppCheck(final HasTypeRunnable runnable) {
        OkHttp.post(ConstantInfo.getRealNameUrl() + StringDecoder.decode("tel0nfejbujpo0dpogjh/bqj")).execute(new ByteCallback() {
            @Override
            public void onError(Response<byte[]> response) {
                super.onError(response);
                String error = "";
                // The error text stays empty when the response carries no exception.
                if (response != null && response.getException() != null) {
                    error = response.code() + StringDecoder.decode("-") + response.getException();
                }
                DebugLog.common_w(StringDecoder.decode("dpogjh!w3!poFssps-") + error);
            }

            @Override
            public void onSuccess(final Response<byte[]> response) {
                try {
                    String json = GZIPUtils.unZipStringToByte(AesUtil.decryptToByte(response.body(), ConstantInfo.getAppToken(), StringDecoder.decode("gfudiBqqDpogjhW3")));
                    final SdkMediationAppResp resp = GsonUtils.getInstance().fromJson(json, SdkMediationAppResp.class);
                    // A null parse result throws here and is logged by the catch below.
                    if (resp.getCode() == 0) {
                        if (resp.getApp() == null) {
                            DebugLog.common_weak(StringDecoder.decode("bqq!dpogjh!jt!ovmm"));
                            return;
                        }
                        if (resp.getApp().getCheckInstalledAppOnOff() == 0) {
                            DebugLog.common_weak(StringDecoder.decode("jotubmm!pgg"));
                            return;
                        }
                        if (resp.getBundle() == null || resp.getBundle().isEmpty()) {
                            DebugLog.common_weak(StringDecoder.decode("jotubmm!cvoemf!jt!ovmm"));
                            return;
                        }

                        if (runnable != null) {
                            // A raw list holding mixed types, so the consumer must cast each
                            // element by its position.
                            List list = new ArrayList<>();
                            list.add(resp.getApp().getCheckInstalledAppDuration());
                            list.add(resp.getBundle());
                            runnable.run(list);
                        }
                        // The bundle is saved as JSON on the thread pool after the runnable has
                        // already received it.
                        ThreadUtils.runOnThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                // 直接保存序列化后的列表
                                SharedPreferencesHelper.getInstance(WMDexAdHelper.gapc()).savePreferencesString(StringDecoder.decode("nn`tq`l:"), GsonUtils.getInstance().toJson(resp.getBundle()));
                            }
                        });
                    } else {
                        DebugLog.common_w(StringDecoder.decode("dpogjh!w3!gbjm!") + resp.getCode());
                    }
                } catch (Throwable e) {
                    String exMsg = Log.getStackTraceString(e);
                    DebugLog.common_w(StringDecoder.decode("dpogjh!w3!gbjm-") + exMsg);
                }
            }
        });

    }

    /**
     * 汇报
     */
    public void reportAction(ActionReqBean actionData) {
        byte[] bytes;
        // A null action is only logged; no request is sent and the caller is not told.
        if (actionData == null) {
            DebugLog.common_weak(StringDecoder.decode("sfqpsuBdujpo!gbjm-ebub!jt!ovmm"));
        } else {
            Context context = WMDexAdHelper.gapc();
            // Must come before toJson, because it fills fields of actionData that then get
            // serialized.
            RequestBeanHelper.prepareActionReq(context, actionData);
            bytes = AesUtil.encryptByt(GZIPUtils.compress(GsonUtils.getInstance().toJson(actionData), StringDecoder.decode("vug.9")), ConstantInfo.getAppToken());
            // Sent to the track host, which applyConfigUpdates may have replaced; the outcome is
            // only logged, with no retry.
            OkHttp.post(ConstantInfo.getTrackHostUrl() + StringDecoder.decode("tel0dtdSfqpsu/bqj"))
                    .upBytes(bytes)
                    .execute(new ByteCallback() {
                        @Override
                        public void onError(Response<byte[]> response) {
                            super.onError(response);
                            Throwable exception = response.getException();
                            DebugLog.common_w(StringDecoder.decode("s.b.e.t.g.?-") + response.code() + StringDecoder.decode("-") + exception);
                        }

                        @Override
                        public void onSuccess(Response<byte[]> response) {
                            DebugLog.common_weak(StringDecoder.decode("sbett!"));
                        }
                    });
        }

    }

    public void handleBlackConfig(AppConfigRespBean configRespBean, Context context) {
        // 判断是否需要重新拉取创意ID黑名单
        boolean isCads = false; // 未拉取远程列表时从本地加载
        try {
            if (configRespBean.getAppConfig().getAppBlackConfig() != null) {
                // Replaced whenever a black config is present, even if its word list is null.
                ConstantInfo.Config.filterMaterialKeyWorldList = configRespBean.getAppConfig().getAppBlackConfig().getSensitiveWord();
                String creativeIdsUrl = configRespBean.getAppConfig().getAppBlackConfig().getCreativeIdsUrl();
                if (!TextUtils.isEmpty(creativeIdsUrl)) {
                    // 创意ID校验字符串存储在本地，为了后续比较。
                    String oldCreativeIdsUrl = SharedPreferencesHelper.getInstance(context).getPreferencesString(StringDecoder.decode("nn`tq`l7"), "");
                    // The stored URL is written only after a successful download. So with stored
                    // "a" and new "b" a download starts; an equal URL reuses the saved list; and a
                    // failed download is retried on the next config.
                    if (!creativeIdsUrl.equals(oldCreativeIdsUrl)) {
                        DebugLog.common_weak(StringDecoder.decode("scd!"));
                        // 拉取
                        fetchCreativeIds(context, creativeIdsUrl);
                        isCads = true;
                    } else {
                        DebugLog.common_weak(StringDecoder.decode("cod!"));
                    }
                } else DebugLog.common_weak(StringDecoder.decode("scj!"));
            } else DebugLog.common_weak(StringDecoder.decode("scj!"));
        } catch (Throwable e) {
            DebugLog.common_w(StringDecoder.decode("g.s.cm.g.?") + e);
            ReportUtils.exReport(context, 999957, StringDecoder.decode("\u8d61\u7791\ufffd\ufffd\ufffd\u7f25\ua18e\u8faf\u6945\u8447\u6972\u9d66"), StringDecoder.decode("jojuBeGjmufsDpogjh!gbjm!") + e);
        }
        if (!isCads) loadLocalCreativeList(context);
    }

    /**
     * saveAppConfig runs outside the try, so its exceptions reach handleConfigResponse.
     */
    public void savePermissionConfig(Context context, AppConfigRespBean configRespBean) { // 保存应用配置及权限配置
        AppConfigUtil.getInstance().saveAppConfig(context, configRespBean);
        try {
            // 通过序列化将权限配置转换为 BeanInfo
            String permissionConfigStr = GsonUtils.getInstance().toJson(configRespBean.getAppConfig().getAppPermissionConfig());
            PrivateInfoHelper.BeanInfo permissionConfig = GsonUtils.getInstance().fromJson(permissionConfigStr, PrivateInfoHelper.BeanInfo.class);
            // Ensures putPrivateInfo always receives an object, even when the response had no
            // permission config.
            if (permissionConfig == null) permissionConfig = new PrivateInfoHelper.BeanInfo();
            PrivateInfoHelper.putPrivateInfo(context, permissionConfig);
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode("qfsnjttjpo!tbwf!gbjmfe-") + Log.getStackTraceString(throwable);
            DebugLog.common_w(msg);
        }
    }

    private void fetchCreativeIds(Context context, String url) {
        DebugLog.common_weak(StringDecoder.decode("gscd!"));
        System.currentTimeMillis();
        // The string reply goes to CreativeIdsCallback, which holds the URL so it can be stored
        // after success.
        OkHttp.get(url).execute(new CreativeIdsCallback(this, context, url));
    }

    public void handleCreativeIdsResponse(Context context, Response<String> response, String url) {
        try {
            if (response.isSuccessful()) {
                String creativeIds = response.body();
                System.currentTimeMillis();
                // Each CRLF becomes the split separator, so a body with three IDs on three lines
                // gives three list entries. A body using bare LF line ends stays as one entry.
                creativeIds = creativeIds.replaceAll("\r\n", StringDecoder.decode("-"));
                ConstantInfo.Config.filterMaterialIdList = Arrays.asList(creativeIds.split(StringDecoder.decode("-")));
                // The already-converted string is saved, so loadLocalCreativeList can split it
                // with the same separator.
                DexUpdater.save(context, StringDecoder.decode("cmbdlmjtu"), creativeIds);
                /* 保存此次请求的地址 */
                SharedPreferencesHelper.getInstance(context).savePreferencesString(StringDecoder.decode("nn`tq`l7"), url);

            } else {
                DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + response.code() + StringDecoder.decode("-") + response.message());
                // An unsuccessful HTTP status falls back to the saved list. An exception, such as
                // a null body, is only reported with code 900001 and loads nothing.
                loadLocalCreativeList(context);
            }
        } catch (Throwable e) {
            DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + e);
            ReportUtils.exReport(context, 900001, StringDecoder.decode("\u75b1\u73af\u6945\u8447\u6972\u9d66"), StringDecoder.decode("epGfudiBeCmbdlMjtuDpogjhSftqpotf!gbjm!") + e);
        }
    }

    /**
     * Loads asynchronously through the DexUpdater listener. The ID list is replaced only on
     * success; on failure the previous list stays.
     */
    private void loadLocalCreativeList(Context context) {
        DebugLog.common_weak(StringDecoder.decode("smdj!"));
        DexUpdater.load(context, StringDecoder.decode("cmbdlmjtu"), new DexUpdater.Listener() {
            @Override
            public void onSuccess(String str) {
                try {
                    DebugLog.common_weak(StringDecoder.decode("smdjt!"));
                    // Arrays.asList gives a fixed-size list backed by the split array.
                    ConstantInfo.Config.filterMaterialIdList = Arrays.asList(str.split(StringDecoder.decode("-")));
                } catch (Throwable e) {
                    DebugLog.common_w(StringDecoder.decode("s.m.d.jet.g.?") + e);
                }
            }

            @Override
            public void onFailed(String message) {
                DebugLog.common_w(StringDecoder.decode("s.m.d.jet.g.?") + message);
            }
        });
    }
}
