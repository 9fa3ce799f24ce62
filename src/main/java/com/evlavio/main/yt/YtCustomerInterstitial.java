/*
 * Adapts an interstitial ad from the alliance ad SDK to the mediation framework's custom
 * interstitial adapter contract. loadCustomNetworkAd, called directly or via startBiddingRequest
 * after it sets isBidding, checks the server config, initialises the SDK through YtCommon and
 * hands startLoad's Runnable to ThreadUtils. That Runnable creates saAllianceAd from an Activity
 * and requests the ad. The load callback stores interstitialAd, reports a bid price or a
 * cache-loaded event, and attaches listeners that forward display and video events to
 * mImpressListener. show uses saAllianceAd, while isAdReady and destory use interstitialAd; every
 * failure goes through callLoadError.
 */
package com.evlavio.main.yt;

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
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;
import java.util.UUID;

public class YtCustomerInterstitial extends CustomInterstitialAdapter {
    private static final String TAG = YtCustomerInterstitial.class.getSimpleName();
    /**
     * appId and slotId keep their empty defaults until a load finds both keys in the server map;
     * getNetworkPlacementId returns slotId as it stands.
     */
    private String appId = "";
    private String slotId = "";
    /**
     * saAllianceAd is created by each load and later used by show, while interstitialAd is the
     * loaded ad that isAdReady and destory check.
     */
    private SAAllianceAd saAllianceAd;
    private SAInterstitialAd interstitialAd;
    /**
     * Only startBiddingRequest sets this flag, and nothing in this class clears it. From then on,
     * callLoadError and the load callback send results to the bidding listener instead of the load
     * listener.
     */
    private boolean isBidding = false;

    /**
     * 竞价请求
     * @param serverInternalMap    服务下发的信息
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverInternalMap, Map<String, Object> serverExtMap, ATBiddingListener biddingListener) {
        // The flag is set before the load starts, so the asynchronous callbacks already see
        // bidding mode when they run.
        isBidding = true;
        loadCustomNetworkAd(context, serverInternalMap, serverExtMap);
        // True is returned at once; the bid price or the failure arrives later through
        // mBiddingListener from the load callback or callLoadError.
        return true;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtrasMap, Map<String, Object> localExtrasMap) {
        //1.解析后台的配置参数
        if (!serviceExtrasMap.containsKey("app_id") || !serviceExtrasMap.containsKey("unit_id")) {
            // If either key is missing, the request ends here with a parameter error, before the
            // SDK is initialised or any thread is used.
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS,"应用id或广告位did为空，请检查聚合后台下发配置!");
            return;
        }
        appId = (String) serviceExtrasMap.get("app_id");
        // The SDK is initialised with the app id before the slot id is stored and before startLoad
        // requests an ad.
        YtCommon.initYouTuiADN(context,appId);
        slotId = (String) serviceExtrasMap.get("unit_id");

        //2.开始加载
        startLoad(context);
    }

    /**
     * 开始加载优推广告
     */
    private void startLoad(Context context){
        // The Runnable captures the context parameter and reads slotId from the field, so slotId
        // must be set before startLoad is called.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final SAAllianceAdParams mParams = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推插屏广告，slotId = " + slotId + "----");
                mParams.setPosId(slotId);

                // The SDK factory takes an Activity, so a null context or a non-Activity context
                // such as an Application ends in the parameter error of the else branch.
                if(context != null && context instanceof Activity){
                    saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager()
                            .createSAAllianceAd((Activity) context);
                    // If the manager returns no ad object, a load error is reported and no request
                    // is made.
                    if (saAllianceAd == null) {
                        callLoadError(YtErrorType.ERROR_TYPE_LOAD,"create SAAllianceAd fail");
                        return;
                    }
                    saAllianceAd.loadSAInterstitialAd(mParams, new SAInterstitialAdLoadListener() {

                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onAdError, error code = " + code
                                    + ", error msg = " + message);
                            callLoadError(code,message);
                        }

                        // Nothing is done here; readiness is only signalled from
                        // onInterstitialAdLoad.
                        @Override
                        public void onResourceLoad() {

                        }

                        @Override
                        public void onInterstitialAdLoad(SAInterstitialAd ad) {
                            // A null ad is treated as a load failure, and interstitialAd keeps its
                            // earlier value.
                            if (ad == null) {
                                callLoadError(YtErrorType.ERROR_TYPE_LOAD,"load fail, saInterstitialAd is null");
                                return;
                            }
                            // The ad is stored before the price check. If a bid is then refused
                            // for its price, isAdReady still returns true.
                            interstitialAd = ad;
                            if(isBidding){
                                double ecpm = 0;
                                // getECPM returns a string. Parsing a null or non-numeric value
                                // throws, and the catch turns that into 0.
                                try {
                                    String ecpmstr = interstitialAd.getECPM();
                                    ecpm = Double.parseDouble(ecpmstr);
                                }catch (Exception e){
                                    ecpm = 0;
                                }
                                // A zero, negative or unparseable price ends as a bid failure
                                // through callLoadError with code 0. The listeners below are then
                                // not attached.
                                if(ecpm <= 0){
                                    callLoadError(0,"bid ecpm error!");
                                    return;
                                }
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String uuid = UUID.randomUUID().toString();
                                if(mBiddingListener != null){
                                    // The parsed price is divided by 100 and reported in RMB, so
                                    // "250" is bid as 2.5. A fresh random UUID serves as the
                                    // token, and no cache object is passed.
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm/100.0, uuid, null, currency),null);
                                }
                            }else{
                                // Outside bidding, a successful load is reported as a cached ad
                                // with no price.
                                if(mLoadListener != null){
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                            // Listeners are attached after the result has been reported, so
                            // display events flow to mImpressListener only for ads that got this
                            // far.
                            interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    Log.i(TAG, "onAdShow");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdShow();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    Log.i(TAG, "onAdClick");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdClicked();
                                    }
                                }

                                @Override
                                public void onAdDismiss() {
                                    // Dismissal is mapped to the framework's close event.
                                    Log.i(TAG, "onAdDismiss");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdClose();
                                    }
                                }

