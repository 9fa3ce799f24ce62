/*
 * Adapts a UBiX interstitial to AnyThink's custom interstitial contract, with plain loads and
 * client-side bidding sharing requestAd. A request reads app_id and unit_id, launches the SDK once
 * through MerakConst, builds a new interstitial manager with a listener and starts the load.
 * Results go to the bidding listener or to mLoadListener depending on the mode. Show, readiness
 * and destroy calls then act on that stored manager, and clicks, exposures and closes are
 * forwarded to mImpressListener.
 */
package com.evvolin.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialManager;
import com.evvolin.ssp.open.manager.UBiXAdManager;

import java.util.Map;
import java.util.UUID;

public class MerakCustomInterstitialAdapter extends CustomInterstitialAdapter {
    private String appId = "";
    private String posId = "";
    private Context context;

    /**
     * Overwritten by each request; show, isAdReady and destory use whichever manager was created
     * last.
     */
    private UBiXInterstitialManager interstitialManager;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        requestAd(context, serverExtra, localExtra, true, biddingListener);
        return true;
    }


    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        requestAd(activity, serverExtras, localExtras, false, null);
    }

    private void requestAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras, boolean isBidding, ATBiddingListener biddingListener) {
        // A null context aborts before any SDK call and reports through mLoadListener only, even
        // for a bidding request.
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("activity is null", "activity is null");
            }
            return;
        }
        this.context = activity.getApplicationContext();

        appId = (String) serverExtras.get("app_id");
        posId = (String) serverExtras.get("unit_id");
        // Called on every request; after the first successful launch it returns without launching
        // again.
        MerakConst.getInstance(activity.getApplicationContext()).initSDK(appId);

        interstitialManager = UBiXAdManager.createInterstitialAd();
        interstitialManager.loadInterstitialAd(activity, posId, new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                Log.i(this.getClass().getName(), "onAdLoadSuccess");

                if (isBidding) {
                    // The manager's price is passed as RMB cents, so 80.0 becomes a bid of 0.80
                    // yuan, with a fresh UUID as request id and no cached ad object.
                    double price = interstitialManager.getPrice();
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                    String request_id = UUID.randomUUID().toString();
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, request_id, null, currency), null);
                    }
                } else {

                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.i(this.getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());

                if (isBidding) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adError.getErrorMessage()), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        // The error code is sent as its decimal string, so code 5 arrives as "5".
                        mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMessage());
                    }
                }
            }


            @Override
            public void onAdClicked() {
                Log.i(this.getClass().getName(), "onAdClicked");

                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdExposed() {
                Log.i(this.getClass().getName(), "onAdExposed");

                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // Logged only; neither listener hears about a failed exposure.
                Log.i(this.getClass().getName(), "onAdExposeFailed" + adError.getErrorMessage());

            }

            @Override
            public void onAdClosed() {
                Log.i(this.getClass().getName(), "onAdClosed");

                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }
        });

        if (interstitialManager != null) {
            interstitialManager.loadAd();
        }

    }

    @Override
    public void show(Activity activity) {
        if (interstitialManager != null) {
            interstitialManager.showAd(activity);
        }
    }

    @Override
    public void destory() {

        if (interstitialManager != null) {
            interstitialManager.destroy();
        }
    }

    @Override
    public boolean isAdReady() {

        if (interstitialManager != null) {
            return interstitialManager.isValid();
        }
        return false;
    }


    @Override
    public String getNetworkPlacementId() {
        return posId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // context is set only by a request that passed the null check, so before one the version
        // is "unknown".
        if (context != null) {

            return UBiXInitManger.getInstance(context).getSdkVersion();
        }

        return "unknown";
    }


    @Override
    public String getNetworkName() {
        return MerakConst.NAME;
    }
}
