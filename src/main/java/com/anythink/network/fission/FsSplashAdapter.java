/*
 * Bridges the Fission splash SDK into the AnyThink splash adapter contract. loadCustomNetworkAd
 * checks the app and unit ids, has FsInitManager initialise the SDK, then requests one splash ad.
 * The result is reported as a plain cached load, or as a bidding price when startBiddingRequest
 * set the C2S flag first. The loaded ad lives in splashAD, which isAdReady, show and the SDK
 * callbacks share, and destory clears it. The adapter registers itself as the ad's interaction
 * listener once materials are cached, then turns presents, clicks, skips, closes and show failures
 * into impression-listener events.
 */
package com.anythink.network.fission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.Map;

/**
 * Implements SplashInteractionListener so the SDK's show-time callbacks land on the same instance
 * that holds mImpressionListener.
 */
public class FsSplashAdapter extends CustomSplashAdapter implements IFissionSplash.SplashInteractionListener {


    final String TAG = "FsSplashAdapter";


    private String mAppId;
    private String mUnitId;

    /**
     * Holds the first ad from the latest onLoad; it is null before a load and after destory, which
     * is what isAdReady and show check.
     */
    private IFissionSplash splashAD;

    private Context mContext;

    /**
     * Set only by startBiddingRequest and never reset, so it decides for the rest of this instance
     * whether onLoad reports a bid price or a cache-loaded event.
     */
    boolean isC2SBidding = false;
    String mPayload;
    ViewGroup mSplashView;


    private boolean zoomOutAdSwitch=false;


    private FissionSlot initRequestParams(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (serverExtra != null) {
            mPayload = ATInitMediation.getStringFromMap(serverExtra, "payload");
        }
        // Builds a request for a single ad (count 1) on the configured unit id, using the context
        // saved in loadCustomNetworkAd, so it must run after that assignment.
        return new FissionSlot.Builder()
                .setContext(mContext)
                .setRequestId("")
                .setSlotType(2)
                .setSlotId(mUnitId)
                .setCount(1)
                .build();
    }

