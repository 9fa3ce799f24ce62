// Stand-in for the Kuaishou ad SDK: loads answer on the main thread with a plain ad for the slot
// (eCPM from the system property "kwad.ecpm", default 100 cents), or onError for an empty slot id
// (0).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        MAIN.post(() -> {
            if (error(scene) != null) {
                listener.onError(40003, error(scene));
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.posId, ecpm())));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (error(scene) != null) {
                listener.onError(40003, error(scene));
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.posId, ecpm()));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            if (error(scene) != null) {
                listener.onError(40003, error(scene));
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId, ecpm()));
        });
    }

    private static String error(KsScene scene) {
        return scene.posId <= 0 ? "posId is empty" : null;
    }

    private static int ecpm() {
        return Integer.getInteger("kwad.ecpm", 100);
    }
}
