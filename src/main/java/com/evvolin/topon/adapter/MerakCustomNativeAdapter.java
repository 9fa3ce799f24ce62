/*
 * Adapts UBiX native ads to AnyThink's custom native contract for plain loads and client-side
 * bidding. requestAd reads app_id, unit_id and isExpressAd from serverExtras and launches the SDK
 * once through MerakConst. It then takes one of two parallel paths, a native load or an express
 * load. On success the first returned ad is wrapped in MerakNativeUnifiedAd or
 * MerakNativeExpressAd, and that wrapper, not this adapter, is handed to the bidding or load
 * listener. Unlike the banner and interstitial adapters, no manager is kept in a field.
 */
package com.evvolin.topon.adapter;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXNativeAdListener;
import com.evvolin.ssp.open.nativee.UBiXNativeManager;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MerakCustomNativeAdapter extends CustomNativeAdapter {
    private String appId = "";
    private String posId = "";
    private Context context;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Returns true immediately; the bid result is delivered from the load callbacks.
        requestAd(context, serverExtra, localExtra, true, biddingListener);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        requestAd(activity, serverExtras, localExtras, false, null);
    }

    private void requestAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras, boolean isBidding, ATBiddingListener biddingListener) {
        // A null context stops here and is reported only to mLoadListener, even when bidding.
        if (activity == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("activity is null", "activity is null");
            }
            return;
        }
        this.context = activity.getApplicationContext();
        appId = (String) serverExtras.get("app_id");
        posId = (String) serverExtras.get("unit_id");
        // String.valueOf makes an Integer 1 and a String "1" both match; a missing key becomes
        // "null", and that or any other value, such as 0 or "true", selects the non-express path.
        boolean isExpress = "1".equals(String.valueOf(serverExtras.get("isExpressAd")));

        MerakConst.getInstance(activity.getApplicationContext()).initSDK(appId);

        if (!isExpress) {
            // Held only in this local variable, so nothing outside the callbacks can reach it
            // later.
            final UBiXNativeManager nativeAdPlacement = UBiXAdManager.createNativeAd();
            nativeAdPlacement.loadNativeAd(activity, posId, new UBiXNativeAdListener() {

                public void onAdLoadSucceed(List<NativeAd> nativeAdList) {
                    Log.i(this.getClass().getName(), "onAdLoadSuccess");

                    // Only the first ad of the list is used; any others are dropped.
                    MerakNativeUnifiedAd adapter = new MerakNativeUnifiedAd(activity, nativeAdList.get(0));


                    if (isBidding) {
                        // The price comes from that same first ad and is bid as RMB cents, so
                        // 120.0 means 1.20 yuan; the wrapper goes along as the cached ad object.
                        double price = nativeAdList.get(0).getPrice();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String request_id = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, request_id, null, currency), adapter);
                        }
                    } else {
                        if (mLoadListener != null) {
                            // Outside bidding, the wrapper is handed over directly through
                            // onAdCacheLoaded.
                            mLoadListener.onAdCacheLoaded(adapter);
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
                            // The error code goes out as a decimal string; the bidding path sends
                            // only the message.
                            mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMessage());
                        }
                    }
                }

            });

            if (nativeAdPlacement != null) {
                nativeAdPlacement.loadAd();
            }

        } else {

            // Same flow as the branch above, but with the express manager and listener.
            final UBiXNativeExpressManager nativeAdPlacement = UBiXAdManager.createNativeExpressAd();
            nativeAdPlacement.loadNativeExpressAd(activity, posId, new UBiXNativeExpressAdListener() {

                public void onAdLoadSucceed(List<NativeExpressAd> nativeExpressAds) {
                    Log.i(this.getClass().getName(), "onAdLoadSuccess");
                    // As on the other path, only the first express ad is wrapped and priced.
                    MerakNativeExpressAd adapter = new MerakNativeExpressAd(activity, nativeExpressAds.get(0));

                    if (isBidding) {
                        double price = nativeExpressAds.get(0).getPrice();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String request_id = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, request_id, null, currency), adapter);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(adapter);
                        }
                    }

                }

                public void onAdLoadFailed(AdError adError) {
                    Log.i(this.getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adError.getErrorMessage()), null);
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMessage());
                    }
                }


            });

            if (nativeAdPlacement != null) {
                nativeAdPlacement.loadAd();
            }
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return posId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // Stays "unknown" until a request with a non-null context has stored the application
        // context.
        if (context != null) {
            return UBiXInitManger.getInstance(context).getSdkVersion();
        }

        return "unknown";
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkName() {
        return MerakConst.NAME;
    }
}
