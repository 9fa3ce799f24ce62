/*
 * Plugs the ad SDK's rewarded video into the mediation framework's custom reward-video adapter,
 * for both plain loads and client-side bidding. A load reads the app and slot ids from serverExtra
 * and initialises the SDK through YTSDKManager. The init callback then runs startLoad, which
 * creates an SAAllianceAd on a pool thread and requests a reward ad. The loaded ad is held in
 * rewardVideoAd, which isAdReady checks and destory releases, while show plays through
 * saAllianceAd. The isBidding flag decides whether results go to mBiddingListener or
 * mLoadListener, so it must be set before loadCustomNetworkAd runs.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;
import java.util.UUID;

public class YTCustomerRewardAdapter extends CustomRewardVideoAdapter {

    private static final String TAG = "YtCustomerReward";
    /**
     * Assigned when a load returns a non-null ad and cleared by destory; whether it is null is the
     * whole readiness test.
     */
    private SARewardVideoAd rewardVideoAd;
    /**
     * Created anew on each load from the Activity context; show plays through this object, and it
     * is also handed to the bidding notice.
     */
    private SAAllianceAd saAllianceAd;
    private String appId = "";
    /**
     * Filled from slot_id, or from unit_id when slot_id is missing or empty; stays an empty string
     * until a load reads the config.
     */
    private String slotId = "";
    /**
     * Set only by startBiddingRequest and never reset in this class; it routes both the success
     * and the error reporting.
     */
    private boolean isBidding = false;

    /**
     * Flags the request as a bid before reusing the normal load path, so the outcome arrives as an
     * ATBiddingResult instead of a load callback.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    /**
     * Checks the config, then defers the SDK request to the init callback, so startLoad only runs
     * once YTSDKManager.initYouTuiADN calls back.
     */
    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        if (serverExtra.containsKey("app_id")) {
            appId = (String) serverExtra.get("app_id");
            slotId = (String) serverExtra.get("slot_id");
            // slot_id wins and unit_id is only a fallback: for example, slot_id "" with unit_id
            // "u1" loads "u1".
            if ((slotId == null || slotId.isEmpty()) && serverExtra.containsKey("unit_id")) {
                slotId = (String) serverExtra.get("unit_id");
            }
            // An empty slot id stops here with a params error, routed by isBidding, before any SDK
            // init is attempted.
            if (slotId == null || slotId.isEmpty()) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            YTSDKManager.initYouTuiADN(context, appId, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void callBack(boolean isSuccess) {
                    startLoad(context);
                }
            });
        } else {
            // Without app_id no slot lookup happens, and this branch reports straight to
            // mLoadListener with an empty error code.
            mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
        }
    }

    /**
     * Builds the request from slotId and sends it through YTThreadUtils.runOnThreadPool, so the
     * calling thread is not held up by the SDK load.
     */
    private void startLoad(Context context) {
        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams params = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推激励广告，slotId = " + slotId + "----");
                params.setPosId(slotId);
                // The SDK ad object needs an Activity, so an application or service context ends
                // in a params error instead of a load.
                if (context != null && context instanceof Activity) {
                    saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                    if (saAllianceAd == null) {
                        callLoadError(YTErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                        return;
                    }
                    // The bidding notice wraps the same saAllianceAd and is created before the
                    // load, so the success callback can attach it to the bid result.
                    YtCustomerBiddingNotice ytCustomerBiddingNotice = new YtCustomerBiddingNotice(saAllianceAd);
                    saAllianceAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
                        @Override
                        public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                            if (saRewardVideoAd == null) {
                                callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load fail, saRewardVideoAd is null");
                                return;
                            }
                            // Stored before the bid check, which is enough for isAdReady to report
                            // true.
                            rewardVideoAd = saRewardVideoAd;
                            //竞价请求时回传ecpm作为出价结果，否则按普通加载回调
                            if (isBidding) {
                                // getECPM returns a string, so a null or non-numeric value throws
                                // inside the try, the exception is swallowed, and the value stays
                                // 0.
                                double ecpmLevel = 0;
                                try {
                                    ecpmLevel = Double.parseDouble(rewardVideoAd.getECPM());
                                } catch (Exception exception) {}
                                // Zero or negative values, including the 0 left by a failed parse
                                // such as "abc", are reported as a failed bid.
                                if (ecpmLevel <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                // The SDK value is divided by 100 and sent in RMB, so a getECPM of
                                // "1500" bids 15.0; each bid gets a fresh random UUID as its
                                // auction id.
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String auctionId = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpmLevel / 100.0d, auctionId, ytCustomerBiddingNotice, currency), null);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                            // Playback callbacks are attached only after the load or bid result
                            // has been reported. Each SDK event maps one-to-one onto an
                            // mImpressionListener call.
                            rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    Log.i(TAG, "onAdShow");
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayStart();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdClosed();
                                    }

                                }

                                @Override
                                public void onVideoComplete() {
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayEnd();
                                    }
                                }

                                @Override
                                public void onVideoError() {
                                    Log.e(TAG, "on video Error");
                                    if (mImpressionListener != null) {
                                        // The SDK gives no code here, so the adapter's own
                                        // ERROR_TYPE_VIDEO is sent as a string.
                                        mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(YTErrorType.ERROR_TYPE_VIDEO), "video error");
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onRewardedVideoAdPlayClicked();
                                    }
                                }

                                @Override
                                public void onRewardVerify(RewardInfo rewardInfo) {
                                    if (mImpressionListener != null) {
                                        mImpressionListener.onReward();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResourceLoad() {
                        }

                        @Override
                        public void onError(int errCode, String errorMsg) {
                            Log.e(TAG, "onAdError, error code = " + errCode + ", error msg = " + errorMsg);
                            // The SDK's error code is passed through as is, but in bidding mode
                            // callLoadError keeps only the message.
                            callLoadError(errCode, errorMsg);
                        }
                    });
                } else {
                    callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    /**
     * Posted to the UI thread. Playback goes through saAllianceAd, not rewardVideoAd, and does
     * nothing when no ad object was created or activity is null.
     */
    @Override
    public void show(final Activity activity) {
        YTThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showRewardAd(activity);
                }
            }
        });
    }


    /**
     * The release runs later as a posted task, so isAdReady keeps returning true until it has run
     * and nulled rewardVideoAd; saAllianceAd itself is left in place.
     */
    @Override
    public void destory() {
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd == null ? false : true;
    }

    /**
     * Returns the resolved slot id, which is empty before the first load.
     */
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
     * Single error sink for the whole load path. In bidding mode the code is dropped and only the
     * message goes into a failed ATBiddingResult; otherwise mLoadListener gets the code as a
     * string together with the message.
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
