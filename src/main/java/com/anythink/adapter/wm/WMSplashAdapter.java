/*
 * Connects a splash ad from the WM ad SDK to the mediation framework's CustomSplashAdapter.
 * startBiddingRequest and loadCustomNetworkAd both call loadAd, which resolves the slot id and an
 * optional size. fetchAd then runs doFetchAd at once, or after WMSdkInitManager init through
 * SplashInitCallback. doFetchAd only constructs the splash object with this adapter as its
 * listener, and the success report is driven by onAdRequest, while onNoAd and init failures share
 * onAdLoadError. isBidding chooses between biddingListener and mLoadListener for both outcomes.
 * Show, click and dismissal events are forwarded to mImpressionListener.
 */
package com.anythink.adapter.wm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.adapter.wm.bidding.BiddingAdWrapper;
import com.anythink.adapter.wm.constant.WMTKAdapterConstant;
import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.taku.StringDecryptor;

import java.util.Map;
import java.util.UUID;

public class WMSplashAdapter extends CustomSplashAdapter implements XAdSplashListener {

    private final static String TAG = WMSplashAdapter.class.getSimpleName();

    /**
     * Created in doFetchAd and released in destory; whether it is non-null is all that isAdReady
     * reports.
     */
    private WMAdSplashad wmAdSplashad;
    private WMSplashAdapter.SplashInitCallback wmiInitCallback;
    private String adSlotId;
    /**
     * Both size fields stay 0 unless both size keys are present in localExtra, and doFetchAd
     * ignores any value that is not positive.
     */
    private int adWidth;
    private int adHeight;

