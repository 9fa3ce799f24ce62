/*
 * Plugs the ad SDK's splash ad into the mediation framework's custom splash adapter, following the
 * same path as the reward adapter: config check, SDK init through YTSDKManager, then a load on a
 * pool thread. Here the config must hold both app_id and unit_id, the load is capped at 3000 ms
 * with a timeout callback, and bids are sent unscaled in RMB cents. The loaded SASplashAd in
 * splashAd drives isAdReady and destory, while show renders through saAllianceAd into the caller's
 * container.
 */
package com.seldenix.ssp.adapter.taku.custom;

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
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.UUID;

public class YTCustomerSplashAdapter extends CustomSplashAdapter {

    /**
     * Set on a successful load and cleared by destory; it alone decides isAdReady.
     */
    private SASplashAd splashAd;
    private SAAllianceAd saAllianceAd;
    private String appID = "";
    /**
     * Resolved from slot_id, or from unit_id when slot_id is empty; also reported as the placement
     * id.
     */
    private String slotID = "";
    /**
     * Set only by startBiddingRequest; it picks mBiddingListener over mLoadListener for every
     * result.
     */
    private boolean isBidding = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        Log.i("YTAdapter", "----开始加载开屏竞价广告----");
        // Must be set before the load starts, because every callback reads it to choose which
        // listener gets the result.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // Both keys must be present even though slot_id is tried first, so unit_id here is only
        // the fallback used when slot_id is missing or empty.
        if (serverExtra.containsKey("app_id") && serverExtra.containsKey("unit_id")) {
            appID = (String) serverExtra.get("app_id");
            slotID = (String) serverExtra.get("slot_id");
            if ((slotID == null || slotID.isEmpty()) && serverExtra.containsKey("unit_id")) {
                slotID = (String) serverExtra.get("unit_id");
            }
            // A missing slot id fails with a params error before the SDK is initialised.
            if (slotID == null || slotID.isEmpty()) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            // The load is started from the init callback, so it only begins once the SDK has
            // answered.
            YTSDKManager.initYouTuiADN(context, appID, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void callBack(boolean isSuccess) {
                    startLoad(context);
                }
            });
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    /**
     * Runs the SDK request on a pool thread; the lambda reads slotID and context at the moment it
     * runs.
     */
    private void startLoad(Context context) {
        YTThreadUtils.runOnThreadPool(() -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            Log.i("YTAdapter", "----加载优推开屏广告，slotId = " + slotID + "----");
            params.setPosId(slotID);
            // createSAAllianceAd takes an Activity, so any other context is rejected as a params
            // error.
            if (context != null && context instanceof Activity) {
                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                if (saAllianceAd == null) {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                    return;
                }
                // Built ahead of the load so the success callback can attach it to the bid.
                YtCustomerBiddingNotice ytCustomerBiddingNotice = new YtCustomerBiddingNotice(saAllianceAd);
                //开屏广告，最多加载3s
                saAllianceAd.loadSASplashAd(params, null, 3000, new SASplashAdLoadListener() {
                    @Override
                    public void onTimeOut() {
                        // Called when the 3000 ms cap runs out; it is reported like any other load
                        // error.
                        callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load time out");
                    }

                    @Override
                    public void onSplashAdLoad(SASplashAd saSplashAd) {
                        if (saSplashAd == null) {
                            callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load fail, saSplashAd is null");
                            return;
                        }
                        // Kept before the bid check, which makes isAdReady true.
                        splashAd = saSplashAd;
                        //竞价请求时回传ecpm作为出价结果，否则按普通加载回调
                        if (isBidding) {
                            // A null or non-numeric eCPM throws, is swallowed, and leaves 0, which
                            // the check below turns into a failed bid.
                            double ecpmLevel = 0;
                            try {
                                ecpmLevel = Double.parseDouble(splashAd.getECPM());
                            } catch (Exception exception) {}
                            Log.i("adapter", "ecpm = " + splashAd.getECPM());
                            if (ecpmLevel <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            String auctionId = UUID.randomUUID().toString();
                            if (mBiddingListener != null) {
                                // Unlike the reward adapter, the value is not divided and is sent
                                // as RMB_CENT, so "1500" bids 1500 cents, the same 15 RMB the
                                // reward adapter sends for "1500".
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpmLevel, auctionId, ytCustomerBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                        // The splash has two ways to end, countdown over and user skip, and both
                        // are reported to the framework as a dismiss.
                        splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                Log.i("YTAdapter", "onAdClick");
                                if (mImpressionListener != null) {
                                    mImpressionListener.onSplashAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                Log.i("YTAdapter", "onAdShow");
                                if (mImpressionListener != null) {
                                    mImpressionListener.onSplashAdShow();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.i("YTAdapter", "onAdTimeOver");
                                if (mImpressionListener != null) {
                                    mImpressionListener.onSplashAdDismiss();
                                }
                            }

                            @Override
                            public void onAdSkip() {
                                Log.i("YTAdapter", "onAdSkip");
                                if (mImpressionListener != null) {
                                    mImpressionListener.onSplashAdDismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResourceLoad() {
                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        Log.e("YTAdapter", "onAdError, error code = " + errCode + ", error msg = " + errorMsg);
                        // The SDK code is kept for plain loads; in bidding mode only the message
                        // reaches the failed bid.
                        callLoadError(errCode, errorMsg);
                    }
                });
            } else {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            }
        });
    }

    /**
     * On the UI thread the container is emptied first, so the splash view is its only child;
     * nothing happens without an ad object or a container.
     */
    @Override
    public void show(final Activity activity, final ViewGroup container) {
        YTThreadUtils.runOnUIThreadByThreadPool(() -> {
            if (saAllianceAd != null && container != null) {
                container.removeAllViews();
                saAllianceAd.showSplash(container);
            }
        });
    }


    /**
     * Destroys and clears splashAd in a posted UI task, so isAdReady turns false only after that
     * task has run.
     */
    @Override
    public void destory() {
        YTThreadUtils.runOnUIThread(() -> {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return splashAd == null ? false : true;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotID;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YTSDKManager.getYouTuiSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return YTSDKManager.getYouTuiName();
    }

    /**
     * Routes failures by isBidding: bids get a failed ATBiddingResult carrying only the message,
     * and plain loads get the code as a string plus the message.
     */
    private void callLoadError(int errorCode, String errorMsg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
            }
        }
    }

}
