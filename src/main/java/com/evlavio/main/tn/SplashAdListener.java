/*
 * Receives the mediation SDK's splash callbacks, posts request and show reports, refreshes the
 * splash-interstitial rules and then forwards events to overridable hooks that are empty by
 * default. The placement id is read from Global.splashPlacementId each time a callback runs. On
 * show, a persisted splash counter is incremented, a flag in SplashInterstitialParams is set, and
 * a background thread fetches the rules into that class's static fields. The click, deeplink and
 * download-confirm callbacks do nothing.
 */
package com.evlavio.main.tn;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.evlavio.main.BaseFunction;
import com.evlavio.main.CacheUtil;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SplashAdListener implements ATSplashExListener {
    
    @Override
    public void onAdLoaded(boolean b) {
        String placementId = Global.splashPlacementId;
        initSplashRequest(placementId);
        onSplashAdLoad(placementId);
    }
    
    @Override
    public void onAdLoadTimeout() {
        // A timeout is turned into a locally built error, so subclasses get the same
        // onSplashAdError hook as for a no-fill. Unlike onNoAdError, the timeout is not sent
        // through Functions.collectError.
        try {
            String placementId = Global.splashPlacementId;
            MKAdError adError = new MKAdError("100007", "广告加载超时", "", "");
            onSplashAdError(new MKError(adError), placementId);
        } catch (Throwable t) {
        }
    }
    
    @Override
    public void onNoAdError(AdError adError) {
        String placementId = Global.splashPlacementId;
        MKError mkError = new MKError(adError);
        Functions.collectError(mkError, placementId, "onSplashAdError", 1);
        onSplashAdError(mkError, placementId);
    }
    
    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        initSplashShow(Global.splashPlacementId);
        initParams();
        onSplashAdShow(new MKAdInfo(atAdInfo, Global.splashPlacementId));
    }
    
    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
    
    }
    
    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // Combines the dismiss type and the splash-eye ad from the extra info into one object for
        // the dismiss hook.
        MKSplashEyeAd mkSplashEyeAd = new MKSplashEyeAd(atSplashAdExtraInfo.getDismissType(),
                atSplashAdExtraInfo.getAtSplashEyeAd());
        MKAdInfo mkAdInfo = new MKAdInfo(atAdInfo, Global.splashPlacementId);
        onSplashAdDismiss(mkAdInfo, mkSplashEyeAd);
    }
    
    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
    
    }
    
    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo,
                                  ATNetworkConfirmInfo atNetworkConfirmInfo) {
    
    }
    
    public void onSplashAdLoad(String adUnitId) {
    
    }
    
    public void onSplashAdError(MKError mkError, String adUnitId) {
    
    }
    
    public void onSplashAdShow(MKAdInfo mkAdInfo) {
    
    }
    
    public void onSplashAdDismiss(MKAdInfo mkAdInfo, MKSplashEyeAd mkSplashEyeAd) {
    
    }
    
    private void initSplashRequest(String placementId) {
        BaseFunction.post(DeviceUtils.getSplashRequest(), placementId);
    }
    
    private void initSplashShow(String placementId) {
        BaseFunction.post(DeviceUtils.getSplashShow(), placementId);
    }
    
    private void initParams() {
        // For example, a stored count of 5 becomes 6. splashMark is set before the fetch starts,
        // so it is true even if the network call fails.
        Integer splashNumber = CacheUtil.getInt(SplashInterstitialParams.splashTimes, 0);
        splashNumber += 1;
        SplashInterstitialParams.splashMark = true;
        CacheUtil.putInt(SplashInterstitialParams.splashTimes, splashNumber);
        //发送网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request blocks, so it runs on its own thread. The URL is the
                    // splash-interstitial rule endpoint with the splash placement id appended.
                    URL url = new URL(DeviceUtils.getSplashInterstitial() + Global.splashPlacementId);
                    HttpURLConnection connect = (HttpURLConnection) url.openConnection();
                    connect.setRequestMethod("GET");
                    connect.setConnectTimeout(3000);
                    connect.connect();
                    if (connect.getResponseCode() == 200) {
                        InputStream is = connect.getInputStream();
                        String result = BaseFunction.getStringByInputStream(is);
                        // init, pid and activity are required. A missing one throws and the
                        // exception is ignored, leaving that field and the later ones unchanged,
                        // while gap keeps its old value when absent.
                        JSONObject jsonObjInfo = new JSONObject(result).getJSONObject("data");
                        SplashInterstitialParams.init = jsonObjInfo.getInt("init");
                        SplashInterstitialParams.pid = jsonObjInfo.getString("pid");
                        SplashInterstitialParams.activityName = jsonObjInfo.getString("activity");
                        if (jsonObjInfo.has("gap")) {
                            SplashInterstitialParams.gap = jsonObjInfo.getInt("gap");
                        }
                    }
                } catch (Exception e) {
                
                }
            }
        }).start();
    }
}
