/*
 * Reads ad SDK settings from two host-supplied maps, checks them, and starts WMAdSdk with them.
 * loadConfig copies the recognized entries into static fields of WMTKAdapterConstant, and
 * checkConfig stops the run when the key or token is empty. initSdk then builds the SDK with those
 * fields and a privacy controller that reads the same fields back on demand. initAsync is the
 * public entry and moves the work off the UI thread when needed. Results reach the caller through
 * InitCallback, and because settings live in static fields, a value from an earlier call stays in
 * effect when a later map omits its key.
 */
package com.anythink.adapter.wm;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.adapter.wm.constant.WMTKAdapterConstant;
import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.taku.StringDecryptor;

import java.util.Map;

/**
 * Process-wide singleton; all configuration it works with is static state in WMTKAdapterConstant,
 * so the instance itself holds no fields.
 */
public class WMSdkInitManager {
    /**
     * Set to true only inside the SDK's onSuccess callback; nothing in this class ever sets it
     * back to false, and initAsync does not consult it, so repeated calls rerun the whole
     * sequence.
     */
    public static boolean initialized = false;
    private static final String TAG = "tkwa";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to threads that skip the synchronized block.
     */
    private static volatile WMSdkInitManager instance = null;

    private WMSdkInitManager() {
    }

    //单例
    public static WMSdkInitManager getInstance() {
        // First unsynchronized check keeps the common path lock-free once the instance exists.
        if (instance == null) {
            synchronized (WMSdkInitManager.class) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two instances.
                if (instance == null) {
                    instance = new WMSdkInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports only whether the SDK's success callback has run; it does not say whether a later
     * init attempt is in progress or failed.
     */
    public static boolean isInitialized() {
        return initialized;
    }
    
    /**
     * Copies each entry only when its key is present and its value non-null, so missing or null
     * entries leave the previous static value untouched. Keys are produced at runtime by
     * StringDecryptor.decrypt. A value of the wrong type throws ClassCastException, which the
     * outer catch logs. Fields assigned before the bad entry keep their new values and every later
     * entry is skipped, so loading can be partial.
     */
    private void loadConfig(Map<String, Object> configMap, Map<String, Object> initExtrasMap) {
        try {
            // The three identity strings come from configMap; every other setting below comes from
            // initExtrasMap.
            if (configMap.containsKey(StringDecryptor.decrypt("bqqLfz")) && configMap.get(StringDecryptor.decrypt("bqqLfz")) != null) {
                WMTKAdapterConstant.appKey = (String) configMap.get(StringDecryptor.decrypt("bqqLfz"));
            }
            if (configMap.containsKey(StringDecryptor.decrypt("bqqUplfo")) && configMap.get(StringDecryptor.decrypt("bqqUplfo")) != null) {
                WMTKAdapterConstant.appToken = (String) configMap.get(StringDecryptor.decrypt("bqqUplfo"));
            }
            if (configMap.containsKey(StringDecryptor.decrypt("xy`bqq`je")) && configMap.get(StringDecryptor.decrypt("xy`bqq`je")) != null) {
                WMTKAdapterConstant.wxAppId = (String) configMap.get(StringDecryptor.decrypt("xy`bqq`je"));
            }

            // The primitive cast unboxes a Boolean; a value stored as any other type, such as a
            // String, throws here and ends loading at this entry.
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("efcvh")) && initExtrasMap.get(StringDecryptor.decrypt("efcvh")) != null) {
                WMTKAdapterConstant.debug = (boolean) initExtrasMap.get(StringDecryptor.decrypt("efcvh"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("fobcmf`qfstpobmj{fe")) && initExtrasMap.get(StringDecryptor.decrypt("fobcmf`qfstpobmj{fe")) != null) {
                WMTKAdapterConstant.enablePersonalized = (boolean) initExtrasMap.get(StringDecryptor.decrypt("fobcmf`qfstpobmj{fe"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfMpdbujpo")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfMpdbujpo")) != null) {
                WMTKAdapterConstant.isCanUseLocation = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfMpdbujpo"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfQipofTubuf")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfQipofTubuf")) != null) {
                WMTKAdapterConstant.isCanUsePhoneState = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfQipofTubuf"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfPbje")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfPbje")) != null) {
                WMTKAdapterConstant.isCanUseOaid = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfPbje"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfCppuJe")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfCppuJe")) != null) {
                WMTKAdapterConstant.isCanUseBootId = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfCppuJe"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfJotubmmQbdlbhft")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfJotubmmQbdlbhft")) != null) {
                WMTKAdapterConstant.isCanUseInstallPackages = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfJotubmmQbdlbhft"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfXjgjTubuf")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfXjgjTubuf")) != null) {
                WMTKAdapterConstant.isCanUseWifiState = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfXjgjTubuf"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfOfuxpslTubuf")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfOfuxpslTubuf")) != null) {
                WMTKAdapterConstant.isCanUseNetworkState = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfOfuxpslTubuf"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfXsjufFyufsobm")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfXsjufFyufsobm")) != null) {
                WMTKAdapterConstant.isCanUseWriteExternal = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfXsjufFyufsobm"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfBqqMjtu")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfBqqMjtu")) != null) {
                WMTKAdapterConstant.isCanUseAppList = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfBqqMjtu"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("jtDboVtfQfsnjttjpoSfdpseBvejp")) && initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfQfsnjttjpoSfdpseBvejp")) != null) {
                WMTKAdapterConstant.isCanUsePermissionRecordAudio = (boolean) initExtrasMap.get(StringDecryptor.decrypt("jtDboVtfQfsnjttjpoSfdpseBvejp"));
            }
            // The device identifier strings stored here are not used by the adapter itself; the
            // privacy controller in initSdk hands them back to the SDK when it asks.
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("efw`jnfj")) && initExtrasMap.get(StringDecryptor.decrypt("efw`jnfj")) != null) {
                WMTKAdapterConstant.devImei = (String) initExtrasMap.get(StringDecryptor.decrypt("efw`jnfj"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("efw`pbje")) && initExtrasMap.get(StringDecryptor.decrypt("efw`pbje")) != null) {
                WMTKAdapterConstant.devOaid = (String) initExtrasMap.get(StringDecryptor.decrypt("efw`pbje"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("efw`nbd`beesftt")) && initExtrasMap.get(StringDecryptor.decrypt("efw`nbd`beesftt")) != null) {
                WMTKAdapterConstant.devMacAddress = (String) initExtrasMap.get(StringDecryptor.decrypt("efw`nbd`beesftt"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("efw`mpdbujpo")) && initExtrasMap.get(StringDecryptor.decrypt("efw`mpdbujpo")) != null) {
                // The value must already be a WMLocation instance; no conversion from other types
                // is attempted.
                WMTKAdapterConstant.wmLocation = (WMLocation) initExtrasMap.get(StringDecryptor.decrypt("efw`mpdbujpo"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("tfu`nvufe")) && initExtrasMap.get(StringDecryptor.decrypt("tfu`nvufe")) != null) {
                // Cast to the Boolean wrapper rather than a primitive, so the field keeps the
                // boxed object as given.
                WMTKAdapterConstant.isMuted = (Boolean) initExtrasMap.get(StringDecryptor.decrypt("tfu`nvufe"));
            }
            if (initExtrasMap.containsKey(StringDecryptor.decrypt("be`mphp`vsm")) && initExtrasMap.get(StringDecryptor.decrypt("be`mphp`vsm")) != null) {
                WMTKAdapterConstant.adLogoUrl = (String) initExtrasMap.get(StringDecryptor.decrypt("be`mphp`vsm"));
            }

            // The debug value is logged on every call; the detailed dump below runs only when the
            // debug flag or the logger's showLog switch is on.
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("efcvh>") + WMTKAdapterConstant.debug);
            if (WMTKAdapterConstant.debug || AdapterLogUtils.showLog) {

                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("bqqLfz>") + WMTKAdapterConstant.appKey);
                // the token is a secret, only whether it is set gets logged
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("bqqUplfo>")
                                + (TextUtils.isEmpty(WMTKAdapterConstant.appToken) ? WMTKAdapterConstant.appToken : "***"));
                // The remaining lines echo every loaded value, including the device identifiers,
                // so they appear in logs whenever this block runs.
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("xyBqqJe>") + WMTKAdapterConstant.wxAppId);

                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("fobcmfQfstpobmj{fe>") + WMTKAdapterConstant.enablePersonalized);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfMpdbujpo>") + WMTKAdapterConstant.isCanUseLocation);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfQipofTubuf>") + WMTKAdapterConstant.isCanUsePhoneState);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfPbje>") + WMTKAdapterConstant.isCanUseOaid);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfCppuJe>") + WMTKAdapterConstant.isCanUseBootId);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfJotubmmQbdlbhft>") + WMTKAdapterConstant.isCanUseInstallPackages);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfXjgjTubuf>") + WMTKAdapterConstant.isCanUseWifiState);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfOfuxpslTubuf>") + WMTKAdapterConstant.isCanUseNetworkState);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfXsjufFyufsobm>") + WMTKAdapterConstant.isCanUseWriteExternal);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfBqqMjtu>") + WMTKAdapterConstant.isCanUseAppList);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("jtDboVtfQfsnjttjpoSfdpseBvejp>") + WMTKAdapterConstant.isCanUsePermissionRecordAudio);
                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("efwJnfj>") + WMTKAdapterConstant.devImei);
                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("efwPbje>") + WMTKAdapterConstant.devOaid);
                AdapterLogUtils
                        .i(TAG, StringDecryptor.decrypt("efwNbdBeesftt>") + WMTKAdapterConstant.devMacAddress);
                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("xnMpdbujpo>") + WMTKAdapterConstant.wmLocation);

                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("jtNvufe>") + WMTKAdapterConstant.isMuted);
                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("beMphpVsm>") + WMTKAdapterConstant.adLogoUrl);

            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps loadConfig from ever throwing to its caller; checkConfig
            // then validates whatever was loaded before the failure.
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6403\u75b1\u9a24\u77d1\u6972\u9d66;") + throwable);
        }
    }

    /**
     * Runs loadConfig first, so the checks apply to the merged static state: a key kept from an
     * earlier call passes even if this call's map lacks it. The key is checked before the token,
     * so when both are empty only the key failure is reported. Each failing branch logs, calls
     * onFail once when a callback is given, and returns false. wxAppId is not required.
     */
    private boolean checkConfig(Map<String, Object> configMap, Map<String, Object> initExtrasMap, InitCallback callback) {
        loadConfig(configMap, initExtrasMap);

        if (TextUtils.isEmpty(WMTKAdapterConstant.appKey)) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tel\u625e\u6a0c\u6357\u6972\u9d66-\u8f7b\u6972bqqLfz\""));
            if (callback != null) {
                callback.onFail(StringDecryptor.decrypt("tel\u625e\u6a0c\u6357\u6972\u9d66-\u8f7b\u6972bqqLfz\""));
            }
            return false;
        }
        if (TextUtils.isEmpty(WMTKAdapterConstant.appToken)) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tel\u625e\u6a0c\u6357\u6972\u9d66-\u8f7b\u6972bqqUplfo\""));
            if (callback != null) {
                callback.onFail(StringDecryptor.decrypt("tel\u625e\u6a0c\u6357\u6972\u9d66-\u8f7b\u6972bqqUplfo\""));
            }
            return false;
        }

        return true;
    }

    /**
     * Does the whole initialization on the calling thread. The logger is set up before checkConfig
     * so that configuration failures can already be logged.
     */
    void initSdk(Context context, Map<String, Object> configMap, Map<String, Object> initExtrasMap, final InitCallback callback) {
        AdapterLogUtils.initLog(context);
        if (!checkConfig(configMap, initExtrasMap, callback)) {
            return;
        }

        try {
            // The builder is fed the static fields loaded above. build and init can fail
            // synchronously, and the catch at the end turns such a throw into an onFail call.
            new WMAdSdk
                    .Builder()
                    .setkey(WMTKAdapterConstant.appKey)
                    .setToken(WMTKAdapterConstant.appToken)
                    .setWXAppId(WMTKAdapterConstant.wxAppId)
                    .debug(WMTKAdapterConstant.debug)
                    .enableCrashHandle(true)
                    .enableHiddenApiExemptions(true)// 启用隐藏api的反射调用
                    .enablePersonalized(WMTKAdapterConstant.enablePersonalized)
                    .setPrivateController(new WMCustomPrivateController() {
                        // Every controller method reads WMTKAdapterConstant each time the SDK
                        // calls it rather than a copy taken at build time, so a later loadConfig
                        // run changes the answers the running SDK receives.
                        @Override
                        public boolean isCanUseLocation() {
                            return WMTKAdapterConstant.isCanUseLocation;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return WMTKAdapterConstant.isCanUsePhoneState;
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return WMTKAdapterConstant.isCanUseOaid;
                        }

                        @Override
                        public boolean isCanUseBootId() {
                            return WMTKAdapterConstant.isCanUseBootId;
                        }

                        @Override
                        public boolean isCanUseInstallPackages() {
                            return WMTKAdapterConstant.isCanUseInstallPackages;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return WMTKAdapterConstant.isCanUseWifiState;
                        }

                        @Override
                        public boolean isCanUseNetworkState() {
                            return WMTKAdapterConstant.isCanUseNetworkState;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return WMTKAdapterConstant.isCanUseWriteExternal;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return WMTKAdapterConstant.isCanUseAppList;
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            return WMTKAdapterConstant.isCanUsePermissionRecordAudio;
                        }

                        // The identifier getters return whatever loadConfig last stored, or the
                        // field's initial value when the host never supplied one.
                        @Override
                        public String getDevImei() {
                            return WMTKAdapterConstant.devImei;
                        }

                        @Override
                        public String getDevOaid() {
                            return WMTKAdapterConstant.devOaid;
                        }

                        @Override
                        public String getDevMacAddress() {
                            return WMTKAdapterConstant.devMacAddress;
                        }

                        @Override
                        public WMLocation getLocation() {
                            return WMTKAdapterConstant.wmLocation;
                        }
                    })
                    .build(context)
                    .init(new WMAdSdk.IInitCallback() {
                        // The SDK's failure message is logged and passed on with a prefix; the
                        // inner try keeps an exception thrown by the host callback from
                        // propagating back into the SDK's callback thread.
                        @Override
                        public void onFail(String msg) {/* 初始化sdk失败 */
                            try {
                                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66\ufffd") + msg);
                                if (callback != null) {
                                    callback.onFail(StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66-") + msg);
                                }
                            } catch (Throwable th) {
                                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66\u671f\u9c44\u6ad3\u5f94\u61c6\ua129\u6945\u8447\u6972\u9d66\ufffd") + th);
                            }
                        }

                        // The success handler is wrapped the same way, so a throwing host callback
                        // is only logged.
                        @Override
                        public void onSuccess() {/* 初始化sdk成功 */
                            try {
                                // The flag is set before the host callback runs, so code inside
                                // onSuccess already sees isInitialized return true.
                                initialized = true;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                // Uses release_d, so this confirmation is written through the
                                // release logging path instead of the debug-gated one.
                                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("xn!tel!joju!tvddfttgvm\""));
                            } catch (Throwable th) {
                                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7251\u62e0\u671f\u9c44\u6ad3\u5f94\u61c6\ua129\u6945\u8447\u6972\u9d66\ufffd") + th);
                            }
                        }
                    });
        } catch (Throwable throwable) {
            // Reached only when building or starting the SDK throws synchronously; the throwable's
            // text is appended to the failure message given to the caller.
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66\ufffd") + throwable);
            if (callback != null) {
                callback.onFail(StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66-") + throwable);
            }
        }
    }

    /**
     * Host-side result listener; it may be null, and every call site in this class checks for that
     * before invoking it.
     */
    public interface InitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Public entry point. On the UI thread it queues initSdk on ThreadUtils' pool and returns at
     * once, holding context and both maps until the task runs. On any other thread it runs initSdk
     * inline, so the callback may fire before this method returns. Either way the SDK's own
     * callbacks may arrive on whatever thread the SDK uses.
     */
    public void initAsync(Context context, Map<String, Object> configMap, Map<String, Object> initExtrasMap, final InitCallback callback) {
        // Records the calling thread's name, which shows which of the two branches below was
        // taken.
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("xn!beo!joju-") + Thread.currentThread().getName());
        // The string argument is passed to ThreadUtils.isUIThread along with the check; only the
        // boolean result decides the branch.
        if (ThreadUtils.isUIThread(StringDecryptor.decrypt("joju"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    initSdk(context, configMap, initExtrasMap, callback);
                }
            });
        } else {
            initSdk(context, configMap, initExtrasMap, callback);
        }
    }

}
