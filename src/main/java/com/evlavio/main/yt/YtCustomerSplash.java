/*
 * Adapts a splash ad from the network SDK to the mediation framework's custom splash adapter, for
 * both plain loading and client-side bidding. Both entry points end in loadCustomNetworkAd, which
 * reads the app and unit ids, initializes the network through YtCommon and then starts the load
 * off the calling thread. The isBidding flag decides whether results go to the bidding listener or
 * the load listener, on success and through callLoadError on failure. The delivered SASplashAd
 * drives isAdReady, while show draws through the saAllianceAd handle that loaded it.
 */
package com.evlavio.main.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.UUID;

public class YtCustomerSplash extends CustomSplashAdapter {

    private final static String TAG = "YtCustomerSplash";
    /**
     * Created by the network manager on each load; it performs the load and later draws the splash
     * into the container in show.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * Set only when a load delivers a non-null ad; isAdReady reports on it and destory clears it.
     */
    private SASplashAd splashAd;
    /**
     * Both ids come from the server extras and stay empty strings when the extras lack either key.
     */
    private String appId = "";
    private String slotId = "";

    /**
     * Set by startBiddingRequest and read by the load callbacks and callLoadError to choose
     * between the bidding listener and the load listener.
     */
    private boolean isBidding = false;

    /**
     * Marks the request as a bid and reuses the normal load path; it returns true at once, and the
     * outcome reaches mBiddingListener later from the load callbacks.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras,
                                       Map<String, Object> localExtras, ATBiddingListener listener) {
        Log.i("Adapter", "----开始加载开屏竞价广告----");
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Both keys must be present; otherwise the error goes straight to the load listener with
        // an empty code, not through callLoadError, and nothing loads.
        if (serviceExtras.containsKey("app_id") && serviceExtras.containsKey("unit_id")) {
            appId = (String) serviceExtras.get("app_id");
            YtCommon.initYouTuiADN(context, appId);
            slotId = (String) serviceExtras.get("unit_id");
            startLoad(context);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    private void startLoad(Context context) {
        // The request is built and issued inside a runnable given to ThreadUtils.runOnThreadPool,
        // so this method returns before any load callback fires.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推开屏广告，slotId = " + slotId + "----");
                saAllianceAdParams.setPosId(slotId);

                // The manager creates the handle from an Activity, so a null or non-Activity
                // context is reported as ERROR_TYPE_PARAMS without loading.
                if (context != null && context instanceof Activity) {
                    saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);

                    if (saAllianceAd == null) {
                        callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                        return;
                    }

                    // Every failure path below goes through callLoadError so it reaches whichever
                    // listener isBidding selects.
                    saAllianceAd.loadSASplashAd(saAllianceAdParams, null, 3000, new SASplashAdLoadListener() {
                        @Override
                        public void onTimeOut() {
                            callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load time out");
                        }

                        @Override
                        public void onSplashAdLoad(SASplashAd sasplashAd) {
                            if (sasplashAd == null) {
                                callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, saSplashAd is null");
                                return;
                            }
                            splashAd = sasplashAd;

                            // The eCPM string becomes the bid price; text that fails to parse
                            // leaves it at 0, and 0 or a negative value fails the bid with code 0.
                            if (isBidding) {
                                double bidEcpm = 0d;
                                try {
                                    bidEcpm = Double.parseDouble(splashAd.getECPM());
                                } catch (Exception e) {

                                }

                                if (bidEcpm <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String token = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    // The price is sent divided by 100, in RMB, with a fresh
                                    // random UUID as token; an eCPM of "250" is bid as 2.5.
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidEcpm / 100, token, null, currency), null);
                                }

                            } else if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }

                            // Attached after the result is reported; a skip and the natural end of
                            // the display are both reported as a dismiss.
                            splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    Log.i("YtCustomerSplash", "onAdClick");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onSplashAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    Log.i("YtCustomerSplash", "onAdShow");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onSplashAdShow();
                                    }
                                }

                                @Override
                                public void onAdSkip() {
                                    Log.i("YtCustomerSplash", "onAdSkip");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onSplashAdDismiss();
                                    }
                                }

                                @Override
                                public void onAdTimeOver() {
                                    Log.i("YtCustomerSplash", "onAdTimeOver");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onSplashAdDismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e("YtCustomerSplash", "onAdError, error code = " + code + ", error msg = " + message);
                            callLoadError(code, message);
                        }

                        @Override
                        public void onResourceLoad() {

                        }
                    });
                } else {
                    callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    /**
     * Clears the container and has the loading handle draw the splash into it; a null container or
     * a handle never created leaves it untouched.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && viewGroup != null) {
                    viewGroup.removeAllViews();
                    saAllianceAd.showSplash(viewGroup);
                }
            }
        });
    }

    /**
     * The ad is destroyed inside the runnable passed to ThreadUtils.runOnUIThread, so isAdReady
     * turns false only once that runnable has run.
     */
    @Override
    public void destory() {
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null;
    }


    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    /**
     * A bid failure carries only the message and drops the code; a plain load sends the code as a
     * decimal string, so ERROR_TYPE_LOAD (0x00060002) arrives as "393218". With no listener set
     * the failure goes unreported.
     */
    private void callLoadError(int errorCode, String errorMsg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(errorCode + "", errorMsg);
            }
        }
    }
}
