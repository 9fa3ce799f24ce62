// Stand-in for the JL ad SDK: loads answer on the main thread with a plain ad for the slot (eCPM
// from the system property "jl.ecpm", default 100), or onError for an empty slot id.
package cn.jl.ad.sdk.jlapi;

import android.content.Context;
import android.text.TextUtils;

import cn.jl.ad.sdk.model.AdCode;

import java.util.Collections;
import java.util.List;

public class JlAdNative {
    private final Context context;

    JlAdNative(Context context) {
        this.context = context;
    }

    public interface InterstitialAdLoadListener {
        void onInterstitialAdLoad(JlInterstitial ad);

        void onError(int code, String message);
    }

    public interface SplashAdLoadListener {
        void onSplashAdLoad(JlSplash ad);

        void onError(int code, String message);
    }

    public interface RewardVideoAdLoadListener {
        void onRewardVideoAdLoad(JlRewardVideo ad);

        void onError(int code, String message);
    }

    public interface NativeExpressAdLoadListener {
        void onNativeExpressAdLoad(List<JlNativeExpress> ads);

        void onError(int code, String message);
    }

    public void loadInterstitialAd(AdCode code, InterstitialAdLoadListener listener) {
        JlAd.MAIN.post(() -> {
            if (error(code) != null) listener.onError(20001, error(code));
            else listener.onInterstitialAdLoad(new JlInterstitial(code.getCodeId()));
        });
    }

    public void loadSplashAd(AdCode code, SplashAdLoadListener listener) {
        JlAd.MAIN.post(() -> {
            if (error(code) != null) listener.onError(20001, error(code));
            else listener.onSplashAdLoad(new JlSplash(code.getCodeId()));
        });
    }

    public void loadRewardVideoAd(AdCode code, RewardVideoAdLoadListener listener) {
        JlAd.MAIN.post(() -> {
            if (error(code) != null) listener.onError(20001, error(code));
            else listener.onRewardVideoAdLoad(new JlRewardVideo(code.getCodeId()));
        });
    }

    public void loadNativeExpressAd(AdCode code, NativeExpressAdLoadListener listener) {
        JlAd.MAIN.post(() -> {
            if (error(code) != null) listener.onError(20001, error(code));
            else listener.onNativeExpressAdLoad(Collections.singletonList(new JlNativeExpress(context, code.getCodeId())));
        });
    }

    public void destroy() {
    }

    private static String error(AdCode code) {
        return TextUtils.isEmpty(code.getCodeId()) ? "codeId is empty" : null;
    }
}