    private void startLoadAd(Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        FissionSlot mFissionSlot;

        mFissionSlot = initRequestParams(serverExtra, localExtra);

        // The result arrives asynchronously: onLoad reports the adapter outcome, while
        // onMaterialCached later attaches the interaction listener.
        FissionSdk.getLoadManager().loadSplash(mFissionSlot, new IFissionLoadManager.AsyncSplashLoadListener() {
            @Override
            public void onError(int code, String msg) {

                Log.d("fission","splash load error,onError code:"+code+" msg:"+msg);
                notifyATLoadFail(String.valueOf(code), "Fs: SplashAD error:"+msg);
            }

            @Override
            public void onLoad(List<IFissionSplash> list) {
                Log.d("fission","splash onLoad " );


                // A null or empty list counts as a load failure with an empty code; otherwise only
                // the first ad is kept, even if several arrive.
                if (list == null || list.size() == 0) {
                    notifyATLoadFail("", "Fs: onLoad empty ad");
                    return;
                }
                splashAD = list.get(0);

                if (splashAD != null){
                    // Only the download start is forwarded, as a download confirmation carrying a
                    // new FsDownloadFirmInfo; progress, pause, finish, failure and install events
                    // are ignored.
                    splashAD.setDownloadListener(new IFission.AppDownloadListener() {
                        @Override
                        public void onDownloadStart() {
                            if (mImpressionListener!=null) {
                                FsDownloadFirmInfo fsDownloadFirmInfo = new FsDownloadFirmInfo();
                                mImpressionListener.onDownloadConfirm(mContext, fsDownloadFirmInfo);
                            }
                        }

                        @Override
                        public void onDownloadActive(long current, long total) {

                        }

                        @Override
                        public void onDownloadPause(long current, long total) {

                        }

                        @Override
                        public void onDownloadFinish() {

                        }

                        @Override
                        public void onDownloadFail(int code, String msg) {

                        }

                        @Override
                        public void onInstall() {

                        }
                    });


                }



                // In bidding mode with no mBiddingListener set, nothing is reported for this load.
                if (isC2SBidding) {

                    if (mBiddingListener != null) {

                        if (splashAD != null) {
                            // The SDK eCPM is passed unchanged as a price in RMB cents, so
                            // getECpm() of 150 becomes 150 cents; the current time in millis, as a
                            // string, is the second argument and FsBiddingNotice wraps the ad.
                            double price = splashAD.getECpm();

                            FsBiddingNotice fsBiddingNotice = new FsBiddingNotice(splashAD);

                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis()+"", fsBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);

                        }else{
                            notifyATLoadFail("", "FS: SplashAD had been destroy.");
                        }
                    }
                } else {
                    // Non-bidding path: the load is reported as soon as the ad object exists,
                    // before its materials are cached.
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onMaterialCacheFailed(int code, String msg) {

                Log.d("fission","splash onMaterialCacheFailed code:"+code+" msg:"+msg);
            }

            @Override
            public void onMaterialCached() {

                Log.d("fission","splash lonMaterialCached");

                // The interaction listener is attached only here, once materials are cached, not
                // in onLoad.
                if (splashAD != null) {
                    splashAD.setSplashInteractionListener(FsSplashAdapter.this);

                }
            }
        });


    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {


        Log.d("fission","splash loadCustomNetworkAd");

        // With no serverExtra the ids keep the values from an earlier call on this instance, or
        // stay null on a first call, which the check below turns into a failure.
        if (serverExtra != null) {
            mAppId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        }

        Log.d("fission","splash mAppId:"+mAppId+" mUnitId:"+mUnitId);

        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mUnitId)) {
            notifyATLoadFail("", "GTD appid or unitId is empty.");
            return;
        }

        // Saved for the slot builder and for the download confirmation callback.
        mContext = context;

        // Defaults to an empty string when localExtra is absent, and is handed to the shared init
        // manager before initSDK is called.
        String oAId="";
        if (localExtra != null) {
            oAId = ATInitMediation.getStringFromMap(localExtra, "oa_id");
            Log.d("fission","splash oAId:"+oAId);

        }
        FsInitManager.getInstance().setOAId(oAId);


        // Loading starts only from the init success callback; an init failure is reported as a
        // load failure carrying the manager's message.
        FsInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {

                startLoadAd(serverExtra, localExtra);

            }

            @Override
            public void onFail(String msg) {

                notifyATLoadFail("", msg);
            }
        });


    }


    @Override
    public boolean isAdReady() {

        // Requires both a retained ad and the SDK's own readiness; after destory this returns
        // false.
        return splashAD != null && splashAD.isReady();

    }


    @Override
    public void show(Activity activity, final ViewGroup container) {

        Log.d("fission","splash show activity");
        // A null container fails at once: mDismissType is set to 99, then a show failure is
        // followed by a dismiss, the same sequence every failure path in this class uses.
        if (container == null) {

            if (mImpressionListener != null) {
                mDismissType = 99;
                mImpressionListener.onSplashAdShowFail(com.anythink.core.api.ErrorCode.getErrorCode("4006", "", "Container is null"));
                mImpressionListener.onSplashAdDismiss();
            }
            return;
        }


        if (splashAD != null && splashAD.isReady()) {

            Log.d("fission","splash show isReady and ad is not null");
            // When set, a match-parent FrameLayout is added to the container and the show is
            // posted on that new view's queue; showSplash still receives the container itself.
            if (zoomOutAdSwitch){
                Log.d("fission","splash zoomOutAdSwitch true");
                mSplashView = new FrameLayout(container.getContext());
                container.addView(mSplashView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mSplashView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Log.d("fission","splash zoomOutAdSwitch:true run");

                            // Rechecked inside the runnable because it runs later on the UI queue,
                            // by which time destory may already have cleared splashAD.
                            if (splashAD != null && container != null) {

                                Log.d("fission","splash zoomOutAdSwitch:true showSplash");

                                splashAD.showSplash(container);


                            }

                        } catch (Throwable e) {
                            if (mImpressionListener != null) {
                                mDismissType = 99;
                                mImpressionListener.onSplashAdShowFail(com.anythink.core.api.ErrorCode.getErrorCode("4006", "", "FS Splash show with exception"));
                                mImpressionListener.onSplashAdDismiss();
                            }
                        }
                    }
                });



            }else{
                Log.d("fission","splash zoomOutAdSwitch:false");

                // Posting defers showSplash to a later turn of the container's message queue
                // instead of running it inside show; any throwable becomes a show failure plus
                // dismiss.
                container.post(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("fission","splash zoomOutAdSwitch:false run");
                        try {
                            if (splashAD != null && container != null) {

                                Log.d("fission","splash zoomOutAdSwitch:false showSplash");

                                splashAD.showSplash(container);
                            }

                        } catch (Throwable e) {

                            if (mImpressionListener != null) {
                                mDismissType = 99;
                                mImpressionListener.onSplashAdShowFail(com.anythink.core.api.ErrorCode.getErrorCode("4006", "", "FS Splash show with exception"));
                                mImpressionListener.onSplashAdDismiss();
                            }
                        }
                    }
                });

            }





        }else{

            // Reached when no ad was loaded, the ad was destroyed, or the SDK reports it not
            // ready.
            Log.d("fission","splash show not isReady or ad is  null");
            if (mImpressionListener != null) {
                Log.d("fission","splash onSplashAdShowFail");
                mDismissType = 99;
                mImpressionListener.onSplashAdShowFail(com.anythink.core.api.ErrorCode.getErrorCode("4006", "", "Ad is not ready!"));
                mImpressionListener.onSplashAdDismiss();
            }
        }

    }


    @Override
    public void destory() {
        // Only drops the reference; isAdReady then returns false and pending show runnables skip
        // the show.
        splashAD = null;
    }

    @Override
    public String getNetworkName() {
        return "fission";
    }

    @Override
    public String getNetworkPlacementId() {
        // The unit id from serverExtra, null until a load with serverExtra has run.
        return mUnitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return FsInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public IATSplashEyeAd getSplashEyeAd() {
        return null;
    }

    @Override
    public void onShow() {
    }

    /**
     * Each SDK callback below maps one-to-one to an impression event and is dropped when no
     * impression listener is set.
     */
    @Override
    public void onClick(View view) {

        if (mImpressionListener!=null){
            mImpressionListener.onSplashAdClicked();
        }

    }

    @Override
    public void onClose() {
        if (mImpressionListener!=null){
            mImpressionListener.onSplashAdDismiss();
        }
    }


    @Override
    public void onPresent() {
        if (mImpressionListener!=null){
            mImpressionListener.onSplashAdShow();
        }
    }

    @Override
    public void onShowFailed(int code, String msg) {


        // The SDK code goes in the second slot of the error code, unlike the local failures, which
        // leave it empty.
        if (mImpressionListener != null) {
            Log.e(TAG, "FS Splash show fail:[errorCode:" + code + "errorMsg:" + msg + "]");
            mDismissType = 99;
            mImpressionListener.onSplashAdShowFail(com.anythink.core.api.ErrorCode.getErrorCode("4006", String.valueOf(code), msg));
            mImpressionListener.onSplashAdDismiss();
        }

    }

    /**
     * Skipping and closing both end as a plain dismiss, with no separate skip event.
     */
    @Override
    public void onSkip() {
        if (mImpressionListener!=null){
            mImpressionListener.onSplashAdDismiss();
        }
    }
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {

        Log.d("fission","splash startBiddingRequest");
        // The flag must be set before loading so onLoad takes the bidding branch; true is returned
        // at once while the outcome arrives asynchronously.
        isC2SBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }



    @Override
    public ATInitMediation getMediationInitManager() {
        // Returns the same singleton that initialises the SDK, holds the OAID and reports the
        // network version.
        return FsInitManager.getInstance();
    }

}
