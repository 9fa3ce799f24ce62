// Stand-in for the Fission SDK's ad loader (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

public interface IFissionLoadManager {

    interface CachedLoadListener<T> {
        void onError(int code, String msg);

        void onLoad(List<T> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int code, String msg);
    }

    interface AsyncSplashLoadListener extends CachedLoadListener<IFissionSplash> {
    }

    interface InterstitialLoadListener extends CachedLoadListener<IFissionInterstitial> {
    }

    interface RewardVideoLoadListener extends CachedLoadListener<IFissionRewardVideo> {
    }

    interface NativeLoadListener {
        void onError(int code, String msg);

        void onLoad(List<IFissionNative> ads);
    }

    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);
}
