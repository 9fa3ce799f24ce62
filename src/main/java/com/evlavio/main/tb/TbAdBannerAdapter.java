/*
 * Wraps a third-party banner view in the mediation framework's custom banner adapter, so the
 * framework can load it either as a normal waterfall load or as a client-side bid.
 * loadCustomNetworkAd reads the app and unit IDs from the server extras and asks the shared
 * TbCommon singleton to initialise the SDK. Only when that succeeds does it call startLoadAd,
 * which builds the banner view, attaches a listener and starts the load. The listener then reports
 * either a bid price or a cache-loaded event and forwards show, click and close events.
 * getBannerView hands the same view back for display, and destory releases it.
 */
package com.evlavio.main.tb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

public class TbAdBannerAdapter extends CustomBannerAdapter {
    private WMBannerView mBannerView;
    /**
     * Set only by startBiddingRequest. It decides whether load success and failure go to the
     * bidding listener or to the plain load listener.
     */
    private boolean isC2SBidding = false;
    private String mAppId,mUnitId;
    /**
     * Marks the load as a client-side bid before loading, so the listener callbacks report a price
     * instead of a cache-loaded event. Returning true tells the framework the bidding result will
     * arrive later through the listener.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isC2SBidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try{
            mAppId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");

            // Both IDs are required; a null or empty value ends the load here, before the SDK is
            // initialised.
            if(TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)){
                notifyATLoadFail("","TbAd appid or unitId is empty.");
                return;
            }
            Context ctx = context.getApplicationContext();

            // startLoadAd runs only from the init success callback, so mUnitId is already set and
            // init has succeeded before any request is built; an init failure is reported with its
            // message.
            TbCommon.getInstance().initSDK(context, serverExtras, new TbCommon.TbInitCallback() {
                @Override
                public void onSuccess() {
                    startLoadAd(context);
                }

                @Override
                public void onFail(String msg) {
                    notifyATLoadFail("", msg);
                }
            });
        }catch (Throwable e){
            // Any exception thrown while reading the extras or starting init is reported as a load
            // failure carrying the exception message.
            notifyATLoadFail("", e.getMessage());
        }

    }

    public void startLoadAd(Context context){
        try{
            // The banner view is constructed from an Activity, so an application or service
            // context fails the load here.
            if (!(context instanceof Activity)) {
                notifyATLoadFail("", "  context must be activity.");
                return;
            }
            mBannerView = new WMBannerView((Activity) context);
            // The request carries the stored unit ID, the string "0" as its second argument, and
            // no extra options.
            WMBannerAdRequest request = new WMBannerAdRequest(mUnitId, String.valueOf(0), null);
            mBannerView.setAdListener(new WMBannerAdListener() {
                @Override
                public void onAdAutoRefreshFail(WindMillError error, String s) {

                }

                @Override
                public void onAdAutoRefreshed(AdInfo adInfo) {

                }

                @Override
                public void onAdLoadError(WindMillError windMillError, String s) {
                    Log.e(TbCommon.TAG, "onAdError, error code = " + windMillError.getErrorCode() + ", error msg = " + windMillError.getMessage());
                    // Routed through callLoadError, so a failed bid goes to the bidding listener
                    // and a failed plain load goes to the load listener.
                    callLoadError(windMillError.getErrorCode(),windMillError.getMessage());
                }

                @Override
                public void onAdLoadSuccess(String s) {
                    try {
                        // A result is reported only when the view is ready; if it is not, neither
                        // listener hears of this success.
                        if (mBannerView.isReady()) {
                            if (isC2SBidding) {
                                // The price comes from the first valid cached ad: its eCPM string
                                // is parsed, multiplied by Utils.convert, raised to zero if
                                // negative, and reported in RMB cents along with the current time
                                // in milliseconds as a string. If parsing throws, the surrounding
                                // catch ends the callback and nothing is reported.
                                if(mBannerView.checkValidAdCaches()!=null && mBannerView.checkValidAdCaches().size()>0){
                                    AdInfo adInfo = mBannerView.checkValidAdCaches().get(0);
                                    double eCpm = Double.parseDouble(adInfo.geteCPM())* Utils.convert;
                                    if(eCpm<0){
                                        eCpm=0;
                                    }
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(eCpm, System.currentTimeMillis()+"", null, ATAdConst.CURRENCY.RMB_CENT),null);
                                }
                            }else {
                                if(mLoadListener!=null){
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }
                    }catch (Throwable throwable){

                    }
                }

                @Override
                public void onAdShown(AdInfo adInfo) {
                    if(mImpressionEventListener!=null){
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    if(mImpressionEventListener!=null){
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    if(mImpressionEventListener!=null){
                        mImpressionEventListener.onBannerAdClose();
                    }
                }
            });

            mBannerView.loadAd(request);
        }catch (Throwable throwable){

        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void destory() {
        // Destroys the view and clears the reference, so getBannerView returns null afterwards and
        // a second call does nothing.
        if (null != mBannerView) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TbCommon.getInstance().getTbSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return TbCommon.getInstance().getTbNetworkName();
    }

    /**
     * Chooses the failure channel by isC2SBidding. A bid fails with only the message, while a
     * normal load passes the numeric code as a string along with the message. If the chosen
     * listener is null, the error is dropped.
     */
    private void callLoadError(int code, String msg) {
        if (isC2SBidding) {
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
