/*
 * Connects the GDT rewarded video ad to the AnyThink custom reward-video adapter. A load or
 * bidding request checks for both ids, initializes the SDK through GCommon and then, on a
 * ThreadUtils pool thread, builds a RewardVideoAD on the Activity context with verification
 * options and shared load params. onADLoad reports either cache-loaded or an eCPM bid. Every
 * failure passes through callLoadError, which picks a bidding failure or a load error according to
 * isC2SBidding. show() posts to the UI thread and only plays a valid ad.
 */
package com.evlavio.main.g;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.evlavio.main.yt.ThreadUtils;

import java.util.Map;

public class GAdRewardAdapter extends CustomRewardVideoAdapter {

    private static final String TAG = "AdRewardAdapter";

    private RewardVideoAD mRewardVideoAD;

    /**
     * Empty defaults mean getNetworkPlacementId returns "" instead of null before any load.
     */
    private String appId = "";
    private String slotId = "";

    /**
     * Only startBiddingRequest sets this, and no shown code clears it, so once set it sends later
     * results of this adapter to the bidding listener.
     */
    private boolean isC2SBidding = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        //c2s for bidding
        isC2SBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, Map<String, Object> localExtras) {

        // Only the presence of the keys is checked, so keys mapped to empty strings pass; the
        // values are cast directly to String.
        boolean isContain = serviceExtras.containsKey("app_id") && serviceExtras.containsKey("unit_id");
        if (isContain) {
            appId = (String) serviceExtras.get("app_id");
            slotId = (String) serviceExtras.get("unit_id");

            // Initialization uses the application context, but the original context is kept for
            // startLoad because the ad itself needs an Activity.
            GCommon.getInstance().initSDK(context.getApplicationContext(), serviceExtras, new GCommon.GInitCallback() {
                @Override
                public void onSuccess() {
                    Log.e("gAdRewardAdapter","onStartSuccess");
                    startLoad(context);
                }
                @Override
                public void onFail(String error) {
                    Log.e("gAdRewardAdapter","onStartFailed:"+error.toString());
                    notifyATLoadFail("", error);
                }
            });


        } else {
            callLoadError(GCommon.Common_ERROR_TYPE_PARAMS, "应用id或广告位id为空，请检查聚合后台下发配置!");
        }


    }

    private void startLoad(final Context context) {
        // Ad creation and loading run on a pool thread, and the Activity check happens there too,
        // so a bad context is reported asynchronously.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----");

                if (context != null && context instanceof Activity) {
                    // The field is assigned before loadAD so the null check in onADLoad passes and
                    // getECPM can be read.
                    mRewardVideoAD = getRewardVideoAD(context, slotId);
                    mRewardVideoAD.loadAD();
                } else {
                    callLoadError(GCommon.Common_ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----show--");
        // Validity is checked when the posted task runs, so an ad that expired meanwhile is
        // silently not shown.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAD.isValid()) {
                    mRewardVideoAD.showAD();
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only the reference is dropped, after which isAdReady reports false.
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
    }

    @Override
    public boolean isAdReady() {
        if (mRewardVideoAD != null) {
            Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----isAdReady--" + mRewardVideoAD.isValid());
            return mRewardVideoAD.isValid();
        }
        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return GCommon.getInstance().getGSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return GCommon.getInstance().getGName();
    }

    /**
     * Bidding failures carry only the message; the load listener also gets the numeric code as a
     * string.
     */
    private void callLoadError(int error, String errorMsg) {
        //c2s for bidding
        if (isC2SBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
            }

        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(String.valueOf(error), errorMsg);
        }

    }


    /**
     * 获取激励广告播放器
     */
    protected RewardVideoAD getRewardVideoAD(Context activity, String placementId) {
        RewardVideoAD videoAD = new RewardVideoAD(activity, placementId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADLoad");
                // The listener reads the field rather than the local videoAD, so a load callback
                // after destory() becomes an error.
                if (mRewardVideoAD == null) {
                    callLoadError(393218, "load fail, saRewardVideoAd is null");
                    return;
                }
                //c2s for bidding
                if (!isC2SBidding) {
                    if (mLoadListener != null) {
                        Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADLoad---isbidding-----" + false);
                        mLoadListener.onAdCacheLoaded();
                    }
                } else {
                    if (mRewardVideoAD != null) {
                        Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADLoad---isbidding-----" + true + mRewardVideoAD.getECPM());
                        // The bid price is the ad's eCPM in RMB cents, with the current time in
                        // milliseconds as the bid id.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(mRewardVideoAD.getECPM(), System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB_CENT), null);

                    }

                }

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADShow--");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADExpose--");
                // Exposure, not onADShow, is what is reported as play start; onADShow only logs.
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onReward--");
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADClick--");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onVideoComplete--");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onADClose() {
                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onADClose--");
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {

                Log.e(TAG, "----加载激励广告，slotId = " + slotId + "----onError--" + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                Log.e(TAG, "onAdError, error code = " + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                Log.e(TAG, "onAdError, error code = " + adError.getErrorCode() + ", error msg = " + adError.getErrorMsg());
                // Errors raised after a successful load also go through callLoadError, so they
                // reach the load or bidding listener.
                callLoadError(adError.getErrorCode(), adError.getErrorMsg());

            }
        }, false);
        videoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {

            }
        });

        // Any Throwable while building the options is swallowed, so the ad is still returned and
        // loads without verification options.
        try {
            //服务器验证ssv
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            builder.setUserId(mUserId);

            // The placeholder is replaced in the field itself; for example
            // "uid=7&p={network_placement_id}" with slotId "123" becomes "uid=7&p=123", and the
            // placeholder is gone for later loads.
            if (!TextUtils.isEmpty(mUserData) && mUserData.contains("{network_placement_id}")) {
                mUserData = mUserData.replace("{network_placement_id}", slotId);
            }
            builder.setCustomData(mUserData);
            videoAD.setServerSideVerificationOptions(builder.build());
        } catch (Throwable e) {
        }

        // The same shared empty-extra parameters are used as for interstitial ads.
        videoAD.setLoadAdParams(GCommon.getInstance().getLoadAdParams());

        return videoAD;
    }
}
