/*
 * Bridges a rewarded-video ad SDK into the mediation framework's custom reward-video adapter. The
 * bidding entry and the plain load entry both run requestAd. It initialises the SDK with the
 * server's app id, creates one reward-video manager and attaches a listener. That listener turns
 * SDK events into bidding results or load callbacks, depending on which entry started the request.
 * The stored manager later drives show, isAdReady and destory, so those act only after a request.
 * Playback events go to the impression listener, and play start is reported at most once through
 * hasStarted.
 */
package com.evvolin.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.video.UBiXRewardVideoAdListener;
import com.evvolin.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;
import java.util.UUID;

/**
 * desc   : Merak 激励视频
 */
public class MerakCustomRewardVideoAdapter extends CustomRewardVideoAdapter {
    //应用ID
    private String appId = "";
    //广告位Id
    private String posId = "";
    /**
     * Replaced on each requestAd call and null before the first, which is why show, destory and
     * isAdReady check it.
     */
    private UBiXRewardVideoManager rewardVideoManager;
    /**
     * Application context saved by requestAd; getNetworkSDKVersion answers unknown while it is
     * still null.
     */
    private Context context;
    // 防止重复回调
    private boolean hasStarted = false;

    @Override
    public void show(Activity activity) {
        if (rewardVideoManager != null) {
            rewardVideoManager.showRewardVideo(activity);
        }

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverInfo, Map<String, Object> mediation, ATBiddingListener biddingListener) {
        requestAd(context, serverInfo, mediation, true, biddingListener);
        // Returns true at once; the bid outcome arrives later through biddingListener from the SDK
        // callbacks.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverInfo, Map<String, Object> mediation) {
        requestAd(context, serverInfo, mediation, false, null);
    }

    private void requestAd(Context context, Map<String, Object> serverInfo, final Map<String, Object> mediation, final boolean isBidding, final ATBiddingListener biddingListener) {
        // A null context ends the request before anything is stored, and only mLoadListener hears
        // of it, even when the call came from bidding.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("activity is null", "activity is null");
            }
            return;
        }
        this.context = context.getApplicationContext();

        // A key missing from serverInfo yields null, and a non-String value makes the cast throw
        // ClassCastException.
        appId = (String) serverInfo.get("app_id");
        posId = (String) serverInfo.get("unit_id");
        // The SDK is initialised on every request, before the manager is created and loaded.
        MerakConst.getInstance(context.getApplicationContext()).initSDK(appId);
        rewardVideoManager = UBiXAdManager.createRewardVideoAd();
        // The listener captures isBidding and biddingListener, so each request's callbacks report
        // through the channel that request started from.
        rewardVideoManager.loadRewardVideoAd(context, posId, new UBiXRewardVideoAdListener() {

            // Only logs; load success is reported later, in onVideoCached, once the video is
            // ready.
            @Override
            public void onAdLoadSucceed() {
                Log.i(getClass().getName(), "onAdLoadSuccess");
            }

            @Override
            public void onError(AdError adError) {
                Log.i(getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                // In bidding mode a failure becomes a failed bid result; otherwise mLoadListener
                // gets the numeric code as a string, so code 3 is sent as "3".
                if (isBidding) {
                    if (biddingListener != null) {
                        ATBiddingResult failResult = ATBiddingResult.fail(adError.getErrorMessage());
                        biddingListener.onC2SBiddingResultWithCache(failResult, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("" + adError.getErrorCode(), adError.getErrorMessage());
                    }
                }
            }

            @Override
            public void onVideoCached() {
                Log.i(getClass().getName(), "onVideoCached");

                if (isBidding) {
                    // The SDK price is passed on as RMB cents, so a price of 150 bids 1.50 yuan,
                    // and each successful bid gets a fresh random UUID as its token.
                    double price = rewardVideoManager.getPrice();
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                    String token = UUID.randomUUID().toString();
                    ATBiddingResult result;
                    if (biddingListener != null) {
                        result = ATBiddingResult.success(price, token, null, currency);
                        biddingListener.onC2SBiddingResultWithCache(result, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onAdExposed() {
                Log.i(getClass().getName(), "onAdExposed");
                // Exposure and play start can both signal the start; whichever arrives first
                // reports it, and the other is ignored because hasStarted is never cleared in this
                // class.
                if (mImpressionListener != null && !hasStarted) {
                    hasStarted = true;
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            // A skip is reported to the framework as a close.
            @Override
            public void onVideoSkipped() {
                Log.i(getClass().getName(), "onVideoSkipped");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoPlayStarted() {
                Log.i(getClass().getName(), "onVideoPlayStarted");
                if (mImpressionListener != null && !hasStarted) {
                    hasStarted = true;
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onVideoPlayCompleted() {
                Log.i(getClass().getName(), "onVideoPlayCompleted");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onVideoRewarded() {
                Log.i(getClass().getName(), "onVideoRewarded");
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(getClass().getName(), "onAdClosed");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoClicked() {
                Log.i(getClass().getName(), "onAdClicked");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }
        });
        if (rewardVideoManager != null) {
            rewardVideoManager.loadAd();
        }
    }

    @Override
    public void destory() {
        // Does nothing before any request has created a manager.
        if (rewardVideoManager != null) {
            rewardVideoManager.destroy();
        }
    }

    @Override
    public boolean isAdReady() {
        // False before any request; after one, the manager's isValid decides.
        if (rewardVideoManager != null) {
            return rewardVideoManager.isValid();
        }
        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty before a request, and null after one if unit_id was missing.
        return posId;
    }

    @Override
    public String getNetworkSDKVersion() {
        if (context != null) {
            return UBiXInitManger.getInstance(context).getSdkVersion();
        }
        return "unknown";
    }


    @Override
    public String getNetworkName() {
        return "UBiX";
    }
}