    private ATBiddingListener biddingListener;
    /**
     * Only startBiddingRequest sets this, and nothing resets it, so results from then on on this
     * instance go to biddingListener.
     */
    private boolean isBidding = false;
    private Context applicationContext;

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
     * The primary slot-id key is read first, with the v2 key as a fallback when it is null or
     * empty. The size is read only when a slot id was found. A null context or a missing slot id
     * ends at the shared error exit, and serverExtra must be non-null when context is.
     */
    void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("tqmbtiBe!mpbeBe!jtCjeejoh!") + isBidding + StringDecryptor.decrypt("-") + Thread.currentThread().getName());

        String errorMsg = "";
        if (context == null) {
            errorMsg = "tqmbtiBe!mpbeBe!gbjm-dpoufyu!dbo(u!cf!ovmm";
        } else {
            applicationContext = context.getApplicationContext();

            adSlotId = (String) serverExtra.get(WMTKAdapterConstant.AD_SLOT_ID);
            if (TextUtils.isEmpty(adSlotId)) {
                adSlotId = (String) serverExtra.get(WMTKAdapterConstant.AD_SLOT_ID_V2);
                AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("beTmpuJe!gspn!w3"));
            }
            if (!TextUtils.isEmpty(adSlotId)) {
                try {
                    // Each value is cast to Integer, so a Long value throws ClassCastException and
                    // a null value throws on unboxing. If the width succeeds and the height
                    // throws, the new width is kept alongside the previous height.
                    if (localExtra != null && localExtra.containsKey(StringDecryptor.decrypt("lfz`xjeui")) && localExtra.containsKey(StringDecryptor.decrypt("lfz`ifjhiu"))) {
                        adWidth = (Integer) localExtra.get(StringDecryptor.decrypt("lfz`xjeui"));
                        adHeight = (Integer) localExtra.get(StringDecryptor.decrypt("lfz`ifjhiu"));

                        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beXjeui>") + adWidth + StringDecryptor.decrypt("-beIfjhiu>") + adHeight);
                    }
                } catch (Throwable e) {
                    // A bad size is only logged, and the load goes ahead without a size.
                    AdapterLogUtils.w(TAG, StringDecryptor.decrypt("be!tj{f!jowbmje"));
                }

                fetchAd(serverExtra, localExtra);
                return;
            }

            errorMsg = "tqmbtiBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm";
        }

        // Both failure branches store the message still encoded, so it is decoded once here.
        errorMsg = StringDecryptor.decrypt(errorMsg);
        AdapterLogUtils.e(TAG, errorMsg);
        onAdLoadError(errorMsg);
    }

    /**
     * If the SDK is already initialized, the fetch runs synchronously; otherwise it resumes from
     * SplashInitCallback after asynchronous init.
     */
    void fetchAd(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!gfudiBe!") + Thread.currentThread().getName());

        if (WMSdkInitManager.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doFetchAd();
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            wmiInitCallback = new WMSplashAdapter.SplashInitCallback();
            WMSdkInitManager.getInstance().initAsync(applicationContext, serverExtra, localExtra, wmiInitCallback);
        }
    }

    void doFetchAd() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!epGfudiBe!") + Thread.currentThread().getName());

        // The size is applied only when both dimensions are positive, so 1080x1920 sets it while
        // 1080x0 leaves it unset.
        WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(adSlotId);
        if (adWidth > 0 && adHeight > 0) {
            builder.setAdSize(adWidth, adHeight);
        }

        // No separate load call follows, so constructing the object with this listener is the
        // whole request.
        wmAdSplashad = new WMAdSplashad(builder.builder(), this);
    }

    @Override
    public boolean isAdReady() {
        // This returns true as soon as the splash object has been constructed.
        return wmAdSplashad != null;
    }


    @Override
    public void show(Activity activity, final ViewGroup parent) {

        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!tipx"));
            // The ad renders into parent and the activity argument is not used; a created ad and a
            // non-null parent are required.
            if (isAdReady() && parent != null) {
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("tipx"))) {
                    wmAdSplashad.show(parent);
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdSplashad.show(parent);
                        }
                    });
                }
            } else {
                AdapterLogUtils.e(TAG, new StringBuilder(StringDecryptor.decrypt("tqmbtiBe!tipx!gbjm-")).append(isAdReady() ? StringDecryptor.decrypt("wjfxHspvq!jt!ovmm"): StringDecryptor.decrypt("XNTqmbtiBe!jt!ovmm")).toString());
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbtiBe!tipx!gbjm-") + e);
        }

    }

    @Override
    public void destory() {

        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!eftuspz"));
            // The listener references are cleared, then the splash object is destroyed on the UI
            // thread and nulled, which makes isAdReady return false.
            wmiInitCallback = null;
            biddingListener = null;

            if (wmAdSplashad != null) {
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("eftuspz"))) {
                    wmAdSplashad.destroy();
                    wmAdSplashad = null;
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdSplashad.destroy();
                            wmAdSplashad = null;
                        }
                    });
                }
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("tqmbtiBe!eftuspz!gbjm-") + Log.getStackTraceString(e));
        }

    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("\u763b\u914aBEO");
    }

    @Override
    public String getNetworkPlacementId() {
        // The slot id from the SDK object is preferred, with the id parsed in loadAd as the
        // fallback.
        return null != wmAdSplashad ? wmAdSplashad.getAdSlotId() : adSlotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return new StringBuilder(WMAdSdk.getSdkVersion()).toString();
    }

    @Override
    public void onAdRequest() {
        AdapterLogUtils.i(TAG, StringDecryptor.decrypt("tqmbtiBe!poBeSfrvftu-")+ isBidding);
        // 广告请求回调
        if (isBidding) {
            double wmPrice = wmAdSplashad.getECPM();
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;

            AdapterLogUtils.i(TAG, StringDecryptor.decrypt("\u63e0\u6a0c\u5f38\u787d)\u6247*>") + wmPrice);

            if (biddingListener != null) {
                ATBiddingResult successResult = ATBiddingResult.success(wmPrice, UUID.randomUUID().toString(),
                        new BiddingAdWrapper(wmAdSplashad), currency);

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
    public void onExposure() {
        // 广告曝光
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!poFyqptvsf"));
        // Exposure is reported to the framework as the splash being shown.
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdShow();
        }
    }

    @Override
    public void onNoAd(String reason) {
        // 广告加载失败
        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("tqmbtiBe!poOpBe-") + reason + StringDecryptor.decrypt("-") + isBidding);
        onAdLoadError(reason);
    }

    /**
     * This is the shared failure path for bad input, no-fill and init failure. isBidding selects a
     * failed bid result or a load error carrying a fixed encoded code.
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
    public void onClick() {
        // 广告点击回调
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!poDmjdl"));
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("tqmbtiBe!poBeEjtnjttfe"));
        // Dismissal is forwarded so the framework can close the splash.
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdDismiss();
        }
    }

    /**
     * The zoom-out callbacks have no counterpart here, so these three are left empty.
     */
    @Override
    public void onAdZoomOut() {

    }

    @Override
    public void onAdZoomOutDismissed() {

    }

    @Override
    public void onAdZoomOutClick() {

    }


    /**
     * Resumes the load after asynchronous init: success calls doFetchAd, and failure reports
     * through onAdLoadError the same way as a no-fill.
     */
    class SplashInitCallback implements com.anythink.adapter.wm.WMSdkInitManager.InitCallback {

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
