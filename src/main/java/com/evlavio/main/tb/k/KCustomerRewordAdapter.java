/*
 * Loads and shows a KsAdSDK reward-video ad for WindMill, along the same path as the interstitial
 * adapter. loadAd checks placementId and the custom_info appId, then starts the SDK through
 * KCommon. startLoadAd requests ads for the placement id parsed as a long. The first ad is stored
 * in rewardVideoAd and marks the adapter ready; under bidding, its eCPM is also reported as a CNY
 * bid. showAd binds a listener that turns play, click, skip, close and reward events into WindMill
 * callbacks, then plays the ad.
 */
package com.evlavio.main.tb.k;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KCustomerRewordAdapter extends WMCustomRewardAdapter {

    private String mAppId;
    private String mUnitId;
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Reset on each loadAd and set when ads arrive. showAd and destroyAd leave it untouched.
     */
    private boolean isReady;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        try {
            mUnitId = (String) serverExtras.get("placementId");
            String jsonString = (String) serverExtras.get("custom_info");
            // getString throws when appId is absent, so that case fails through the catch below
            // with the throwable's message.
            mAppId = new JSONObject(jsonString).getString("appId");
            isReady = false;
            TurboLog.i("k_reward_loadad:"+mAppId+"     -----------    "+mUnitId);
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUnitId)) {
                // The ad request starts only from KCommon's onSuccess, which follows a successful
                // SDK start.
                KCommon.getInstance().initSDK(activity, mAppId, new KCommon.KInitCallback() {
                    @Override
                    public void onSuccess() {
                        startLoadAd();
                    }

                    @Override
                    public void onFail(String msg) {
                        callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, msg));
                    }
                });
            } else {
                callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, "appId or placementId is empty"));
            }
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, throwable.getMessage()));
        }

    }

    public void startLoadAd() {
        try {
            // Placement ids must be numeric; a parse failure lands in the catch as a load error.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(mUnitId));
            KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // SDK load errors pass through with the SDK's own code and message.
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> result) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    // A null or empty result counts as no fill.
                    if (adList == null || adList.isEmpty()) {
                        callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "无广告返回"));
                        return;
                    }

                    isReady = true;
                    rewardVideoAd = adList.get(0);
                    // Under bidding type 1, an eCPM of 350 becomes the bid string "350.0", and a
                    // non-positive eCPM is sent as "0".
                    if (getBiddingType() == 1) {
                        if (rewardVideoAd != null) {
                            double cpm = rewardVideoAd.getECPM();
                            String bidPrice = cpm > 0.0D ? String.valueOf(cpm) : "0";
                            callLoadBiddingSuccess(new BidPrice(bidPrice, BidPrice.CNY));
                        } else {
                            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "load fail"));
                        }
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> infoHashMap, Map<String, Object> serverExtras) {

        // Showing without a loaded ad is reported through callLoadFail.
        if (rewardVideoAd == null) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "load fail"));
            return;
        }

        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                callVideoAdClick();
            }

            @Override
            public void onPageDismiss() {
                callVideoAdClosed();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                callVideoAdPlayError(new WMAdapterError(i, "激励视频广告播放出错"));
            }

            // Show is reported when video playback starts, whereas the interstitial adapter uses
            // onAdShow.
            @Override
            public void onVideoPlayStart() {
                callVideoAdShow();
            }

            @Override
            public void onVideoPlayEnd() {
                callVideoAdPlayComplete();
            }

            // Skipping to the end is reported as a skip, and the long argument is dropped.
            @Override
            public void onVideoSkipToEnd(long l) {
                callVideoAdSkipped();
            }

            // The reward is granted from the no-argument verify only. The map, extra and step
            // variants below forward nothing.
            @Override
            public void onRewardVerify() {
                callVideoAdReward(true);
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }

            @Override
            public void onExtraRewardVerify(int i) {

            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }
        });

        // Uses the default play configuration with no options set.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        rewardVideoAd.showRewardVideoAd(activity, config);

    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; isReady keeps its last value.
        rewardVideoAd = null;
    }

}
