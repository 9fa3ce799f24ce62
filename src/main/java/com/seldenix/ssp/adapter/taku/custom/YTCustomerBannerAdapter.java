/*
 * Wraps a banner ad SDK as a custom banner adapter for a mediation framework. The app and slot ids
 * come from the server config, the network SDK is initialized, and then a banner loads on a pool
 * thread. The outcome goes to the load listener, or in bidding mode to the bidding listener along
 * with a price. The isBidding flag must be set by startBiddingRequest before loading starts,
 * because callLoadError and the load callback both branch on it. The loaded view and ad object are
 * kept in fields that getBannerView and destory read later.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;
import java.util.UUID;

/**
 * <b>Description:</b>  banner广告<br>
 */
public class YTCustomerBannerAdapter extends CustomBannerAdapter {
    private static final String TAG = "YtCustomerBanner";
    private String appId = "";
    private String slotId = "";
    private View bannerView;
    private SABannerAd bannerAd;
    /**
     * Only startBiddingRequest sets this and nothing resets it, so once an instance has bid, every
     * later result and error for it goes to the bidding listener.
     */
    private boolean isBidding = false;
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before loading so that every asynchronous callback of this load reports as a bid;
        // returning true only means the request was started.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Only the presence of app_id is checked here, not its value; the slot id falls back to
        // unit_id when slot_id is missing or empty.
        if (serverExtra.containsKey("app_id")) {
            appId = (String) serverExtra.get("app_id");
            slotId = (String) serverExtra.get("slot_id");
            if(slotId == null || slotId.isEmpty()){
                if (serverExtra.containsKey("unit_id")) {
                    slotId = (String) serverExtra.get("unit_id");
                }
            }
            // Reached when neither slot_id nor unit_id gives a non-empty value; the error is
            // reported through callLoadError, so it respects bidding mode.
            if (slotId == null || slotId.isEmpty()) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "广告位id为空，请检查聚合后台下发配置!");
                return;
            }
            // Initialization is asynchronous; the callback's success flag is not checked, and the
            // load starts with the context captured from this call.
            YTSDKManager.initYouTuiADN(context, appId, new YTSDKManager.YtAdInitCallBack() {
                @Override
                public void callBack(boolean isInitSuccess) {
                    startAdLoad(context);
                }
            });
        } else {
            // This branch reports straight to the load listener with an empty code instead of
            // going through callLoadError, so the bidding flag plays no part here.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    //正式调用sdk加载横幅
    private void startAdLoad(Context context){
        // The request runs on a pool thread; the SDK listeners below may fire on whatever thread
        // the SDK chooses.
        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // 准备请求参数
                SAAllianceAdParams adParams = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推横幅广告，slotId = " + slotId + "----");
                adParams.setPosId(slotId);
                // The SDK instance is created from an Activity, so any other context, or null,
                // falls through to the parameter error after this block.
                if (context != null && context instanceof Activity) {
                    SAAllianceAd allianceAd = SAAllianceAdSdk.getSAAllianceAdManager()
                            .createSAAllianceAd((Activity) context);
                    if (allianceAd == null) {
                        callLoadError(YTErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                        return;
                    }
                    // Created before the load so that the same ad instance can be handed to the
                    // mediation layer with a successful bid.
                    YtCustomerBiddingNotice biddingNotice = new YtCustomerBiddingNotice(allianceAd);
                    allianceAd.loadSABannerAd(adParams, null, new SABannerAdLoadListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                            callLoadError(code, message);
                        }

                        @Override
                        public void onResourceLoad() {

                        }
                        @Override
                        public void onBannerAdLoad(SABannerAd bannerAdInfo, View view) {
                            // A success callback without an ad object is turned into a load error
                            // instead of being cached.
                            if (bannerAdInfo == null) {
                                callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load fail, SABannerAd is null");
                                return;
                            }
                            bannerAd = bannerAdInfo;
                            // Show, click and close events are forwarded to the impression
                            // listener; errors raised after loading go back through callLoadError.
                            bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                                @Override
                                public void onAdError(int code, String message) {
                                    // 广告异常回调
                                    Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                                    callLoadError(code, message);
                                }

                                @Override
                                public void onAdShow() {
                                    // 广告曝光回调
                                    Log.i(TAG, "onAdShow");
                                    if (mImpressionEventListener != null) {
                                        //上报曝光
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    // 广告点击回调
                                    Log.i(TAG, "onAdClick");
                                    if (mImpressionEventListener != null) {
                                        //上报点击
                                        mImpressionEventListener.onBannerAdClicked();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    // 广告关闭回调
                                    Log.i(TAG, "onAdClose: ");
                                    if (mImpressionEventListener != null) {
                                        //上报关闭
                                        mImpressionEventListener.onBannerAdClose();
                                    }
                                }
                            });
                            // When the SDK supplies no view, a wrap-content FrameLayout is built
                            // and the banner is rendered into it; either way, bannerView ends up
                            // holding what getBannerView returns.
                            if(view == null){
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                FrameLayout bannerContainer = new FrameLayout(context);
                                bannerContainer.setLayoutParams(params);
                                allianceAd.showBanner(bannerContainer);
                                bannerView = bannerContainer;
                            }else {
                                bannerView = view;
                            }
                            // An ECPM string that fails to parse leaves the price at 0, and 0 or a
                            // negative price fails the bid rather than submitting it.
                            if(isBidding){
                                double bidPrice = 0;
                                try {
                                    bidPrice = Double.parseDouble(bannerAd.getECPM());
                                }catch (Exception e){

                                }
                                Log.i("adapter", "ecpm = " + bannerAd.getECPM());
                                if(bidPrice <= 0.0){
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                // The price is submitted in RMB after dividing by 100, so an ECPM
                                // of "1500" becomes a bid of 15.0.
                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                //自有竞价请求id， 每次竞价请求都需要是一个新的id
                                String bidId = UUID.randomUUID().toString();
                                //竞价成功，调用onC2SBiddingResultWithCache方法，返回竞胜币种价格给SDK
                                if (mBiddingListener != null) {
                                    // The cached success result carries the bidding notice, so win
                                    // and loss notifications reach this ad instance.
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPrice / 100.0f, bidId,
                                            biddingNotice, currency), null);
                                }
                            }else {
                                // Without bidding, the ad is reported as loaded and cached; no
                                // price is involved.
                                if (mLoadListener != null) {
                                    //load回调，广告加载结束成功返回
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }
                    });
                    return;
                }
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            }
        });
    }

    /**
     * 当被调用时，需要返回一个用以展示广告的View。
     */
    @Override
    public View getBannerView() {
        // This stays null until a banner load succeeds; the method only logs and still returns
        // null.
        if (bannerView == null) {
            Log.e(TAG, "ad view is null, please check if load finish");
        }
        return bannerView;
    }

    @Override
    public void destory() {
        // Destruction is posted to the UI thread; bannerView keeps its reference after the ad is
        // released.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    //销毁广告
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        // This returns an empty string until loadCustomNetworkAd has read the config.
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

    //加载错误回调
    private void callLoadError(int code, String message){
        // In bidding mode the numeric code is dropped and only the message reaches the bid
        // failure; in normal mode the code is passed on as its decimal string.
        if(isBidding){
            if (mBiddingListener != null) {
                //竞价失败
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
            }
        }else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(code+"", message);
            }
        }
    }
}
