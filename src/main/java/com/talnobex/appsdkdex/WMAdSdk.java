package com.talnobex.appsdkdex;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.AppConfigManager;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.CrashHandler;
import com.talnobex.common.utils.DebugLog;

/**
 * The SDK's facade: new WMAdSdk.Builder().setkey(..).setToken(..)...build(context).init(callback).
 * init asks the server for the app's config (AppConfigManager); the SDK is initialized once that answers.
 */
public class WMAdSdk {
    private static final String SDK_VERSION = "7.4.10.0";
    private static volatile SdkStatus sdkStatus = SdkStatus.UNINITIALIZED;

    private final Context context;
    private final Builder builder;

    public interface IInitCallback {
        void onFail(String msg);

        void onSuccess();
    }

    private WMAdSdk(Context context, Builder builder) {
        this.context = context.getApplicationContext();
        this.builder = builder;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static SdkStatus getSdkStatus() {
        return sdkStatus;
    }

    public void init(final IInitCallback callback) {
        ConstantInfo.sdkInitStartTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(builder.key) || TextUtils.isEmpty(builder.token)) {
            callback.onFail("appKey or appToken is empty");
            return;
        }
        DebugLog.debug = builder.debug;
        ConstantInfo.setAppInfo(builder.key, builder.token);
        if (builder.crashHandle) {
            CrashHandler.getInstance().init(context);
        }
        sdkStatus = SdkStatus.INITIALIZING;
        AppConfigManager.getInstance().requestConfig(context, new AppConfigManager.ConfigCallback() {
            @Override
            public void onSuccess() {
                sdkStatus = SdkStatus.INITIALIZED;
                callback.onSuccess();
            }

            @Override
            public void onFailed(String errMsg) {
                sdkStatus = SdkStatus.UNINITIALIZED;
                callback.onFail(errMsg);
            }
        });
    }

    public static class Builder {
        String key;
        String token;
        String wxAppId;
        boolean debug;
        boolean crashHandle;
        boolean hiddenApiExemptions;
        boolean personalized = true;
        WMCustomPrivateController privateController;

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableCrashHandle(boolean enable) {
            this.crashHandle = enable;
            return this;
        }

        public Builder enableHiddenApiExemptions(boolean enable) {
            this.hiddenApiExemptions = enable;
            return this;
        }

        public Builder enablePersonalized(boolean enable) {
            this.personalized = enable;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            this.privateController = controller;
            return this;
        }

        public WMAdSdk build(Context context) {
            WMDexAdHelper.setContext(context);
            return new WMAdSdk(context, this);
        }
    }
}
