/*
 * Connects a rewarded-video ad from the WM ad SDK to the mediation framework's
 * CustomRewardVideoAdapter. Both entry points, a client-side bidding request and a plain load, go
 * through loadAd, which resolves the slot id. fetchAd then either loads at once or waits for
 * WMSdkInitManager to finish initializing, through RewardVideoInitCallback. The adapter registers
 * itself as the SDK listener, so load results arrive through onAdLoad and onNoAd. The isBidding
 * flag routes them to either the bidding listener or mLoadListener. Playback events go to
 * mImpressionListener, and show and destory run their SDK calls on the UI thread.
 */
package com.anythink.adapter.wm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.adapter.wm.bidding.BiddingAdWrapper;
import com.anythink.adapter.wm.constant.WMTKAdapterConstant;
import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.taku.StringDecryptor;

import java.util.Map;
import java.util.UUID;

public class WMRewardVideoAdapter extends CustomRewardVideoAdapter implements XAdRewardVideoListener {

    private final static String TAG = WMRewardVideoAdapter.class.getSimpleName();

    /**
     * Created in doFetchAd and released in destory; whether it is non-null is all that isAdReady
     * reports.
     */
    private WMAdRewardVideo wmAdRewardVideo;
    /**
     * Keeps a reference to the callback handed to the asynchronous SDK init; destory clears it.
     */
    private WMRewardVideoAdapter.RewardVideoInitCallback wmiInitCallback;

    private String adSlotId;

    /**
     * Set only by startBiddingRequest and cleared in destory; onAdLoad and onAdLoadError check it
     * for null before use.
     */
    private ATBiddingListener biddingListener;
    /**
     * Only startBiddingRequest sets this, and nothing resets it, so after one bid every later
     * success or failure on this instance goes to biddingListener instead of mLoadListener.
     */
    private boolean isBidding = false;
    /**
     * Stored in loadAd so that fetchAd can pass the application context, not the caller's context,
     * to SDK initialization.
     */
    private Context applicationContext;

