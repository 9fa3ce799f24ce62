/*
 * Plugs interstitial ads from the Ks ad SDK into the AnyThink mediation framework as a custom
 * adapter. A plain load, or a client-side bidding request that reuses the same load path, reads
 * app_id and unit_id, waits for KCommon to start the SDK, then requests interstitials for the
 * unit. The first ad returned is cached. The result goes either to mBiddingListener as an eCPM bid
 * or to mLoadListener as a cache-loaded event. show() attaches a listener that forwards SDK events
 * to the framework's impression listener, then plays the cached ad.
 */
package com.evlavio.main.k;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class KAdInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Ad cached by the latest successful load; show() needs it to be non-null.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Set false at the start of every load and true once the SDK returns at least one ad;
     * isAdReady() reports it.
     */
    private boolean isReady;
    private String appId = "";
    private String slotId = "";
    /**
     * Chooses where a successful load is reported: true sends the eCPM to mBiddingListener, false
     * signals mLoadListener. Nothing in this class sets it back to false, so an instance stays in
     * bidding mode after one bidding request.
     */
    private boolean isC2SBidding;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Bidding runs the ordinary load. The biddingListener argument is not stored here; the
        // price is delivered later through the inherited mBiddingListener.
        isC2SBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only the presence of the keys is checked. A non-String value makes the casts below throw
        // ClassCastException.
        if (!serviceExtras.containsKey("app_id") || !serviceExtras.containsKey("unit_id")) {
            KAdInterstitialAdapter.this.notifyATLoadFail(String.valueOf(KCommon.Common_ERROR_TYPE_PARAMS), "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        appId = (String) serviceExtras.get("app_id");
        slotId = (String) serviceExtras.get("unit_id");
        // Reset before init so isAdReady() answers false while this request is pending.
        isReady = false;
        // KCommon calls back at once if the SDK has already started, otherwise after the SDK's
        // start callback. The ad request is sent only on success.
        KCommon.getInstance().initSDK(context.getApplicationContext(), serviceExtras, new KCommon.KInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("KAdInterstitialAdapter", "onStartSuccess");
                startLoad();
            }

            @Override
            public void onFail(String errorMsg) {
                Log.e("KAdInterstitialAdapter", "onStartFailed:" + errorMsg.toString());
                KAdInterstitialAdapter.this.notifyATLoadFail("", errorMsg);
            }
        });
    }

    public void startLoad() {
        // unit_id must be a decimal number. Long.parseLong throws NumberFormatException for a
        // value such as "abc", and nothing here catches it.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(slotId));
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                KAdInterstitialAdapter.this.notifyATLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAdList) {
                // A null or empty list counts as no fill. When several ads come back, only the
                // first is kept.
                if (ksInterstitialAdList != null && !ksInterstitialAdList.isEmpty()) {
                    isReady = true;
                    interstitialAd = ksInterstitialAdList.get(0);
                    if (isC2SBidding) {
                        if (mBiddingListener != null) {
                            if (interstitialAd != null) {
                                // The price goes to the framework unchanged, tagged as RMB cents:
                                // a getECPM() of 1500 is reported as 1500. The current time in
                                // milliseconds, as a string, fills the second argument.
                                double ecpm = interstitialAd.getECPM();
                                mBiddingListener.onC2SBiddingResultWithCache(
                                        ATBiddingResult.success(
                                                ecpm,
                                                "" + System.currentTimeMillis(),
                                                null,
                                                ATAdConst.CURRENCY.RMB_CENT),
                                        null);
                            } else {
                                KAdInterstitialAdapter.this.notifyATLoadFail("", "KAd: InterstitialAd had been destroy.");
                            }
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                } else {
                    KAdInterstitialAdapter.this.notifyATLoadFail("", "无广告返回");
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Calling show() before any ad is cached reports a load failure, not a show error, and
        // returns without playing anything.
        if (interstitialAd == null) {
            notifyATLoadFail("", "暂无可用插屏广告，请等待缓存加载或者重新刷新");
            return;
        }
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            // Nothing is forwarded here; the framework learns of the close through onPageDismiss.
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onPageDismiss() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onVideoPlayError(int code, int i1) {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError(String.valueOf(code), "插屏广告播放出错");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoEnd();
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoStart();
                }
            }

            @Override
            public void onSkippedAd() {

            }
        });
        // The listener is attached before playback starts so that this play's show and video-start
        // events reach the framework.
        interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    @Override
    public boolean isAdReady() {
        // Stays true after the ad is shown, since nothing in this class clears it.
        return isReady;
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty until a load has read unit_id.
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return KCommon.getInstance().getKSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return KCommon.getInstance().getKNetworkName();
    }
}
