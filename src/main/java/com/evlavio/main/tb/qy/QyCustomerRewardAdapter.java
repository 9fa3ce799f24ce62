/*
 * Bridges a reward-video ad from the AdSdk network into the WindMill mediation layer as a custom
 * reward adapter. loadAd builds an AdCode from the server-supplied placement id and asks a newly
 * created JlAdNative to load it. On success it stores the JlRewardVideo, reports a bid price when
 * bidding is real-time, reports load success, and then wires the ad's interaction events to the
 * matching WindMill callbacks. showAd and isReady act only on the stored ad while it reports
 * itself valid, and destroyAd releases both native objects and clears the fields, so isReady
 * returns false afterwards.
 */
package com.evlavio.main.tb.qy;

import android.app.Activity;

import cn.jl.ad.sdk.jlapi.AdSdk;
import cn.jl.ad.sdk.jlapi.JlAdNative;
import cn.jl.ad.sdk.jlapi.JlRewardVideo;
import cn.jl.ad.sdk.model.AdCode;

import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class QyCustomerRewardAdapter extends WMCustomRewardAdapter {

    private JlRewardVideo rewardVideoAd;
    private JlAdNative adNative;

    @Override
    public void loadAd(Activity activity, Map<String, Object> info, Map<String, Object> serverInfo) {
        TurboLog.i("qy_TurboCustomerRewardAdapter loadAd---" + info.toString());
        try {
            // The placement id is read from serverInfo, not info. A non-String value throws
            // ClassCastException, which the outer catch turns into a load failure.
            String placementId = (String) serverInfo.get("placementId");
            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .setUserId("") //设置激励视频服务端验证的用户信息
                    .setOrientation(1) //设置期望视频播放的方向
                    .build();
            // Kept in a field so destroyAd can release the loader later.
            adNative = AdSdk.getAdManager().createAdNative(activity);
            adNative.loadRewardVideoAd(adCode, new JlAdNative.RewardVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(JlRewardVideo ad) {
                    // Stored before any report is sent, so isReady and showAd already see the ad
                    // when callLoadSuccess reaches the mediation layer.
                    rewardVideoAd = ad;
                    // 1 = real-time bidding
                    if (getBiddingType() == 1) {
                        double ecpm = ad.getEcpm();
                        String ecpmStr;
                        // An eCPM of zero or less is sent as "0". For example, an eCPM of 12.5 is
                        // reported as "12.5" in CNY.
                        if (ecpm > 0) {
                            ecpmStr = String.valueOf(ecpm);
                        } else {
                            ecpmStr = "0";
                        }
                        // The price is reported before callLoadSuccess, so the mediation layer
                        // already has the bid when it learns that the ad loaded.
                        callLoadBiddingSuccess(new BidPrice(ecpmStr, BidPrice.CNY));
                    }
                    callLoadSuccess();

                    // Attached only after load success is reported; it translates the SDK's show,
                    // click, close, completion and reward events into the WindMill video
                    // callbacks.
                    rewardVideoAd.setAdInteractionListener(new JlRewardVideo.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            callVideoAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            callVideoAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public void onReward(String userId) {
                            // The reward is always reported as granted, and the userId passed by
                            // the SDK is not used.
                            callVideoAdReward(true);
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, message));
                }
            });
        } catch (Throwable e) {
            // Any Throwable raised during setup becomes a load failure that carries the generic
            // adapter load error code and the exception's message.
            e.printStackTrace();
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> ruleId, Map<String, Object> info) {
        // When no ad is stored or the ad is no longer valid, showing is skipped without any
        // callback.
        if (rewardVideoAd != null && rewardVideoAd.isValid()) {
            rewardVideoAd.showAd(activity);
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    //tk竞胜结果
    @Override
    public void notifyBiddingResult(boolean win, String rank, Map<String, Object> extra) {
        // Keeps the base class behaviour and only adds a log line with the win flag.
        super.notifyBiddingResult(win, rank, extra);
        TurboLog.i("tk_notifyBiddingResult reward 竞价结果" + win);
    }


    @Override
    public void destroyAd() {
        // Each object is destroyed only if present, and both fields are nulled either way, so
        // calling destroyAd a second time does nothing.
        if (adNative != null) {
            adNative.destroy();
        }
        adNative = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
    }

}
