/*
 * Receives the mediation SDK's reward-video callbacks, does reporting and interstitial follow-up
 * work, then forwards each event to an overridable hook that is empty by default. Load success and
 * play start post request and show reports to endpoints taken from DeviceUtils. Play start also
 * increments a persisted reward counter and, on a background thread, fetches the rules for showing
 * an interstitial after a reward ad. Those rules are stored in the static fields of
 * RewardInterstitialParams, and checkInterstitialRule reads them when the ad closes. A rule change
 * therefore applies only if the fetch has finished before close. Every placement id is read from
 * Global.rewardPlacementId.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.evlavio.main.BaseFunction;
import com.evlavio.main.CacheUtil;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class RewardAdListener implements ATRewardVideoListener {
    
    @Override
    public void onRewardedVideoAdLoaded() {
        // The request report runs before the hook, so an overriding subclass sees the event only
        // after reporting.
        initRequest(Global.rewardPlacementId);
        onRewardAdLoadSuccess(Global.rewardPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        MKError mkError = new MKError(adError);
        // The error is reported together with the same static user id and custom data that
        // MKRewardAd sends on show.
        Functions.collectRewardError(mkError, Global.rewardPlacementId, "onRewardAdLoadError",
                MKRewardAd.userId, MKRewardAd.customData);
        onRewardAdLoadError(mkError, Global.rewardPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        // Show reporting, the counter increment and the rule refresh all happen before the hook
        // runs.
        initShow(Global.rewardPlacementId);
        initParams();
        onRewardAdPlayStart(new MKAdInfo(atAdInfo, Global.rewardPlacementId));
    }
    
    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        onRewardAdPlayEnd(new MKAdInfo(atAdInfo, Global.rewardPlacementId));
    }
    
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        MKError mkError = new MKError(adError);
        Functions.collectRewardError(mkError, Global.rewardPlacementId, "onRewardAdPlayError",
                MKRewardAd.userId, MKRewardAd.customData);
        onRewardAdPlayError(mkError, Global.rewardPlacementId);
    }
    
    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // The rule is evaluated before the close hook, using the counter that was incremented at
        // play start.
        checkInterstitialRule();
        onRewardAdClosed(new MKAdInfo(atAdInfo, Global.rewardPlacementId));
    }
    
    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        onRewardAdClicked(new MKAdInfo(atAdInfo, Global.rewardPlacementId));
    }
    
    /**
     * The hooks below do nothing by default; subclasses override the ones they need.
     */
    public void onRewardAdLoadSuccess(String adUnitId) {
    }
    
    public void onRewardAdLoadError(MKError mkError, String adUnitId) {
    }
    
    public void onRewardAdPlayStart(MKAdInfo mkAdInfo) {
    }
    
    public void onRewardAdPlayEnd(MKAdInfo mkAdInfo) {
    }
    
    public void onRewardAdPlayError(MKError mkError, String adUnitId) {
    }
    
    public void onRewardAdClosed(MKAdInfo mkAdInfo) {
    }
    
    public void onRewardAdClicked(MKAdInfo mkAdInfo) {
    }
    
    public void onRewardSuccess(MKAdInfo mkAdInfo) {
    }
    
    @Override
    public void onReward(ATAdInfo atAdInfo) {
        
        // The SDK's local extra map is changed in place. It gains the cached user id and data
        // (each defaulting to "0"), the device OAID and the network id, and is then posted to the
        // reward endpoint with the placement id appended.
        Map<String, Object> localExtra = atAdInfo.getLocalExtra();
        localExtra.put("user_id", CacheUtil.getString("userId", "0"));
        localExtra.put("user_custom_data", CacheUtil.getString("userData", "0"));
        localExtra.put("device_id", ATDeviceUtils.getOaid());
        localExtra.put("network_id", atAdInfo.getNetworkFirmId());
        String url = DeviceUtils.sendRewardV2() + Global.rewardPlacementId;
        BaseFunction.post(url, localExtra);
        // The success hook runs once the post call has returned.
        onRewardSuccess(new MKAdInfo(atAdInfo, Global.rewardPlacementId));
    }
    
    
    private void initShow(String placementId) {
        BaseFunction.post(DeviceUtils.getRewardShow(), placementId);
    }
    
    private void initRequest(String placementId) {
        BaseFunction.post(DeviceUtils.getRewardRequest(), placementId);
    }
    
    /**
     * Used for way 2. It shows the auto-loaded interstitial only if that ad is already ready, and
     * otherwise does nothing; initPid registers the placement for this.
     */
    public void loadLazyCp() {
        if (ATInterstitialAutoAd.isAdReady(RewardInterstitialParams.pid)) {
            ATInterstitialAutoAd.show(Global.rewardInterstitialActivity, RewardInterstitialParams.pid, "", null);
        }
    }
    
    public void loadManualCp() {
        // Used for way 1. It builds a new interstitial on every call and shows it as soon as it
        // loads; load and show errors are ignored.
        final ATInterstitial interstitial = new ATInterstitial(Global.rewardInterstitialActivity, RewardInterstitialParams.pid);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                interstitial.show(Global.rewardInterstitialActivity);
            }
            
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }
            
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }
            
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }
            
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
            }
            
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // Video start to play
            }
            
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                // Finished video play
            }
            
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
        interstitial.load();
    }
    
    private void initParams() {
        // The counter persists through CacheUtil and keeps rising across reward shows. For
        // example, a stored 3 becomes 4 here.
        Integer rewardNumber = CacheUtil.getInt(RewardInterstitialParams.rewardTimes, 0);
        rewardNumber += 1;
        CacheUtil.putInt(RewardInterstitialParams.rewardTimes, rewardNumber);
//发送网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on its own thread because the request blocks. The URL is the
                    // reward-interstitial rule endpoint with the reward placement id appended.
                    URL url = new URL(DeviceUtils.getRewardInterstitial() + Global.rewardPlacementId);
                    HttpURLConnection connect = (HttpURLConnection) url.openConnection();
                    connect.setRequestMethod("GET");
                    // Only the connect timeout is set; reading the response uses no explicit
                    // timeout.
                    connect.setConnectTimeout(3000);
                    connect.connect();
                    if (connect.getResponseCode() == 200) {
                        InputStream is = connect.getInputStream();
                        String result = BaseFunction.getStringByInputStream(is);
                        // The response is expected to have a data object holding init, way and
                        // pid, plus an optional gap. A missing required key throws, and the
                        // exception is ignored, so fields not yet assigned keep their earlier
                        // values.
                        JSONObject jsonObjInfo = new JSONObject(result).getJSONObject("data");
                        RewardInterstitialParams.init = jsonObjInfo.getInt("init");
                        RewardInterstitialParams.way = jsonObjInfo.getInt("way");
                        RewardInterstitialParams.pid = jsonObjInfo.getString("pid");
                        // When gap is absent, the previous gap value is kept.
                        if (jsonObjInfo.has("gap")) {
                            RewardInterstitialParams.gap = jsonObjInfo.getInt("gap");
                        }
                        // The new rules are applied to auto-load registration right away, still on
                        // this background thread.
                        initPid();
                    }
                } catch (Exception e) {
                
                }
            }
        }).start();
    }
    
    private void initPid() {
        // The pid is registered for automatic loading only when rules are on and way is 2, so that
        // loadLazyCp can later find the ad ready.
        if (RewardInterstitialParams.init == 1) {
            if (RewardInterstitialParams.way == 2) {
                ATInterstitialAutoAd.addPlacementId(RewardInterstitialParams.pid);
            }
        }
    }
    
    private void checkInterstitialRule() {
        if (RewardInterstitialParams.init == 1) {//rule switch on
            Integer rewardNumber = CacheUtil.getInt(RewardInterstitialParams.rewardTimes, 0);
            // With gap 0 this value stays 2, never 0, so no interstitial is shown. Otherwise an
            // interstitial follows every gap-th reward show; for example, with gap 3 it fires when
            // the counter is 3, 6 or 9.
            Integer rewardTimes = 2;
            if (RewardInterstitialParams.gap != 0) {
                rewardTimes = rewardNumber % RewardInterstitialParams.gap;
            }
            if (RewardInterstitialParams.way == 1) {
                if (rewardTimes == 0) {
                    loadManualCp();
                }
            }
            if (RewardInterstitialParams.way == 2) {
                if (rewardTimes == 0) {
                    loadLazyCp();
                }
            }
        }
    }
}