                                @Override
                                public void onAdError(int code, String message) {
                                    Log.e(TAG, "onAdError, error code = " + code
                                            + ", error msg = " + message);
                                    // Errors raised while the ad is on screen go through the same
                                    // callLoadError path as load failures.
                                    callLoadError(code, message);
                                }

                                @Override
                                public void onSkippedVideo() {
                                    // A skipped video also sends a close event, so both skip and
                                    // dismiss can report a close.
                                    Log.i(TAG, "onSkippedVideo");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdClose();
                                    }
                                }
                            });
                            interstitialAd.setInterstitialAdVideoListener(new SAInterstitialAdVideoListener(){

                                @Override
                                public void onVideoError(int code, String message) {
                                    Log.e(TAG, "onAdError, error code = " + code
                                            + ", error msg = " + message);
                                    if(mImpressListener != null){
                                        // The SDK's integer code is passed on as a string,
                                        // together with the SDK message.
                                        mImpressListener.onInterstitialAdVideoError(String.valueOf(code), message);
                                    }
                                }

                                // The video-loaded and pause events are only logged and are not
                                // forwarded.
                                @Override
                                public void onVideoLoad() {
                                    Log.i(TAG, "onVideoLoad");
                                }

                                @Override
                                public void onVideoStartPlay() {
                                    Log.i(TAG, "onVideoStartPlay");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdVideoStart();
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    Log.i(TAG, "onVideoPause");
                                }

                                @Override
                                public void onVideoComplete() {
                                    Log.i(TAG, "onVideoComplete");
                                    if(mImpressListener != null){
                                        mImpressListener.onInterstitialAdVideoEnd();
                                    }
                                }
                            });
                        }
                    });
                }else{
                    callLoadError(YtErrorType.ERROR_TYPE_PARAMS,"context is null or context not instanceof Activity");
                }
            }
        });
    }

    /**
     * 展示广告
     */
    @Override
    public void show(final Activity activity) {
        // Showing goes through saAllianceAd, not interstitialAd. If no load has created it, or the
        // activity is null, nothing happens and no event is sent.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if(saAllianceAd != null && activity != null){
                    saAllianceAd.showInterstitial(activity);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only interstitialAd is destroyed and cleared, on the UI thread. After that runs,
        // isAdReady returns false, but saAllianceAd stays set.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd != null){
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // This is true once the load callback has stored a non-null ad, even if bidding then
        // refused it, and false again after destory has run.
        return interstitialAd != null;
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
     * 加载失败回调
     */
    private void callLoadError(int code, String message){
        // In bidding mode only the message reaches the fail result and the code is dropped.
        // Otherwise the code is turned into a string for onAdLoadError. With no listener set, the
        // failure is silently dropped.
        if(isBidding){
            if(mBiddingListener != null){
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message),null);
            }
        }else{
            if(mLoadListener != null){
                mLoadListener.onAdLoadError(String.valueOf(code), message);
            }
        }
    }
}
