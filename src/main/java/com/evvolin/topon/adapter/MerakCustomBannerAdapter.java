/*
 * Wraps a UBiX banner as an AnyThink custom banner network, with plain loads and client-side
 * bidding sharing one requestAd path. Each request reads app_id and unit_id, launches the SDK
 * through MerakConst, creates a fresh banner manager with a listener and starts the load. Load
 * results go to the bidding listener when bidding and to mLoadListener otherwise, while clicks,
 * exposures and closes go to mImpressionEventListener. isAdReady, getBannerView and destory act on
 * the manager from the latest request.
 */
package com.evvolin.topon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.banner.UBiXBannerAdListener;
import com.evvolin.ssp.open.banner.UBiXBannerManager;
import com.evvolin.ssp.open.manager.UBiXAdManager;

import java.util.Map;
import java.util.UUID;

public class MerakCustomBannerAdapter extends CustomBannerAdapter {
    private String appId = "";
    private String posId = "";

    /**
     * Replaced on every request that gets past the context check, so the getters below refer to
     * the most recent load.
     */
    private UBiXBannerManager uBiXBannerManager;
    private Context context;

    /**
     * Returns true at once; the bid outcome arrives later through biddingListener from the load
     * callbacks.
     */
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
        // With no context nothing is loaded, and even in bidding mode only mLoadListener, if set,
        // hears about it.
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("activity is null", "activity is null");
            }
            return;
        }
        // The application context kept here is what getNetworkSDKVersion needs; until a request
        // gets this far it returns "unknown".
        this.context = activity.getApplicationContext();

        // A missing key leaves the id null, and a non-String value throws ClassCastException at
        // the cast.
        appId = (String) serverExtras.get("app_id");
        posId = (String) serverExtras.get("unit_id");
        MerakConst.getInstance(activity.getApplicationContext()).initSDK(appId);


        uBiXBannerManager = UBiXAdManager.createBannerAd();
        uBiXBannerManager.loadBannerAd(activity, posId, new UBiXBannerAdListener() {

            public void onAdLoadSucceed() {
                Log.i(this.getClass().getName(), "onAdLoadSuccess");

                if (isBidding) {
                    // getPrice is reported as RMB cents, so a price of 250.0 bids 2.50 yuan; a
                    // random UUID serves as request id and no cached ad object is passed.
                    double price = uBiXBannerManager.getPrice();
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                    String request_id = UUID.randomUUID().toString();
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, request_id, null, currency), null);
                    }
                } else {
                    // Outside bidding, success is signalled only as a cache load; the view itself
                    // is read through getBannerView.
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

            }


            public void onAdLoadFailed(AdError adError) {

                Log.i(this.getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());

                if (isBidding) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adError.getErrorMessage()), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        // The numeric error code is turned into a string for the load listener,
                        // while the bidding failure carries only the message.
                        mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMessage());
                    }
                }
            }

            public void onAdClicked() {
                Log.i(this.getClass().getName(), "onAdClicked");

                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            public void onAdExposed() {
                Log.i(this.getClass().getName(), "onAdExposed");

                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }

            // Exposure failures are only logged; no listener is told.
            public void onAdExposeFailed(AdError adError) {
                Log.i(this.getClass().getName(), "onAdExposeFailed" + adError.getErrorMessage());
            }

            public void onAdClosed() {
                Log.i(this.getClass().getName(), "onAdClosed");

                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }
        });

        if (uBiXBannerManager != null) {
            uBiXBannerManager.loadAd();
        }
    }


    @Override
    public void destory() {
        if (uBiXBannerManager != null) {
            uBiXBannerManager.destroy();
        }
    }

    /**
     * False until a request has created a manager; after that the SDK's isValid decides.
     */
    @Override
    public boolean isAdReady() {


        if (uBiXBannerManager != null) {
            return uBiXBannerManager.isValid();
        }
        return false;
    }

    @Override
    public View getBannerView() {
        // Null until a request has created a manager.
        if (uBiXBannerManager != null) {
            return uBiXBannerManager.getBannerView();
        }
        return null;
    }

    @Override
    public String getNetworkPlacementId() {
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
        return MerakConst.NAME;
    }
}
