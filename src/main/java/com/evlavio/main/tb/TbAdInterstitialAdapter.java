/*
 * Wraps a third-party interstitial ad in the mediation framework's custom interstitial adapter for
 * both waterfall loads and client-side bids. loadCustomNetworkAd checks the app and unit IDs from
 * the server extras and initialises the SDK through the shared TbCommon singleton. On success,
 * startLoadAd creates the interstitial with an Activity, registers a listener and loads it. The
 * listener turns load success into a bid price or a cache-loaded event, and forwards playback,
 * click and close events to the impression listener. isAdReady and show both depend on the
 * interstitial that startLoadAd creates, and destory releases it.
 */
package com.evlavio.main.tb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class TbAdInterstitialAdapter extends CustomInterstitialAdapter {
    private WMInterstitialAd mInterstitialAd;
    private String mAppId,mUnitId;
    /**
     * Set to true only by startBiddingRequest. The load-success callback reads it to choose
     * between reporting a bid price and reporting a cache-loaded event.
     */
    private boolean isC2SBidding = false;

    /**
     * Flags the load as a client-side bid and reuses the normal load path. Returning true tells
     * the framework the result will come through the listener callbacks.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isC2SBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try{
            mAppId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
            // Both IDs must be non-empty; otherwise the load fails before SDK initialisation.
            if(TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)){
                notifyATLoadFail("","TbAd appid or unitId is empty.");
                return;
            }
            Context ctx = context.getApplicationContext();

            // The ad is built only after init succeeds, so mUnitId is set when startLoadAd runs;
            // an init failure is reported with its message.
            TbCommon.getInstance().initSDK(context, serverExtras, new TbCommon.TbInitCallback() {
                @Override
                public void onSuccess() {
                    startLoadAd(context);
                }

                @Override
                public void onFail(String msg) {
                    notifyATLoadFail("", msg);
                }
            });
        }catch (Throwable e){
            // Any exception thrown while reading the extras or starting init becomes a load
            // failure carrying the exception message.
            notifyATLoadFail("", e.getMessage());
        }

    }

    public void startLoadAd(Context context){
        try{
            // WMInterstitialAd takes an Activity, so any other context fails the load here.
            if (!(context instanceof Activity)) {
                notifyATLoadFail("", "tbAdn interstitial context must be activity.");
                return;
            }

            // An empty, mutable options map is passed along with the unit ID and the string "0".
            Map<String, Object> extraMap = new HashMap<>();
            WMInterstitialAdRequest request = new WMInterstitialAdRequest(mUnitId, String.valueOf(0), extraMap);

            mInterstitialAd = new WMInterstitialAd((Activity) context, request);

            mInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                @Override
                public void onInterstitialAdClicked(AdInfo adInfo) {
                    Log.e(TbCommon.TAG, "onInterstitialAdClicked  onAdClicked");
                    if(mImpressListener!=null){
                        mImpressListener.onInterstitialAdClicked();
                    }

                }

                @Override
                public void onInterstitialAdClosed(AdInfo adInfo) {
                    Log.e(TbCommon.TAG, "onInterstitialAdClose onAdClosed");
                    if(mImpressListener!=null){
                        mImpressListener.onInterstitialAdClose();
                    }

                }

                @Override
                public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                    Log.e(TbCommon.TAG, "onInterstitialAdLoadFail:" + windMillError.getMessage());
                    // Load errors go through notifyATLoadFail, with the numeric code converted to
                    // a string, whether or not this load is a bid.
                    notifyATLoadFail(String.valueOf(windMillError.getErrorCode()),windMillError.getMessage());

                }

                @Override
                public void onInterstitialAdPlayStart(AdInfo adInfo) {
                    // Playback start counts as both the impression and the video start, so the
                    // impression listener receives show and then video start.
                    Log.e(TbCommon.TAG, "onInterstitialAdShow onAdShow" + adInfo.getNetworkName());
                    if(mImpressListener!=null){
                        mImpressListener.onInterstitialAdShow();
                    }
                    if(mImpressListener!=null){
                        mImpressListener.onInterstitialAdVideoStart();
                    }
                }

                @Override
                public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                    if(mImpressListener!=null){
                        mImpressListener.onInterstitialAdVideoEnd();
                    }

                }

                @Override
                public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
                    if(mImpressListener!=null){
                        // Playback errors pass the error code as a string, plus the message, to
                        // the impression listener.
                        mImpressListener.onInterstitialAdVideoError(windMillError.getErrorCode()+"",windMillError.getMessage());
                    }

                }

                @Override
                public void onInterstitialAdLoadSuccess(String s) {
                    try {
                        // Success is reported only if the ad is ready. The bid price is the first
                        // valid cached ad's eCPM, parsed from its string, multiplied by
                        // Utils.convert and raised to zero if negative. It is reported in RMB
                        // cents with the current time in milliseconds as a string. If parsing
                        // throws, the catch below swallows it and no result is reported.
                        if (mInterstitialAd.isReady()) {
                            if (isC2SBidding) {
                                if (mInterstitialAd.checkValidAdCaches() != null && mInterstitialAd.checkValidAdCaches().size() > 0) {
                                    AdInfo adInfo = mInterstitialAd.checkValidAdCaches().get(0);
                                    double eCpm = Double.parseDouble(adInfo.geteCPM()) * Utils.convert;
                                    if(eCpm<0){
                                        eCpm=0;
                                    }
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(eCpm, System.currentTimeMillis()+"", null, ATAdConst.CURRENCY.RMB_CENT), null);
                                }
                            }else {
                                if(mLoadListener!=null){
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }
                    }catch (Throwable e){

                    }

                }
            });
            mInterstitialAd.loadAd();
        }catch (Throwable throwable){

        }

    }



    @Override
    public boolean isAdReady() {
        // Returns false before startLoadAd has created the ad and after destory; otherwise it
        // defers to the SDK's own readiness.
        if(mInterstitialAd==null){
            return false;
        }
        return mInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        // The show call is handed to Utils.runOnUIThreadByThreadPool, and readiness is checked
        // again inside the runnable. A destroy or expiry between the caller's check and the run
        // therefore just skips showing.
        Utils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                    mInterstitialAd.show(activity,null);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Destroys and clears the ad, after which isAdReady returns false and show does nothing
        // until a new load.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }

    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TbCommon.getInstance().getTbSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return TbCommon.getInstance().getTbNetworkName();
    }


}
