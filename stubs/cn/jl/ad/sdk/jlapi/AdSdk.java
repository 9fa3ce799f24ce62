// Stand-in for the JL ad SDK: start succeeds after init with a non-empty app id.
package cn.jl.ad.sdk.jlapi;

import android.content.Context;
import android.text.TextUtils;

import cn.jl.ad.sdk.model.JlConfig;

public class AdSdk {
    private static JlConfig sConfig;
    private static final Manager MANAGER = new Manager();

    public interface Callback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public static class Manager {
        public JlAdNative createAdNative(Context context) {
            return new JlAdNative(context);
        }

        public String getSdkVersion() {
            return "1.0.0";
        }
    }

    public static void init(Context context, JlConfig config) {
        sConfig = config;
    }

    public static void start(Callback callback) {
        if (sConfig != null && !TextUtils.isEmpty(sConfig.getAppId())) callback.onSuccess();
        else callback.onFail(10001, "appId is empty");
    }

    public static Manager getAdManager() {
        return MANAGER;
    }
}
