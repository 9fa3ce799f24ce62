/*
 * Connects the GDT unified interstitial ad to the AnyThink custom interstitial adapter. A normal
 * load, or a client-side bidding request that sets isC2SBidding first, reads the app and unit ids
 * from the server extras. It then initializes the shared SDK through GCommon, and only after that
 * succeeds builds a UnifiedInterstitialAD on an Activity and loads it in full-screen or ordinary
 * mode. SDK callbacks go to the bidding, load or impression listener. show() registers this object
 * as media listener so video events also reach the impression listener.
 */
package com.evlavio.main.g;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GAdInterstitialAdapter extends CustomInterstitialAdapter implements UnifiedInterstitialMediaListener {
    public static String TAG = "GAdInterstitialAdapter";

    private String mUnitId;
    private String mAppId;
    private UnifiedInterstitialAD mUnifiedInterstitialAd;
    /**
     * Raw "is_fullscreen" extra; only the exact string "1" picks the full-screen load and show
     * paths, while the "0" default or any other value uses the ordinary interstitial.
     */
    private String mIsFullScreen;

    //for c2s
    private boolean isC2SBidding;

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        //c2s for bidding
        isC2SBidding = true;
        // The flag must be set before loading so onADReceive reports the eCPM as a bid instead of
        // a data-loaded event; the callback uses the inherited mBiddingListener field, not this
        // parameter.
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, Map<String, Object> localMap) {
        mAppId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        mUnitId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        mIsFullScreen = ATInitMediation.getStringFromMap(serviceExtras, "is_fullscreen","0");

        // Missing ids fail the load before any SDK initialization is attempted.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)) {
            notifyATLoadFail("", "GDT appid or unitId is empty.");
            return;
        }

        // If GCommon is already initialized, onSuccess runs at once on this thread; otherwise the
        // request continues from the SDK start callback, with the same context and extras.
        GCommon.getInstance().initSDK(context, serviceExtras, new GCommon.GInitCallback() {
            @Override
            public void onSuccess() {
                requestUnifiedInterstitial(context, serviceExtras);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    private void requestUnifiedInterstitial(Context context, Map<String, Object> serverExtra) {
        // The ad object is built on an Activity, so an application or service context fails the
        // load here.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "GDT UnifiedInterstitial's context must be activity.");
            return;
        }

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // In bidding mode the price from getECPM is reported in RMB cents, with the
                // current time in milliseconds as the bid id; otherwise only data-loaded is
                // signalled, and cache-loaded follows in onRenderSuccess.
                if (isC2SBidding) {
                    if (mBiddingListener != null) {
                        double price = mUnifiedInterstitialAd.getECPM();
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdDataLoaded();
                    }
                }
            }

            @Override
            public void onADExposure() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }

                // The ad is destroyed after closing, so each instance serves a single show and a
                // new load is needed afterwards.
                if (mUnifiedInterstitialAd != null) {
                    mUnifiedInterstitialAd.destroy();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onRenderSuccess() {
                if(mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onRenderFail() {
                // A render failure after data arrived is still reported as a load failure, because
                // cache-loaded only fires on render success.
                notifyATLoadFail("", "GDT: onRenderFail()");
            }
        };

        // The field is assigned before loading starts, so the listener's getECPM call in
        // onADReceive reads this instance.
        mUnifiedInterstitialAd = new UnifiedInterstitialAD((Activity) context, mUnitId, listener);

        mUnifiedInterstitialAd.setLoadAdParams(GCommon.getInstance().getLoadAdParams());

        // Defaults are unmuted (0), autoplay policy 1 and duration -1; for example video_muted 1
        // mutes both autoplay and the detail page.
        int videoMuted = ATInitMediation.getIntFromMap(serverExtra, "video_muted", 0);
        int videoAutoPlay = ATInitMediation.getIntFromMap(serverExtra, "video_autoplay", 1);
        int videoDuration = ATInitMediation.getIntFromMap(serverExtra, "video_duration", -1);

        if (mUnifiedInterstitialAd != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(videoMuted == 1)
                    .setDetailPageMuted(videoMuted == 1)
                    .setAutoPlayPolicy(videoAutoPlay)
                    .build();
            mUnifiedInterstitialAd.setVideoOption(videoOption);

            // -1 means no limit is configured, so setMaxVideoDuration is only called for an
            // explicit value.
            if (videoDuration != -1) {
                mUnifiedInterstitialAd.setMaxVideoDuration(videoDuration);
            }
        }

        // The load mode must match the show mode chosen in show(), since both test the same flag.
        if (TextUtils.equals("1", mIsFullScreen)) {
            mUnifiedInterstitialAd.loadFullScreenAD();
        } else {
            mUnifiedInterstitialAd.loadAD();
        }
    }

    @Override
    public void show(Activity activity) {
        if (mUnifiedInterstitialAd != null) {
            // Registering here routes the SDK's video lifecycle events to this adapter's onVideo
            // methods.
            mUnifiedInterstitialAd.setMediaListener(this);
            // Full-screen display needs an Activity, so a null activity is only logged; ordinary
            // mode falls back to the no-argument show().
            if (TextUtils.equals("1", mIsFullScreen)) {
                if (activity != null) {
                    mUnifiedInterstitialAd.showFullScreenAD(activity);
                } else {
                    Log.e(TAG, "Gdt (Full Screen) show fail: context need be Activity");
                }
            } else {
                if (activity != null) {
                    mUnifiedInterstitialAd.show(activity);
                } else {
                    mUnifiedInterstitialAd.show();
                }
            }
        }
    }

    @Override
    public boolean isAdReady() {
        if (mUnifiedInterstitialAd != null) {
            // Readiness is left to the SDK's validity check; before any load the field is null and
            // the answer is false.
            return mUnifiedInterstitialAd.isValid();
        }

        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return GCommon.getInstance().getGSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return GCommon.getInstance().getGName();
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoStart();
        }
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoEnd();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (mImpressListener != null) {
            // The numeric SDK error code is turned into a string for the impression listener.
            mImpressListener.onInterstitialAdVideoError(adError.getErrorCode()+"", adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
