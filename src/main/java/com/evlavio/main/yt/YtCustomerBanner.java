/*
 * Adapts a third-party banner ad SDK to the AnyThink custom banner interface, so the mediation
 * layer can load, bid on, show and destroy its banners. Loading starts from loadCustomNetworkAd or
 * startBiddingRequest, which read app and slot ids from serverExtras, initialize the SDK, and then
 * request a banner on a pool thread. The load callback stores the SDK banner and the view to
 * display, then either reports a bid price or signals that the cache is loaded. The isBidding
 * flag, set before loading, decides which listener later receives successes and errors through
 * callLoadError.
 */
package com.evlavio.main.yt;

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
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;
import java.util.UUID;

public class YtCustomerBanner extends CustomBannerAdapter {

    private static final String TAG = "YtCustomerBanner";

    private String appId = "";
    private String slotId = "";
    /**
     * Once set by startBiddingRequest it is never reset, so every later result and error from this
     * adapter goes to mBiddingListener instead of mLoadListener.
     */
    private boolean isBidding = false;

    private SABannerAd bannerAd;
    /**
     * Stays null until a load callback delivers a non-null banner, so getBannerView returns null
     * before then or after a failed load.
     */
    private View bannerView;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener atBiddingListener) {
        // Must be set before loading starts, because the asynchronous callbacks read it to choose
        // between bid reporting and plain load reporting.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Both keys must be present or nothing is loaded; their values are cast to String, so a
        // non-String value would throw here.
        if (serverExtras.containsKey("app_id") && serverExtras.containsKey("unit_id")) {
            this.appId = (String) serverExtras.get("app_id");
            // The SDK is initialized with the app id before the slot id is read and the load is
            // started.
            YtCommon.initYouTuiADN(context, appId);
            this.slotId = (String) serverExtras.get("unit_id");
            // 广告加载
            startAdLoad(context);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            }
        }
    }

    private void startAdLoad(Context context) {
        // The request is built and issued off the calling thread, so the listener callbacks run
        // later and may report after this method returns.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                Log.i("Adapter", "----加载优推横幅广告，slotId = " + slotId + "----");
                saAllianceAdParams.setPosId(slotId);
                // 必须传递 Activity 类型的 context，否则无法展示
                if (context != null && context instanceof Activity) {
                    // The ad object is created from the Activity, so a plain application Context
                    // fails with a parameter error instead.
                    SAAllianceAd saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                    if (saAllianceAd == null) {
                        callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                        return;
                    }
                    saAllianceAd.loadSABannerAd(saAllianceAdParams, null, new SABannerAdLoadListener() {
                        @Override
                        public void onBannerAdLoad(SABannerAd bannerAd, View adView) {
                            if (bannerAd == null) {
                                callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, SABannerAd is null");
                                return;
                            }
                            // Kept so destory can release it later.
                            YtCustomerBanner.this.bannerAd = bannerAd;

                            // 设置广告回调监听
                            bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                                @Override
                                public void onAdError(int code, String message) {
                                    Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                                    // Errors raised after loading go through the same routing as
                                    // load failures, so in bidding mode they are reported as a
                                    // failed bid.
                                    callLoadError(code, message);
                                }

                                @Override
                                public void onAdShow() {
                                    Log.i(TAG, "onAdShow");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    Log.i(TAG, "onAdClick");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    Log.i(TAG, "onAdClose: ");
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClose();
                                    }
                                }
                            });

                            // Without a ready-made view, an empty wrap-content FrameLayout is
                            // created and the SDK renders the banner into it, and that frame
                            // becomes the view handed to the mediation layer.
                            if (adView == null) {
                                // 广告 view 为空，提供 banner 曝光区域
                                FrameLayout frameLayout = new FrameLayout(context);
                                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                frameLayout.setLayoutParams(lp);

                                // 展示广告
                                saAllianceAd.showBanner(frameLayout);
                                bannerView = frameLayout;
                            } else {
                                // 广告 view 不为空，直接返回即可
                                bannerView = adView;
                            }

                            if (isBidding) {
                                double price = 0.0;
                                try {
                                    // A null or non-numeric ECPM string throws, which is swallowed
                                    // and leaves the price at 0.0.
                                    price = Double.parseDouble(bannerAd.getECPM());
                                } catch (Exception e) {
                                }

                                // A missing, unparsable, zero or negative price ends the load as a
                                // failed bid, even though the banner and its view are already
                                // stored.
                                if (price <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }

                                ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
                                String uuid = UUID.randomUUID().toString();
                                if (mBiddingListener != null) {
                                    // The price is reported divided by 100 in RMB with a fresh
                                    // random token, so an ECPM of "1500" is bid as 15.0.
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price / 100, uuid, null, currency), null);
                                }
                            } else {
                                // Outside bidding, success is reported only by telling the load
                                // listener that the ad is cached.
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                            callLoadError(code, message);
                        }

                        @Override
                        public void onResourceLoad() {
                        }
                    });
                } else {
                    callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                }
            }
        });
    }

    @Override
    public View getBannerView() {
        View finalAdView;
        // Returns whatever the load callback stored, either the SDK's own view or the wrapping
        // FrameLayout.
        if (bannerView != null) {
            finalAdView = bannerView;
        } else {
            Log.e(TAG, "ad view is null, please check if load finish");
            // 广告 view 为空，直接返回 null
            return null;
        }
        return finalAdView;
    }

    @Override
    public void destory() {
        // Destruction is posted to the UI thread, and clearing the field makes a repeated call do
        // nothing.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        // Stays empty until loadCustomNetworkAd finds both ids in serverExtras.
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
     * Routes a failure by the isBidding flag: bidding sends only the message as a failed bid
     * result, while normal loading sends the numeric code as a string along with the message.
     */
    private void callLoadError(int code, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }
    }
}
