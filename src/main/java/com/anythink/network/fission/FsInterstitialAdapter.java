/*
 * Loads and shows a Fission interstitial for the mediation core, either as a normal load or as a
 * client-side bid. loadCustomNetworkAd checks the app and unit ids and hands the OAID to the
 * shared FsInitManager; once the SDK has started, it requests one ad for the unit.
 * startBiddingRequest sets isCBidding first and then follows the same path. When the ad arrives,
 * onLoad attaches interaction and download listeners, then either reports the ad's eCPM as a bid
 * with an FsBiddingNotice or signals that data has loaded; readiness also waits for a separate
 * material-cached callback. show registers this adapter as the video listener, so the
 * VideoListener methods turn SDK video events into impression-listener calls.
 */
package com.anythink.network.fission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FsInterstitialAdapter extends CustomInterstitialAdapter implements IFission.VideoListener {

    public static String TAG = FsInterstitialAdapter.class.getSimpleName();
    /**
     * Used as the slot context when the request is built; it is set only after the id check
     * passes.
     */
    Context mContext;
    /**
     * Set by the material cache callbacks; isAdReady returns it whenever an ad object exists.
     */
    boolean isCached;
    /**
     * Set by startBiddingRequest and never reset here. In onLoad it decides whether the result
     * goes to the bidding listener or the load listener.
     */
    boolean isCBidding;
    /**
     * The first ad from the latest load; only destory sets it back to null.
     */
    IFissionInterstitial mFissionInterstitial;
    String mAppId;
    String mUnitId;
    String mPayload;


    /**
     * Builds a request slot for mUnitId that asks for one ad. It relies on loadCustomNetworkAd
     * having already set mContext and mUnitId.
     */
    private FissionSlot getRequestParams(Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        if (serverExtras != null) {
            mPayload = ATInitMediation.getStringFromMap(serverExtras, "payload");
        }
        Map<String, String> options = new HashMap<>();
        options.put("test-key", "test-value");
        // The slot type and the empty request id are passed as given. The count of 1 matches
        // onLoad, which reads only the first element.
        FissionSlot slot = new FissionSlot.Builder()
                .setContext(mContext)
                .setRequestId("")
                .setSlotType(3)
                .setSlotId(mUnitId)
                .setCount(1)
                .build();

        return slot;
    }


    private void requestInterstitialAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        // The check runs before any SDK call, so a non-Activity context, such as an application
        // context, fails the load at once.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Fs Interstitial context must be activity.");
            return;
        }

        FissionSlot slot = getRequestParams(serverExtras, localExtras);


        // Results come back through two pairs of callbacks: onError or onLoad for the ad data,
        // then onMaterialCached or onMaterialCacheFailed for its assets. Each outcome is reported
        // to the mediation core separately.
        FissionSdk.getLoadManager().loadInterstitial(slot, new IFissionLoadManager.InterstitialLoadListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("fission", "Interstitial load on onError ");
                notifyATLoadFail(code + "", msg);
            }

            @Override
            public void onLoad(List<IFissionInterstitial> adList) {
                Log.d("fission", "Interstitial onLoad ");
                // A null or empty list fails the load; when the list holds several ads, only the
                // first is kept.
                if (adList == null || adList.size() == 0) {
                    notifyATLoadFail("", "Fs: onLoad empty ad");
                    return;
                }
                mFissionInterstitial = adList.get(0);
                if (mFissionInterstitial != null) {
                    Log.d("fission", "Interstitial mFissionInterstitial != null ");
                    mFissionInterstitial.setInterstitialInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                        @Override
                        public void onShow() {

                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdShow();
                            }
                        }

                        @Override
                        public void onClick(View view) {
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClicked();
                            }
                        }

                        @Override
                        public void onClose() {
                            // The shared reference is dropped first, then the close is reported
                            // and the ad destroyed. mFissionInterstitial still points at the
                            // destroyed object afterwards.
                            FsInitManager.getInstance().clearIVReference();
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClose();
                            }
                            if (mFissionInterstitial != null) {
                                mFissionInterstitial.destroy();
                            }

                        }

                        @Override
                        public void onShowFailed(int errorCode, String errorMsg) {
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoError(String.valueOf(errorCode), errorMsg);
                            }
                        }
                    });

                    mFissionInterstitial.setDownloadListener(new IFission.AppDownloadListener() {
                        @Override
                        public void onDownloadStart() {
                            if (mImpressListener != null) {
                                // An empty info object is sent, so its scenes is 0 and its
                                // appInfoUrl is null. The other download callbacks do nothing.
                                FsDownloadFirmInfo downloadFirmInfo = new FsDownloadFirmInfo();
                                mImpressListener.onDownloadConfirm(context, downloadFirmInfo);
                            }

                        }

                        @Override
                        public void onDownloadPause(long current, long total) {

                        }

                        @Override
                        public void onDownloadActive(long current, long total) {

                        }

                        @Override
                        public void onDownloadFail(int code, String msg) {

                        }

                        @Override
                        public void onDownloadFinish() {

                        }

                        @Override
                        public void onInstall() {

                        }
                    });

                    // In bidding mode the price is the ad's eCPM in RMB cents and the token is the
                    // current time in milliseconds as a string. The notice wraps this ad so that a
                    // later win or loss reaches the SDK, and the cache argument is null.
                    if (isCBidding) {
                        Log.d("fission", "Interstitial isCBidding true ");
                        if (mBiddingListener != null) {
                            double price = mFissionInterstitial.getECpm();
                            FsBiddingNotice biddingNotice = new FsBiddingNotice(mFissionInterstitial);
                            Log.d("fission", "Interstitial onC2SBiddingResultWithCache");
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                        }
                    } else {
                        Log.d("fission", "Interstitial isCBidding false");
                        if (mLoadListener != null) {
                            Log.d("fission", "Interstitial onAdDataLoaded");
                            mLoadListener.onAdDataLoaded();
                        }
                    }
                } else {
                    Log.d("fission", "Interstitial notifyATLoadFail 111 ");
                    notifyATLoadFail("", "Fs: onLoad empty ad");
                }
            }

            @Override
            public void onMaterialCacheFailed(int errorCode, String errorMsg) {
                Log.d("fission", "Interstitial onMaterialCacheFailed ");
                // A cache failure fails the load even when onLoad has already reported data or a
                // bid.
                isCached = false;
                notifyATLoadFail(errorCode + "", "FS: onRenderFail->" + errorMsg);

            }

            @Override
            public void onMaterialCached() {
                Log.d("fission", "Interstitial onMaterialCached ");
                // Only this callback can make isAdReady return true.
                isCached = true;
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }
        });
    }

    /**
     * Called from the init success callback; it passes straight through to requestInterstitialAd.
     */
    private void startLoadAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        requestInterstitialAd(context, serverExtras, localExtras);
    }

    /**
     * Destroys the stored ad and nulls it, after which isAdReady returns false whatever isCached
     * holds.
     */
    @Override
    public void destory() {
        if (null != mFissionInterstitial) {
            mFissionInterstitial.destroy();
            mFissionInterstitial = null;
        }
    }

    @Override
    public ATInitMediation getMediationInitManager() {
        return FsInitManager.getInstance();
    }

    @Override
    public String getNetworkName() {
        return "fission";
    }

    @Override
    public String getNetworkPlacementId() {
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return FissionSdk.getSdkVersionName();
    }

    /**
     * Needs both an ad object from onLoad and the material-cached signal. A loaded ad whose assets
     * are not yet cached reports false.
     */
    @Override
    public boolean isAdReady() {
        if (mFissionInterstitial != null) {
            Log.d("fission", "Interstitial isAdReady:" + isCached);
            return isCached;
        } else {
            Log.d("fission", "Interstitial isAdReady:false");
            return false;
        }

    }

    /**
     * If serverExtras is null, the ids keep their earlier values, which are null on a fresh
     * adapter, so the empty check fails the load.
     */
    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        Log.d("fission", "interstitial loadCustomNetworkAd");
        if (serverExtras != null) {
            mAppId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        }
        Log.d("fission", "interstitial mAppId:" + mAppId + " mUnitId:" + mUnitId);
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)) {
            String message = "Fs appId or unitId is empty.";
            notifyATLoadFail("", message);
            return;
        }

        mContext = context;
        // Without localExtras, the OAID passed on is an empty string rather than null.
        String oAId = "";
        if (localExtras != null) {
            oAId = ATInitMediation.getStringFromMap(localExtras, "oa_id");
            Log.d("fission", "interstitial oAId:" + oAId);
        }

        // The init manager is shared, so this OAID replaces any value set by another adapter, and
        // the runtime returns the newest one.
        FsInitManager.getInstance().setOAId(oAId);

        // On success the load starts. On failure, the init message is reported as the load error
        // with an empty code.
        FsInitManager.getInstance().

                initSDK(context, serverExtras, new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        startLoadAd(context, serverExtras, localExtras);
                    }

                    @Override
                    public void onFail(String message) {
                        notifyATLoadFail("", message);
                    }
                });
    }

    /**
     * These VideoListener methods fire only after show has registered this adapter through
     * setVideoListener.
     */
    @Override
    public void onVideoComplete() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoEnd();
        }
    }

    @Override
    public void onVideoContinuePlay() {

    }

    @Override
    public void onVideoError(int code, String msg) {
        // A video error drops the shared reference, as a close does, but the ad is not destroyed
        // here.
        FsInitManager.getInstance().clearIVReference();
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoError(code + "", msg);
        }
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoPlay() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoStart();
        }
    }

    /**
     * Registers the video callbacks and stores the ad in the init manager before showing. With a
     * null activity nothing is shown, but the reference stays stored; with no loaded ad, the call
     * does nothing.
     */
    @Override
    public void show(Activity activity) {
        Log.d("fission", "Interstitial show");
        if (mFissionInterstitial != null) {
            mFissionInterstitial.setVideoListener(this);
            FsInitManager.getInstance().putIVReference(mUnitId, mFissionInterstitial);
            Log.d("fission", "Interstitial show 11");
            if (activity != null) {
                Log.d("fission", "Interstitial show 22");
                mFissionInterstitial.showInterstitial(activity);
            } else {
                Log.d("fission", "Interstitial show 33");
            }
        }

    }

    /**
     * Bidding reuses the normal load path with isCBidding set and always returns true. The bid
     * result arrives later from onLoad, and a failure arrives through notifyATLoadFail.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        Log.d("fission", "interstitial startBiddingRequest");
        isCBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }
}
