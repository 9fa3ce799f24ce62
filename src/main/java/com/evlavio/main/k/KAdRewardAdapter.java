/*
 * Adapts rewarded video ads from the Ks ad SDK to the AnyThink reward-video adapter contract.
 * Loading, whether plain or started by client-side bidding, checks app_id and unit_id, has KCommon
 * start the SDK, then requests rewarded videos for the unit and keeps the first one. Success is
 * reported either as an eCPM bid to mBiddingListener or as a cache-loaded event to mLoadListener.
 * show() maps the SDK's playback, click, close and reward callbacks onto the framework's
 * impression listener before starting playback. destory() drops the cached ad.
 */
package com.evlavio.main.k;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

/**
 * 快手激励视频
 */
public class KAdRewardAdapter extends CustomRewardVideoAdapter {

    /**
     * Ad played by show(). It is set by a successful load and cleared by destory().
     */
    private KsRewardVideoAd rewardVideoAd;
    private boolean isReady;
    /**
     * Once startBiddingRequest sets this flag, later loads on this instance also report through
     * the bidding path, because no code here resets it.
     */
    private boolean isC2SBidding = false;
    /**
     * Holds the context of the latest load as it was passed in, not its application context.
     */
    Context appContext;
    private String appId = "";
    private String slotId = "";
    private Runnable delayedLoadRunnable;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Bidding shares the load path; only this flag decides how the loaded ad is reported.
        isC2SBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // All the work happens in performLoadCustomNetworkAd, which is public and takes the same
        // arguments.
        performLoadCustomNetworkAd(context, serviceExtras, localExtras);
    }

    public void performLoadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only key presence is checked. The values are cast to String unconditionally, so a
        // non-String value throws ClassCastException.
        if (!serviceExtras.containsKey("app_id") || !serviceExtras.containsKey("unit_id")) {
            KAdRewardAdapter.this.notifyATLoadFail(String.valueOf(KCommon.Common_ERROR_TYPE_PARAMS), "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }
        appContext = context;
        appId = (String) serviceExtras.get("app_id");
        slotId = (String) serviceExtras.get("unit_id");
        isReady = false;
        // The ad request waits for KCommon's success callback. An init or start failure is passed
        // on as a load failure with an empty code.
        KCommon.getInstance().initSDK(context.getApplicationContext(), serviceExtras, new KCommon.KInitCallback() {
            @Override
            public void onSuccess() {
                startLoad();
            }

            @Override
            public void onFail(String errorMsg) {
                Log.e("KAdRewardAdapter", "onStartFailed:" + errorMsg.toString());
                KAdRewardAdapter.this.notifyATLoadFail("", errorMsg);
            }
        });

    }

    public void startLoad() {
        // Long.parseLong throws NumberFormatException if unit_id is not a plain decimal number.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(slotId));
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e("KAdRewardAdapter", "onStartSuccess   onError     " + msg + "-----          ");
                KAdRewardAdapter.this.notifyATLoadFail(String.valueOf(code), msg);
            }

            // Forwards nothing; the loaded ads are handled in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAdList) {
                // A null or empty list is reported as no fill. Any ads after the first are
                // ignored.
                if (ksRewardVideoAdList != null && !ksRewardVideoAdList.isEmpty()) {
                    Log.e("anythink", "onStartSuccess   onRewardVideoAdLoad     " + "success");
                    isReady = true;
                    rewardVideoAd = ksRewardVideoAdList.get(0);
                    if (isC2SBidding) {
                        if (mBiddingListener != null) {
                            if (rewardVideoAd != null) {
                                // getECPM() yields an int here, which widens to the double price:
                                // 1200 becomes 1200.0, labelled as RMB cents. The current time in
                                // milliseconds, as a string, is the second argument.
                                int ecpm = rewardVideoAd.getECPM();
                                Log.e("KAdRewardAdapter", "onStartSuccess   onRewardVideoAdLoad     ecpm-----          " + ecpm);
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm,
                                                "" + System.currentTimeMillis(),
                                                null,
                                                ATAdConst.CURRENCY.RMB_CENT),
                                        null);
                            } else {
                                KAdRewardAdapter.this.notifyATLoadFail("", "KAd: RewardVideoAd had been destroy.");
                            }
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                } else {
                    KAdRewardAdapter.this.notifyATLoadFail("", "无广告返回");
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only the cached ad is released. isReady keeps its value, but a later show() reports that
        // no ad is available.
        rewardVideoAd = null;
    }

    @Override
    public void show(Activity activity) {
        // Without a cached ad, the call ends in notifyATLoadFail instead of playback.
        if (rewardVideoAd == null) {
            notifyATLoadFail("", "暂无可用激励广告，请等待缓存加载或者重新刷新");
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            // Page dismissal is the only callback mapped to the framework's close event.
            @Override
            public void onPageDismiss() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(code), "激励视频广告播放出错");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onVideoSkipToEnd(long duration) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onRewardVerify() {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onExtraRewardVerify(int rewardType) {

            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }
        });

        // A default play config is built on each call. The listener above is already attached, so
        // this play's start and reward events are forwarded.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        rewardVideoAd.showRewardVideoAd(activity, config);
    }

    @Override
    public boolean isAdReady() {
        // True from a successful load until the next load starts; neither show() nor destory()
        // clears it.
        return isReady;
    }

    @Override
    public String getNetworkPlacementId() {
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
