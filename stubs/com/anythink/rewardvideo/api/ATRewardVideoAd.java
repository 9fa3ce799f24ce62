// Stand-in for TopOn/AnyThink's ATRewardVideoAd (com.anythink.rewardvideo.api): the app's reward video. Loads the
// placement's adapter through the host (ATHost), shows it and forwards its events to the listener.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private CustomRewardVideoAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) {
            return;
        }
        if (isAdReady()) {
            if (listener != null) listener.onRewardedVideoAdLoaded();
            return;
        }
        loading = true;
        ATHost.load(context, placementId, CustomRewardVideoAdapter.class, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter loaded, CustomNativeAd[] nativeAds, ATAdInfo info) {
                loading = false;
                adapter = (CustomRewardVideoAdapter) loaded;
                adInfo = info;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return adapter != null && adapter.isAdReady();
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!isAdReady()) {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode(ErrorCode.adShowError, "", "Ad is not ready"), null);
            }
            return;
        }
        CustomRewardVideoAdapter shown = adapter;
        ATAdInfo info = adInfo;
        adapter = null;
        shown.internalShow(activity, new CustomRewardedVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayStart(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
                ATHost.runOnMain(() -> {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode(ErrorCode.adShowError, errorCode, errorMsg), info);
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClosed() {
                ATHost.runOnMain(() -> {
                    shown.destory();
                    if (listener != null) listener.onRewardedVideoAdClosed(info);
                });
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
                });
            }

            @Override
            public void onReward() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onReward(info);
                });
            }

            @Override
            public void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });
    }
}
