/*
 * Loads an SAAlliance SDK interstitial for the AnyThink interstitial mediation layer, either as a
 * normal load or as a client-side bid, and forwards its show, click, close and video events.
 * loadCustomNetworkAd resolves the app and slot ids and waits for YTSDKManager to initialize the
 * SDK. startLoad then creates an SAAllianceAd on a pool thread and requests the ad. The load
 * callback stores the SAInterstitialAd, reports success or the bid price, then attaches the
 * interaction and video listeners that feed mImpressListener. show displays through saAllianceAd,
 * while isAdReady and destory work on interstitialAd.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;
import java.util.UUID;

public class YTCustomerInterstitialAdapter extends CustomInterstitialAdapter {

    private static final String TAG = "YtCustomerInterstitial";

    // 用于管理插屏广告对象
    private SAAllianceAd saAllianceAd;
    /**
     * Set only by a successful load callback and cleared by destory. isAdReady reports whether it
     * is present.
     */
    private SAInterstitialAd interstitialAd;
    // 应用id
    private String appId = "";
    // 广告位id
    private String slotId = "";
    // 竞价广告标识
    private boolean isBidding = false;

    @Override
    public boolean startBiddingRequest(Context context, final Map<String, Object> serverExtras,
                                       Map<String, Object> localExtras,
                                       ATBiddingListener bidListener) {
        // Set before loading because callLoadError and the load callback read it to pick
        // mBiddingListener over mLoadListener. The flag is never cleared in this class.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Without app_id nothing is loaded, and callLoadError reports a parameter error through
        // the listener that matches the current mode.
        if (serverExtras.containsKey("app_id")) {
            appId = (String) serverExtras.get("app_id");
            slotId = (String) serverExtras.get("slot_id");
            // slot_id is preferred, and unit_id is used only as a fallback when slot_id is null or
            // empty. If both are missing, the load fails before the SDK is initialized.
            if (slotId == null || slotId.isEmpty()) {
                if (serverExtras.containsKey("unit_id")) {
                    slotId = (String) serverExtras.get("unit_id");
                }
            }
            if (slotId == null || slotId.isEmpty()) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            // The SDK is initialized with appId before each load, and startLoad runs from the init
            // callback.
            YTSDKManager.initYouTuiADN(context, appId, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void callBack(boolean isInitSuccess) {
                    startLoad(context);
                }
            });
        } else {
            callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "应用id或广告位id为空，请检查聚合后台下发配置!");
        }
    }

    private void startLoad(final Context context) {
        // The work moves to the YTThreadUtils thread pool, so the init callback returns before the
        // request is made.
        YTThreadUtils.runOnThreadPool(new Runnable() {

            @Override
            public void run() {
                // 创建广告请求参数AdParams
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();

                Log.i("Adapter", "----加载优推插屏广告，slotId = " + slotId + "----");

                /** 广告位id */
                saAllianceAdParams.setPosId(slotId);

                // An Activity is required because createSAAllianceAd takes one. When this check
                // fails, the slot id is already on the params but nothing is requested.
                if (context == null || !(context instanceof Activity)) {
                    callLoadError(YTErrorType.ERROR_TYPE_PARAMS,
                            "context is null or context not instanceof Activity");
                    return;
                }
                  /*创建 SAAllianceAd 实例*/
                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager()
                        .createSAAllianceAd((Activity) context);
                if (saAllianceAd == null) {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD,
                            "create SAAllianceAd fail");
                    return;
                }
                // Local to this load and captured by the load callback, which passes it along with
                // a successful bid result.
                YtCustomerBiddingNotice ytCustomerBiddingNotice = new YtCustomerBiddingNotice(saAllianceAd);
                saAllianceAd.loadSAInterstitialAd(saAllianceAdParams, new SAInterstitialAdLoadListener() {

                    /*广告加载回调处理*/
                    @Override
                    public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                        // A null ad is treated as a load failure, so interstitialAd keeps its
                        // earlier value and isAdReady does not change.
                        if (saInterstitialAd == null) {
                            callLoadError(YTErrorType.ERROR_TYPE_LOAD,
                                    "load fail, saInterstitialAd is null");
                            return;
                        }

                        // Storing the ad first makes isAdReady return true before success is
                        // reported below.
                        interstitialAd = saInterstitialAd;

                        if (isBidding) {
                            double ecpm = 0;
                            try {
                                // getECPM returns a string. If parsing fails, ecpm stays 0 and the
                                // check below fails the bid.
                                ecpm = Double.parseDouble(interstitialAd.getECPM());
                            } catch (Exception e) {
                            }
                            if (ecpm <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                            String requestId = UUID.randomUUID().toString();
                            if (mBiddingListener != null) {
                                // The price is ecpm divided by 100 in RMB; for example, "800" bids
                                // 8.0. A new random UUID is the request id, and null is passed as
                                // the cached ad object.
                                mBiddingListener.onC2SBiddingResultWithCache(
                                        ATBiddingResult.success(ecpm / 100, requestId, ytCustomerBiddingNotice, currency), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }

                        /*设置广告交互回调*/
                        interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {

                            /*广告展示成功回调*/
                            @Override
                            public void onAdShow() {
                                Log.i(TAG, "onAdShow");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdShow();
                                }
                            }

                            /*广告点击回调*/
                            @Override
                            public void onAdClick() {
                                Log.i(TAG, "onAdClick");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdClicked();
                                }
                            }

                            /*广告关闭回调*/
                            @Override
                            public void onAdDismiss() {
                                Log.i(TAG, "onAdDismiss");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdClose();
                                }
                            }

                            /**
                             * 广告展示错误回调
                             */
                            @Override
                            public void onAdError(int code, String msg) {
                                // A show error is reported to mediation as a video error, with the
                                // code converted by String.valueOf.
                                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoError(String.valueOf(code), msg);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                // A skipped video is reported as a close, the same as onAdDismiss.
                                Log.i(TAG, "onSkippedVideo");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdClose();
                                }
                            }
                        });

                        /*设置广告视频回调*/
                        interstitialAd.setInterstitialAdVideoListener(new SAInterstitialAdVideoListener() {

                            /*视频加载错误回调*/
                            @Override
                            public void onVideoError(int code, String msg) {
                                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoError(String.valueOf(code), msg);
                                }
                            }

                            /*视频加载完成回调*/
                            @Override
                            public void onVideoLoad() {
                                // Video load and pause are only logged; neither is forwarded to
                                // mImpressListener.
                                Log.i(TAG, "onVideoLoad");
                            }

                            /*视频开始播放回调*/
                            @Override
                            public void onVideoStartPlay() {
                                Log.i(TAG, "onVideoStartPlay");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoStart();
                                }
                            }

                            /*视频暂停播放回调*/
                            @Override
                            public void onVideoPause() {
                                Log.i(TAG, "onVideoPause");
                            }

                            /*视频播放结束回调*/
                            @Override
                            public void onVideoComplete() {
                                Log.i(TAG, "onVideoComplete");
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoEnd();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResourceLoad() {

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + msg);
                        // A request error keeps the SDK's code, which reaches the listener only in
                        // non-bidding mode through callLoadError.
                        callLoadError(errorCode, msg);
                    }
                });
            }
        });
    }

    @Override
    public void show(final Activity activity) {
        // Runs through runOnUIThreadByThreadPool and does nothing if saAllianceAd or the activity
        // is null. Display goes through saAllianceAd, not through the stored interstitialAd.
        YTThreadUtils.runOnUIThreadByThreadPool(new Runnable() {

            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showInterstitial(activity);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Destruction runs on the UI thread and clears interstitialAd. Once it has run, isAdReady
        // returns false and a repeated call does nothing.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Ready means only that a load callback stored an ad and destory has not yet cleared it.
        if (interstitialAd != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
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
     * 回调加载失败
     */
    private void callLoadError(int adErrorCode, String error) {
        // In bidding mode only the message reaches ATBiddingResult.fail. Otherwise the numeric
        // code is sent as a decimal string; for example, 0 becomes "0".
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(adErrorCode + "", error);
            }
        }
    }
}
