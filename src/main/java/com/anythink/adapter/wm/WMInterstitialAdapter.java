/*
 * Adapts an interstitial ad from WMAdSdk to the mediation framework's CustomInterstitialAdapter
 * contract. A normal load and a bidding request both go through loadAd, which reads a slot id and
 * an optional size from the extras. It then waits for WMSdkInitManager to finish initializing if
 * needed, and builds a WMAdInterstitial with this object as its listener. The isBidding flag
 * decides where SDK results go: the ATBiddingListener, with the eCPM, in bidding mode, or
 * mLoadListener otherwise. Display events always go to mImpressListener, and show and destory post
 * their SDK calls to the UI thread when needed.
 */
package com.anythink.adapter.wm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.adapter.wm.bidding.BiddingAdWrapper;
import com.anythink.adapter.wm.constant.WMTKAdapterConstant;
import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.taku.StringDecryptor;

import java.util.Map;
import java.util.UUID;

public class WMInterstitialAdapter extends CustomInterstitialAdapter implements XAdInterstitialListener {

    private static final String TAG = "WMInterstitialAdapter";

    /**
     * Created anew by each doFetchAd call. It is null before the first fetch and after destory
     * finishes, which is why isAdReady and getNetworkPlacementId check it first.
     */
    private WMAdInterstitial wmAdInterstitial;

    //init
    private InitListener wmiInitCallback;
    /**
     * Set in loadAd from the caller's context and handed to initAsync when the SDK still needs
     * initializing.
     */
    private Context applicationContext;

    /**
     * Chooses the result route in onAdRequest and onAdLoadError. Only startBiddingRequest sets it,
     * and it does so before loading.
     */
    private boolean isBidding = false;
    private ATBiddingListener biddingListener;

    private String adSlotId;
    /**
     * Zero means no size was supplied, so doFetchAd leaves the SDK's default size in place.
     */
    private int adWidth;
    private int adHeight;

