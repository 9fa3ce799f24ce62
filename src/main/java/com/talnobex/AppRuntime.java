/*
 * Holds one process-wide AppRuntime with the ad SDK's shared state (image loader, config,
 * executor, device info, requester, environment) and builds device description strings for
 * requests. ensureInitialized fills in a pool executor and a default network config on its first
 * run and leaves any value already set in place. The user agent is read from preferences, or else
 * taken once from a WebView and cached. The main-looper handler lets callers post a DeviceInfo so
 * that this fill runs on the main thread. Umeng identifiers are read through reflection, so the
 * class still works when that SDK is absent.
 */
package com.talnobex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvovo.openadsdk.image.IImageLoader;

import java.lang.reflect.Method;

public final class AppRuntime {
    public boolean initialized = false;
    public IImageLoader imageLoader;
    public AdConfig adConfig;
    public static final AppRuntime INSTANCE = new AppRuntime();
    public TaskExecutor taskExecutor;
    public DeviceInfo deviceInfo;
    public AdRequester requester;
    public AppEnvironment environment;
    public boolean debugMode;

    // Message 100 carries a DeviceInfo whose user agent should be filled in
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                // Other message codes and payloads that are not a DeviceInfo are ignored. Running
                // on the main looper matters because userAgent may construct a WebView, which
                // Android expects on the UI thread.
                if (msg.obj != null && msg.obj instanceof DeviceInfo){
                    fillUserAgent((DeviceInfo)msg.obj);
                }
            }
        }
    };


    /**
     * Calls UMConfigure.getUMIDString(Context) through reflection. If the class or method is
     * missing, the call throws, or it returns something other than a String, the result stays the
     * empty string.
     */
    public final String umidString() {
        String umid = "";
        try {
            Class<?> sdkCls = Class.forName("com.umeng.commonsdk.UMConfigure");
            Method method = sdkCls.getMethod("getUMIDString", Context.class);
            Object result = method.invoke(null, getApplication());
            if (result != null && result instanceof String) {
                umid = (String) result;
            }
        } catch (Exception ignored) {
        }
        return umid;
    }

    /**
     * Same reflective pattern as umidString, but calls getUmengZID; every failure again yields the
     * empty string.
     */
    public final String umengZid() {
        String zid = "";
        try {
            Class<?> sdkCls = Class.forName("com.umeng.commonsdk.UMConfigure");
            Method method = sdkCls.getMethod("getUmengZID", Context.class);
            Object result = method.invoke(null, getApplication());
            if (result != null && result instanceof String) {
                zid = (String) result;
            }
        } catch (Exception ignored) {
        }
        return zid;
    }

    /**
     * 获取ua
     */
    public static String userAgent(Context context) {
        // A cached value in preferences wins. A WebView is built only when the cache is empty, so
        // later calls skip that cost once a value has been stored.
        String ua = PrefsUtils.getString("sp_user_agent", "");
        if (TextUtils.isEmpty(ua)) {
            try {
                WebView webview = new WebView(context);
                WebSettings settings = webview.getSettings();
                ua = settings.getUserAgentString();
                PrefsUtils.putString("sp_user_agent", ua);
            } catch (Throwable ignored) {
            }
        }
        // Both a null and an empty agent fall back to "Android;", so callers never receive an
        // empty value.
        if (TextUtils.isEmpty(ua)) {
            ua = "Android;";
        }
        return ua;
    }

    /**
     * 运营商
     *
     * @return 0无运营商 1中国移动 2中国联通 3中国电信 4其他
     */
    public static String operatorCode(Context context, int network) {
        // Only network codes 4 to 7 look up the carrier; 2 maps to "0" and every other code maps
        // to "4". Example: network 5 with operator name "cmcc" is upper-cased to "CMCC" and gives
        // "1", while an unrecognised or empty name gives "4".
        switch (network) {
            case 4:
            case 5:
            case 6:
            case 7: {
                String phone = ((TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkOperatorName();
                if (!TextUtils.isEmpty(phone)) {
                    String pu = phone.toUpperCase();
                    if ("CMCC".equals(pu)) {
                        return "1";
                    }
                    if ("CUCC".equals(pu)) {
                        return "2";
                    }
                    if ("CTC".equals(pu)) {
                        return "3";
                    }
                }
                return "4";
            }
            case 2: {
                return "0";
            }
            default: {
                return "4";
            }
        }
    }


    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    // the executor and transport, where no one set them
    public static void ensureInitialized() {
        // Once the flag is set, later calls return at once, so a field nulled afterwards is not
        // refilled here.
        if (INSTANCE.initialized) {
            return;
        }
        if (INSTANCE.taskExecutor == null) {
            INSTANCE.taskExecutor = new PoolTaskExecutor();
        }
        if (INSTANCE.adConfig == null) {
            INSTANCE.adConfig = new DefaultNetWork();
        }
        INSTANCE.initialized = true;
    }

    /**
     * Joins the release name, the SDK level and the display build id with semicolons.
     */
    public final String loadSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT + ";" + Build.DISPLAY;
    }

    /**
     * Both parts are empty when Umeng is absent, which leaves just ";".
     */
    public final String loadRuntimeInfo() {
        return umidString() + ";" + umengZid();
    }

    /**
     * Returns false whatever the debugMode field holds.
     */
    public static boolean isDebug() {
        return false;
    }


    /**
     * Writes into target in place. SdkConfig's application must already be set, because userAgent
     * builds its WebView from that context when the cache is empty.
     */
    public static void fillUserAgent(DeviceInfo target) {
        target.userAgent = userAgent(SdkConfig.Holder.INSTANCE.application);
    }

    public static String getDefaultValue() {
        return "";
    }

    public static Application getApplication() {
        return SdkConfig.Holder.INSTANCE.application;
    }
}
