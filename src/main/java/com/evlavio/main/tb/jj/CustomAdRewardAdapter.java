/*
 * Bridges a reward-video ad from JjSdk into the WindMill custom reward adapter contract. loadAd
 * reads the placementId from serverExtras into unitid. startLoad then requests the ad through
 * ThreadUtils.runOnThreadPool. Its listener stores the returned IncentiveAd in the shared
 * incentiveAd field, reports load success, and wires each playback event to the matching
 * callVideoAd callback. showAd, isReady and destroyAd all act on that same field, so showAd has an
 * effect only between a successful load and destroyAd.
 */
package com.evlavio.main.tb.jj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syxj.open.AdManager;
import com.syxj.open.IncentiveAd;
import com.syxj.views.JjSdk;
import com.evlavio.main.yt.ThreadUtils;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频类，WM通过此类来实现具体平台的激励视频能力
 */
public class CustomAdRewardAdapter extends WMCustomRewardAdapter {

    /**
     * Set from the load callback on whatever thread delivers it, and read by showAd, isReady and
     * destroyAd. It is null before a load succeeds and after destroyAd.
     */
    private IncentiveAd incentiveAd;
    /**
     * startLoad reads this field instead of taking a parameter, so loadAd must assign it before
     * calling startLoad.
     */
    private String unitid = "";

    /**
     * 加载广告内容，如果加载成功callLoadSuccess，如果加载失败callLoadFail
     * @param activity 必要的activity
     * @param serverExtras 在后台配置的必要信息
     * @param localExtras 本地额外信息
     */
    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Only a missing placementId key is rejected here. A value that is not a String makes
            // the cast below throw, and the catch reports that as ERROR_AD_ADAPTER_LOAD.
            if (!serverExtras.containsKey("placementId")) {
                callLoadFail(new WMAdapterError(11111, " unitid is empty!"));
                return;
            }
            unitid = (String) serverExtras.get("placementId");
            startLoad(activity, serverExtras);
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private void startLoad(Context context, Map<String, Object> byteExtraInfo) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The listener outlives this call, so load success or failure arrives
                // asynchronously, after loadAd has already returned.
                JjSdk.requestIncentiveAd(unitid, new AdManager.IncentiveAdListener() {
                    @Override
                    public void onError(int i, String msg) {
                        Log.e("CustomAdRewardAdapter", "请求失败, code=" + i + ", msg=" + msg);
                        callLoadFail(new WMAdapterError(i, msg));
                    }

                    @Override
                    public void onLoaded(IncentiveAd ad) {
                        // The ad is stored before callLoadSuccess, so any isReady check made while
                        // that callback runs already sees it.
                        incentiveAd = ad;
                        callLoadSuccess();
                        // Events are wired only for a non-null ad that reports isAdEnable.
                        // Otherwise the load still counts as successful, but no show, click, close
                        // or reward events are forwarded.
                        if (incentiveAd != null && incentiveAd.isAdEnable()) {
                            incentiveAd.setInteractionListener(new IncentiveAd.InteractionListener() {
                                @Override
                                public void onAdShow() {
                                    callVideoAdShow();
                                }

                                @Override
                                public void onAdClick() {
                                    callVideoAdClick();
                                }

                                @Override
                                public void onAdClose() {
                                    callVideoAdClosed();
                                }

                                @Override
                                public void onAdComplete() {
                                    callVideoAdPlayComplete();
                                }

                                @Override
                                public void onAdError() {
                                    Log.e("Turbo-jj","播放出错");
                                    callVideoAdPlayError(new WMAdapterError(11112,"播放出错"));
                                }

                                @Override
                                public void onAdVerify() {
                                    // The reward is granted on onAdVerify, separately from
                                    // onAdComplete, and the verified flag is always true.
                                    callVideoAdReward(true);
                                }

                                @Override
                                public void onAdSkipped() {
                                    callVideoAdSkipped();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 展示广告内容
     */
    @Override
    public void showAd(final Activity activity, HashMap<String, String> infoHashMap, Map<String, Object> serverExtras) {
        // 在主线程展示广告
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded, or destroyAd has already run, the show request is dropped
                // without any callback.
                if (incentiveAd != null) {
                    incentiveAd.showAd(activity);
                }
            }
        });
    }

    /**
     * 该广告是否已加载
     * @return 已加载返回true
     */
    @Override
    public boolean isReady() {
        // This checks only that an ad object exists; it does not consult isAdEnable.
        return incentiveAd != null ;
    }

    /**
     * 销毁广告资源
     */
    @Override
    public void destroyAd() {
        if (incentiveAd != null) {
            incentiveAd.destroy();
        }
        // Clearing the field turns later showAd calls into no-ops and makes isReady return false.
        // A second destroyAd call skips the destroy step.
        incentiveAd = null;
    }
}
