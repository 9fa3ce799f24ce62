/*
 * Loads and shows a KsAdSDK interstitial ad for WindMill. loadAd reads placementId and the appId
 * inside custom_info, then starts the SDK through KCommon. On that success, startLoadAd requests
 * an ad for the placement id parsed as a long. The first returned ad is kept in interstitialAd and
 * marked ready; under bidding, its eCPM is also reported as a CNY bid. showAd attaches a listener
 * that maps playback events onto WindMill callbacks, then displays the ad.
 */
package com.evlavio.main.tb.k;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KCustomerInterstitialAdapter extends WMCustomInterstitialAdapter {

    private String mAppId;
    private String mUnitId;
    private KsInterstitialAd interstitialAd;
    /**
     * Reset at the start of each loadAd and set only when an ad list arrives. destroyAd does not
     * clear it.
     */
    private boolean isReady;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            mUnitId = (String) serverExtras.get("placementId");
            String jsonString = (String) serverExtras.get("custom_info");
            // getString throws when appId is missing, so that case fails the load through the
            // catch below.
            mAppId = new JSONObject(jsonString).getString("appId");
            isReady = false;
            TurboLog.i("k_intersitial_loadad:"+mAppId+"     -----------    "+mUnitId);
            // Both ids must be non-empty before the SDK is started, and the ad request runs only
            // inside onSuccess.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUnitId)) {
                KCommon.getInstance().initSDK(activity, mAppId, new KCommon.KInitCallback() {
                    @Override
                    public void onSuccess() {
                        startLoadAd();
                    }

                    @Override
                    public void onFail(String msg) {
                        // SDK start failures are reported with the parameter error code, not the
                        // load code.
                        callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, msg));
                    }
                });
            } else {
                callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, "appId or placementId is empty"));
            }
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_PARAMS, "catch k loadAd error:" + throwable.getMessage()));
        }
    }

    public void startLoadAd() {
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric placementId, and the
            // catch turns that into a load failure.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(mUnitId));
            KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    // A null or empty list counts as no fill.
                    if (list == null || list.isEmpty()) {
                        callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "无广告返回"));
                        return;
                    }

                    isReady = true;
                    // Only the first ad is used; any further ads in the list are ignored.
                    interstitialAd = list.get(0);

                    // Bidding type 1 reports the eCPM as a bid price. For example, getECPM()
                    // returning 1200 gives the bid string "1200.0", while zero or a negative value
                    // gives "0".
                    if (getBiddingType() == 1) {
                        if (interstitialAd != null) {
                            double cpm = interstitialAd.getECPM();
                            String bidPrice = cpm > 0.0D ? String.valueOf(cpm) : "0";
                            callLoadBiddingSuccess(new BidPrice(bidPrice, BidPrice.CNY));
                        } else {
                            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "load fail"));
                        }
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "catch k startLoadAd error:" + throwable.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> infoHashMap, Map<String, Object> serverExtras) {

        // Showing before a successful load is reported through callLoadFail, not as a play error.
        if (interstitialAd == null) {
            callLoadFail(new WMAdapterError(KCommon.Common_ERROR_TYPE_LOAD, "load fail"));
            return;
        }

        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                callVideoAdClick();
            }

            @Override
            public void onAdShow() {
                callVideoAdShow();
            }

            // Nothing is forwarded here; the close is reported only from onPageDismiss.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onPageDismiss() {
                callVideoAdClosed();
            }

            // Only the first int is forwarded as the error code; the second is dropped.
            @Override
            public void onVideoPlayError(int i, int i1) {
                callVideoAdPlayError(new WMAdapterError(i, "插屏广告播放出错"));
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {
                callVideoAdPlayComplete();
            }

            @Override
            public void onSkippedAd() {
                callVideoAdSkipped();
            }
        });

        // The listener is attached before showing, so events raised as the ad appears have
        // somewhere to go.
        interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    @Override
    public boolean isReady() {
        // Stays true after showAd and after destroyAd, until the next loadAd resets it.
        return isReady;
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; no SDK release call is made.
        interstitialAd = null;
    }

}