    @Override
    public void destory() {
        try {
            // The listener references are cleared first, so any SDK callback that arrives later
            // finds null listeners and reports nothing.
            wmiInitCallback = null;
            biddingListener = null;
            if (wmAdInterstitial != null) {
                // A ready ad is destroyed at once on the calling thread. Otherwise destroy and the
                // nulling of the field are posted to the UI thread.
                if (isAdReady()) {
                    wmAdInterstitial.destroy();
                    wmAdInterstitial = null;
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdInterstitial.destroy();
                            wmAdInterstitial = null;
                        }
                    });
                }
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("joufstujujbmBe!eftuspz!gbjm-") + Log.getStackTraceString(e));
        }
    }

    @Override
    public String getNetworkName() {
        return StringDecryptor.decrypt("\u763b\u914aBEO");
    }

    @Override
    public String getNetworkPlacementId() {
        // Returns the live ad's own slot id when one exists. Before any fetch it falls back to the
        // id read in loadAd, which is null if no load has run.
        if (wmAdInterstitial != null) {
            return wmAdInterstitial.getAdSlotId();
        }
        return adSlotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return new StringBuilder(WMAdSdk.getSdkVersion()).toString();
    }

    @Override
    public boolean isAdReady() {
        return wmAdInterstitial != null && wmAdInterstitial.isReady();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        loadAd(context, serviceExtras, localExtras);
    }

    /**
     * Shared by loadCustomNetworkAd and startBiddingRequest. Every early failure goes through
     * onAdLoadError, so the correct listener hears about it in either mode.
     */
    void loadAd(Context context, Map<String, Object> serverInfo, Map<String, Object> localInfo) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("joufstujujbmBe!mpbeBe!jtCjeejoh!") + isBidding + StringDecryptor.decrypt("-") + Thread.currentThread().getName());
        if (context == null) {
            String errorMsg = StringDecryptor.decrypt("joufstujujbmBe!mpbeBe!gbjm-dpoufyu!dbo(u!cf!ovmm");
            AdapterLogUtils.e(TAG, errorMsg);
            onAdLoadError(errorMsg);
            return;
        }

        applicationContext = context.getApplicationContext();
        // The primary key is tried first, then AD_SLOT_ID_V2 if the first value is null or empty.
        // The load fails only when both are empty.
        adSlotId = (String) serverInfo.get(WMTKAdapterConstant.AD_SLOT_ID);
        if (TextUtils.isEmpty(adSlotId)) {
            adSlotId = (String) serverInfo.get(WMTKAdapterConstant.AD_SLOT_ID_V2);
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("beTmpuJe!gspn!w3"));
        }

        if (TextUtils.isEmpty(adSlotId)) {
            String errorMsg = StringDecryptor.decrypt("joufstujujbmBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm");
            AdapterLogUtils.e(TAG, errorMsg);
            onAdLoadError(errorMsg);
            return;
        }

        try {
            // The size is read only when both keys are present. A value that is not an Integer
            // throws on the cast and is caught there, so the fields keep their earlier values (0
            // and 0 on a first load) and the load goes on.
            if (localInfo != null && localInfo.containsKey(StringDecryptor.decrypt("lfz`xjeui")) && localInfo.containsKey(StringDecryptor.decrypt("lfz`ifjhiu"))) {
                adWidth = (int) localInfo.get(StringDecryptor.decrypt("lfz`xjeui"));
                adHeight = (int) localInfo.get(StringDecryptor.decrypt("lfz`ifjhiu"));
                AdapterLogUtils.d(TAG, StringDecryptor.decrypt("beXjeui>") + adWidth + StringDecryptor.decrypt("-beIfjhiu>") + adHeight);
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecryptor.decrypt("be!tj{f!jowbmje"));
        }
        fetchAd(serverInfo, localInfo);
    }

    private void doFetchAd() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbmBe!epGfudiBe"));
        WMAdSlot.Builder builder = new WMAdSlot.Builder()
                .setSlotId(adSlotId)
                .setMuted(WMTKAdapterConstant.isMuted);

        // Both sides must be positive. For example, width 600 with height 0 skips setAdSize.
        if (adWidth > 0 && adHeight > 0) {
            builder.setAdSize(adWidth, adHeight);
        }
        // Passing this adapter as the listener routes onAdRequest, onNoAd, onClick, onExposure and
        // onAdClose back into this class.
        wmAdInterstitial = new WMAdInterstitial(builder.builder(), WMInterstitialAdapter.this);
        wmAdInterstitial.load();
    }

    @Override
    public void onAdRequest() {
        AdapterLogUtils.i(TAG, StringDecryptor.decrypt("joufstujujbmBe!poBeSfrvftu-") + isBidding);
        // Acts as the SDK's load-success callback here. In bidding mode the price comes from the
        // loaded ad's eCPM and is reported in RMB cents.
        if (isBidding) {
            double ecpm = wmAdInterstitial.getECPM();
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
            AdapterLogUtils.i(TAG, StringDecryptor.decrypt("\u63e0\u6a0c\u5f38\u787d)\u6247*>") + ecpm);
            if (biddingListener != null) {
                // A random UUID serves as the bid token, and the loaded ad is wrapped so the
                // bidding side can hold it.
                ATBiddingResult result = ATBiddingResult.success(ecpm, UUID.randomUUID().toString(),new BiddingAdWrapper(wmAdInterstitial), currency);
                AdapterLogUtils.i(TAG, StringDecryptor.decrypt("\u9d68\u6e42\u6396\u5f8e>") + result.currency
                        + StringDecryptor.decrypt("-\ufffd\ufffd\ufffd\u671f\u8f1a\u6ad3\u5f94\u5f38\u787d>") + result.getPrice() + StringDecryptor.decrypt("-\u73d3\u6ed0\u5f38\u787d>") + result.getSortPrice());
                biddingListener.onC2SBiddingResultWithCache(result, null);
            }
        } else {
            // In normal mode, success is only signalled as a cached load to the framework.
            if (mLoadListener != null) mLoadListener.onAdCacheLoaded();
        }
    }

    @Override
    public void onNoAd(String err) {
        AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbmBe!poOpBe-") + err + StringDecryptor.decrypt("-") + isBidding);
        // An SDK no-fill takes the same mode-dependent failure route as local load errors.
        onAdLoadError(err);
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("JoufstujujbmBe!poDmjdl"));
        // The SDK's click, exposure and close callbacks map one-to-one onto the framework's
        // interstitial click, show and close events.
        if (mImpressListener != null) mImpressListener.onInterstitialAdClicked();
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbmBe!poFyqptvsf"));
        if (mImpressListener != null) mImpressListener.onInterstitialAdShow();
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbmBe!poBeDmptf"));
        if (mImpressListener != null) mImpressListener.onInterstitialAdClose();
    }

    @Override
    public void show(Activity activity) {
        try {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbmBe!tipx"));
            // Showing needs both a ready ad and a non-null activity. If either is missing, only an
            // error is logged and no listener is notified.
            if (isAdReady() && activity != null) {
                // Calls show directly when already on the UI thread, and otherwise posts the same
                // call there.
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("joufstujujbmBe!tipx"))) {//是否为主线程
                    wmAdInterstitial.show(activity);
                } else {
                    ThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            wmAdInterstitial.show(activity);
                        }
                    });
                }
            } else {
                // The log detail depends on which check failed: readiness is tested first, so a
                // null activity is named only when the ad is ready.
                AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbmBe!tipx!gbjm-") + StringDecryptor.decrypt(!isAdReady() ? "xnBeJoufstujujbm!jt!ovmm" : "bdujwjuz!jt!ovmm"));
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("joufstujujbmBe!tipx!gbjm-") + Log.getStackTraceString(e));
        }
    }

    void onAdLoadError(String errMsg) {
        // Routes a failure by mode: a failed ATBiddingResult in bidding mode, or a load error with
        // a fixed code in normal mode. Either one is dropped if its listener is null.
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errMsg), null);
            }
        } else {
            if (mLoadListener != null) mLoadListener.onAdLoadError(StringDecryptor.decrypt(":1111"), errMsg);
        }
    }

    private void fetchAd(Map<String, Object> serverInfo, Map<String, Object> localInfo) {
        AdapterLogUtils.d(TAG, StringDecryptor.decrypt("joufstujujbmBe!gfudiBe!") + Thread.currentThread().getName());
        // If the SDK is already initialized, the ad is fetched right away. Otherwise the fetch is
        // deferred to the InitListener callbacks after asynchronous initialization.
        if (WMSdkInitManager.isInitialized()) {//已经初始化
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!jt!sfbez"));
            doFetchAd();
        } else {
            AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("nn!beo!joju///"));
            wmiInitCallback = new InitListener();
            WMSdkInitManager.getInstance().initAsync(applicationContext, serverInfo, localInfo, wmiInitCallback);
        }
    }

    /**
     * Resumes the load once asynchronous SDK initialization reports back, fetching on success and
     * routing the message through onAdLoadError on failure.
     */
    class InitListener implements WMSdkInitManager.InitCallback {

        public InitListener() {
        }

        @Override
        public void onSuccess() {
            doFetchAd();
        }

        @Override
        public void onFail(String errMsg) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("nn!tel!joju!poGbjmfe-") + errMsg + StringDecryptor.decrypt("-") + isBidding);
            onAdLoadError(errMsg);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag and listener are set before loadAd runs, so even an immediate failure there is
        // reported as a bid failure. The method returns true regardless, and the real outcome
        // arrives later through the listener.
        isBidding = true;
        this.biddingListener = biddingListener;
        loadAd(context, serviceExtras, localExtras);
        return true;
    }
}