    /**
     * The flag and listener are set before loading because the load callbacks read them. The
     * method returns true at once, and the bid outcome arrives later through biddingListener.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        isBidding = true;
        this.biddingListener = biddingListener;
        loadAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        loadAd(context, serverExtra, localExtra);
    }

    /**
     * The primary key is read first, and the v2 key is tried only when that value is null or
     * empty. On success it hands off to fetchAd and returns. A null context, or no slot id under
     * either key, falls through to one shared error exit. serverExtra is read without a null
     * check, so it must be non-null whenever context is.
     */
    void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("sfxbseBe!mpbeBe!jtCjeejoh!") + isBidding + StringDecryptor.decrypt("-") + Thread.currentThread().getName());

        String errorMsg = "";
        if (context == null) {
            errorMsg = "sfxbseBe!mpbeBe!gbjm-dpoufyu!dbo(u!cf!ovmm";
        } else {
            applicationContext = context.getApplicationContext();

            adSlotId = (String) serverExtra.get(WMTKAdapterConstant.AD_SLOT_ID);
            if (TextUtils.isEmpty(adSlotId)) {
                adSlotId = (String) serverExtra.get(WMTKAdapterConstant.AD_SLOT_ID_V2);
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("beTmpuJe!gspn!w3"));
            }
            if (!TextUtils.isEmpty(adSlotId)) {
                fetchAd(serverExtra, localExtra);
                return;
            }

            errorMsg = "sfxbseBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm";
        }

        // Both failure branches store the message still encoded, so it is decoded exactly once
        // here before it is logged and reported.
        errorMsg = StringDecryptor.decrypt(errorMsg);
        AdapterLogUtils.e(TAG, errorMsg);
        onAdLoadError(errorMsg);
    }

    /**
     * If the SDK is already initialized, the fetch runs synchronously on the caller's thread.
     * Otherwise initialization runs asynchronously, and the load resumes from
     * RewardVideoInitCallback.onSuccess or fails through onFail.
     */
    void fetchAd(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (WMSdkInitManager.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!tel!jt!sfbez"));
            doFetchAd();
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!tel!joju///"));
            wmiInitCallback = new WMRewardVideoAdapter.RewardVideoInitCallback();
            WMSdkInitManager.getInstance().initAsync(applicationContext, serverExtra, localExtra, wmiInitCallback);
        }
    }

    private void doFetchAd() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!epGfudiBe!") + Thread.currentThread().getName());

        // The slot carries the resolved adSlotId and a fixed orientation value; the load result
        // comes back to this adapter's listener methods.
        WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                .setSlotId(adSlotId)
                .setOrientation(2)
                .builder();
        //填写媒体自有的激励视频的adslotId,并创建 实例
        wmAdRewardVideo = new WMAdRewardVideo(wmAdSlot, WMRewardVideoAdapter.this);
        // The instance is stored in the field before load is called, because onAdLoad reads its
        // eCPM.
        wmAdRewardVideo.load();
    }

    /**
     * This returns true as soon as the ad object has been constructed, without waiting for the
     * load callback.
     */
    @Override
    public boolean isAdReady() {
        return wmAdRewardVideo != null;
    }

    @Override
    public void show(final Activity activity) {
        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!tipx"));
            // Both a created ad object and a non-null activity are required; otherwise the method
            // only logs.
            if (isAdReady() && activity != null) {
                // The SDK show call runs directly when already on the UI thread, and is posted to
                // it otherwise.
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("tipx"))) {
                    wmAdRewardVideo.show(activity);
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdRewardVideo.show(activity);
                        }
                    });
                }

            } else {
                AdapterLogUtils.e(TAG, new StringBuilder(StringDecryptor.decrypt("sfxbseBe!tipx!gbjm-")).append(isAdReady()? StringDecryptor.decrypt("bdujwjuz!jt!ovmm"): StringDecryptor.decrypt("xnBeSfxbseWjefp!jt!ovmm")).toString());
            }
        } catch (Throwable throwable) {
            // Any throwable from showing is caught and logged, so it does not reach the
            // framework's caller.
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbseBe!tipx!gbjm-") + Log.getStackTraceString(throwable));
        }

    }

    @Override
    public void destory() {
        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!eftuspz"));
            // The listener references are cleared first, then the ad object is destroyed on the UI
            // thread and nulled, which makes isAdReady return false.
            wmiInitCallback = null;
            biddingListener = null;

            if (wmAdRewardVideo != null) {
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("eftuspz"))) {
                    wmAdRewardVideo.destroy();
                    wmAdRewardVideo = null;
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdRewardVideo.destroy();
                            wmAdRewardVideo = null;
                        }
                    });
                }
            }

        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("sfxbseBe!eftuspz!gbjm-") + Log.getStackTraceString(e));
        }
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("\u763b\u914aBEO");
    }

    @Override
    public String getNetworkPlacementId() {
        // The slot id reported by the SDK object is preferred; before that object exists, the id
        // parsed in loadAd is returned.
        return wmAdRewardVideo != null ? wmAdRewardVideo.getAdSlotId() : adSlotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return new StringBuilder(WMAdSdk.getSdkVersion()).toString();
    }

    @Override
    public void onAdLoad() {
        AdapterLogUtils.i(TAG, StringDecryptor.decrypt("sfxbseBe!poBeMpbe-")+ isBidding);
        // When bidding, the SDK's eCPM is submitted as-is in RMB cents, so an eCPM of 1500 becomes
        // a price of 1500 with currency RMB_CENT. It is wrapped with a random UUID token and a
        // BiddingAdWrapper around the loaded ad. When not bidding, the framework is told the ad is
        // cached.
        if (isBidding) {
            double wmPrice = wmAdRewardVideo.getECPM();
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;

            AdapterLogUtils.i(TAG, StringDecryptor.decrypt("\u63e0\u6a0c\u5f38\u787d)\u6247*>") + wmPrice);

            if (biddingListener != null) {
                ATBiddingResult successResult = ATBiddingResult.success(wmPrice, UUID.randomUUID().toString(),
                        new BiddingAdWrapper(wmAdRewardVideo), currency);

                AdapterLogUtils.i(TAG,  StringDecryptor.decrypt("\u9d68\u6e42\u6396\u5f8e>") + successResult.currency +
                        StringDecryptor.decrypt("-\ufffd\ufffd\ufffd\u671f\u8f1a\u6ad3\u5f94\u5f38\u787d>") + successResult.getPrice() +
                        StringDecryptor.decrypt("-\u73d3\u6ed0\u5f38\u787d>") + successResult.getSortPrice());

                biddingListener.onC2SBiddingResultWithCache(successResult, null);
            }
        } else if (mLoadListener != null) {
            mLoadListener.onAdCacheLoaded();
        }
    }

    @Override
    public void onAdRequest() {
        // 广告请求时回调
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poSfrvftu"));
    }

    @Override
    public void onExposure() {
        // 广告曝光
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poFyqptvsf"));
        // Exposure is reported to the framework as the start of video playback.
        if (mImpressionListener != null) {
            // 视频类广告 开始播放时的回调
            mImpressionListener.onRewardedVideoAdPlayStart();
        }
    }

    @Override
    public void onNoAd(String reason) {
        // 广告加载失败
        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbseBe!poOpBe-") + reason + StringDecryptor.decrypt("-") + isBidding);
        onAdLoadError(reason);
    }

    /**
     * This is the shared failure path for bad input, SDK no-fill and init failure. isBidding
     * decides whether the reason becomes a failed bid or a load error carrying a fixed encoded
     * code.
     */
    void onAdLoadError(String reason) {
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(reason), null);
            }
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(StringDecryptor.decrypt(":1111"), reason);
        }
    }

    @Override
    public void onVideoComplete() {
        // 视频播放完成
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poWjefpDpnqmfuf"));
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayEnd();
        }
    }

    @Override
    public void onVideoError(String error) {
        // 视频播放错误
        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("sfxbseBe!poWjefpFssps-") + error);
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayFailed(StringDecryptor.decrypt(":1111"), error);
        }
    }

    @Override
    public void onRewarded(boolean isSuccess, Bundle extraInfo) {
        // 奖励回调
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poSfxbsefe"));
        // The reward is forwarded whatever isSuccess is, and extraInfo is not read.
        if (mImpressionListener != null) {
            mImpressionListener.onReward();
        }
    }

    @Override
    public void onClick() {
        // 广告点击回调
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poDmjdl"));
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayClicked();
        }
    }

    /**
     * 广告消失的回调
     */
    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("sfxbseBe!poBeDmptf"));
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdClosed();
        }
    }


    /**
     * Resumes the load after asynchronous SDK init. On success, doFetchAd runs on whatever thread
     * the init manager calls back on. On failure, the message goes to the same error path as a
     * no-fill.
     */
    class RewardVideoInitCallback implements com.anythink.adapter.wm.WMSdkInitManager.InitCallback {

        @Override
        public void onSuccess() {
            doFetchAd();
        }

        @Override
        public void onFail(String msg) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("nn!tel!joju!poGbjmfe-") + msg + StringDecryptor.decrypt("-") + isBidding);
            onAdLoadError(msg);
        }
    }
}
