/*
 * Adapts a Fission rewarded video to the AnyThink mediation flow. loadCustomNetworkAd validates
 * the ids, passes the OAID to the shared FsInitManager and initialises the SDK. On success,
 * loadRewardVideoAD requests one ad. Its onLoad keeps that ad, wires the ad's playback and
 * download callbacks to the impression listener and reports data loaded. The later
 * onMaterialCached marks the ad ready and reports either a client-side bid or a cache load. show
 * registers the ad with FsInitManager under the unit id while it plays. destory releases the SDK
 * object.
 */
package com.anythink.network.fission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.Map;

public class FsRewardedVideoAdapter extends CustomRewardVideoAdapter {

    private static final String TAG = FsRewardedVideoAdapter.class.getSimpleName();
    String mAppId;
    String mUnitId;

    private Context mContext;
    private Map<String, Object> extraMap;

    /**
     * Becomes true only in onMaterialCached and false on a cache failure; isAdReady needs it
     * together with a stored ad.
     */
    private boolean mIsValid;

    String mPayload;

    private boolean mVideoMuted = true;

    /**
     * Set by startBiddingRequest; it makes onMaterialCached report a bid instead of a cache load.
     */
    private boolean mIsCBidding = false;

    /**
     * The first ad of the latest onLoad. isAdReady, show and the bid report all read it, and
     * destory releases it and sets it to null.
     */
    IFissionRewardVideo mFissionRewardVideo;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        Log.d("fission", "reward loadCustomNetworkAd");
        if (serverExtra != null) {
            mAppId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        }
        Log.d("fission", "reward mAppId:" + mAppId + " mUnitId:" + mUnitId);
        // Either id being empty, or the server map being null, fails the load before any SDK call.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUnitId)) {
            mContext = context;
            String oAId = "";
            if (localExtra != null) {
                oAId = ATInitMediation.getStringFromMap(localExtra, "oa_id");
                Log.d("fission", "reward oAId:" + oAId);
            }
            FsInitManager.getInstance().setOAId(oAId);
            FsInitManager.getInstance().initSDK(mContext, serverExtra, new MediationInitCallback() {

                @Override
                public void onSuccess() {
                   loadRewardVideoAD(context, serverExtra, localExtra);
                }
                @Override
                public void onFail(String msg) {
                    notifyATLoadFail("", msg);
                }
            });
        } else {
            notifyATLoadFail("", "Fs appid or unitId is empty.");
        }

    }

    /**
     * Flags the request as a client-side bid and reuses the normal load path, returning true
     * before any result arrives.
     */
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        Log.d("fission", "reward startBiddingRequest");
        mIsCBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    /**
     * An ad object alone is not enough: a loaded ad whose material has not cached yet still
     * reports not ready.
     */
    @Override
    public boolean isAdReady() {
        if (mFissionRewardVideo != null) {
            return mIsValid;
        } else {
            return false;
        }
    }

    /**
     * Before showing, the ad is registered on the shared init manager under the unit id. onClose
     * or any throwable from the show clears that reference again. A null activity is reported
     * through the load-failure callback and nothing is shown. Without a stored ad the call does
     * nothing.
     */
    @Override
    public void show(Activity activity) {
        if (mFissionRewardVideo != null) {
            try {
                FsInitManager.getInstance().putRVReference(mUnitId, mFissionRewardVideo);
                if (activity != null) {
                    mFissionRewardVideo.showReward(activity);
                } else {
                    notifyATLoadFail("-1", "activity is null");
                }
            } catch (Throwable e) {
                FsInitManager.getInstance().clearRVReference();
                e.printStackTrace();
            }
        }

    }

    /**
     * Destroys the SDK ad and drops the reference, so isAdReady returns false afterwards.
     */
    @Override
    public void destory() {
        if (mFissionRewardVideo != null) {
            mFissionRewardVideo.destroy();
            mFissionRewardVideo = null;
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return FsInitManager.getInstance().getNetworkVersion();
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
    public ATInitMediation getMediationInitManager() {
        return FsInitManager.getInstance();
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return extraMap;
    }

    /**
     * Writes the dismiss type field inherited from the base adapter.
     */
    public void setDismissType(int dismissType) {
        this.mDismissType = dismissType;
    }

    /**
     * Always asks for exactly one ad with slot type 5 for the current unit id. The payload and
     * muted flag are read into fields along the way.
     */
    private FissionSlot getRequestParams(Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        mPayload = ATInitMediation.getStringFromMap(serverExtra, "payload");
        mVideoMuted = ATInitMediation.getBooleanFromMap(serverExtra, "video_muted", true);
        FissionSlot slot = new FissionSlot.Builder()
                .setContext(mContext)
                .setRequestId("")
                .setSlotType(5)
                .setSlotId(mUnitId)
                .setCount(1)
                .build();
        return slot;
    }

    private void loadRewardVideoAD(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        FissionSlot requestParams = getRequestParams(serverExtra, localExtra);
        FissionSdk.getLoadManager().loadRewardVideo(requestParams, new IFissionLoadManager.RewardVideoLoadListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("fission", "reward load error, onError code:" + code + " msg:" + msg);
                notifyATLoadFail(String.valueOf(code), msg);
            }

            // A cache failure both clears readiness and fails the load, even if onLoad already
            // stored an ad.
            @Override
            public void onMaterialCacheFailed(int code, String msg) {
                mIsValid = false;
                Log.d("fission", "reward onMaterialCacheFailed code:" + code + " msg:" + msg);
                notifyATLoadFail(String.valueOf(code), msg);
            }

            // The bid is reported only if onLoad has already stored an ad, because the eCPM and
            // the bidding notice both come from it. The price is given in RMB cents with the
            // current time as its id, and no ad object is passed with the result.
            @Override
            public void onMaterialCached() {
                Log.d("fission", "reward lonMaterialCached");
                mIsValid = true;
                if (mIsCBidding) {
                    if (mBiddingListener != null && mFissionRewardVideo != null) {
                        double ecpm = mFissionRewardVideo.getECpm();
                        FsBiddingNotice notice = new FsBiddingNotice(mFissionRewardVideo);
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", notice, ATAdConst.CURRENCY.RMB_CENT), null);
                    }
                } else if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            // Only the first ad in the list is kept. onAdDataLoaded here reports data only;
            // readiness waits for onMaterialCached.
            @Override
            public void onLoad(List<IFissionRewardVideo> list) {
                Log.d("fission", "reward load success");
                if (list == null || list.isEmpty()) {
                    notifyATLoadFail("", "Fs: onLoad empty ad");
                    return;
                }
                Log.d(TAG, "onLoad list size:" + list.size());
                mFissionRewardVideo = list.get(0);
                mFissionRewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                    @Override
                    public void onClick(View view) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onClose() {
                        // Drops the reference that show registered before telling the impression
                        // listener the ad closed.
                        FsInitManager.getInstance().clearRVReference();
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean valid, int amount, Bundle extra) {
                        // The reward is granted only when the SDK marks it valid; the amount and
                        // the extra bundle are not passed on.
                        if (mImpressionListener != null && valid) {
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onShowFailed(int code, String msg) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(code), msg);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }
                    // Video errors raise no AnyThink callback here.
                    @Override
                    public void onVideoError() {
                    }
                });
                if (mFissionRewardVideo != null) {
                    // Only the download start is forwarded, as a confirmation request carrying a
                    // new FsDownloadFirmInfo. Pause, progress, finish, failure and install events
                    // are ignored.
                    mFissionRewardVideo.setDownloadListener(new IFission.AppDownloadListener() {
                        @Override
                        public void onDownloadStart() {
                            if (mImpressionListener != null) {
                                FsDownloadFirmInfo downloadFirmInfo = new FsDownloadFirmInfo();
                                mImpressionListener.onDownloadConfirm(context, downloadFirmInfo);
                            }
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
                        public void onDownloadActive(long current, long total) {

                        }

                        @Override
                        public void onInstall() {

                        }
                    });
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdDataLoaded();
                }
            }

        });
    }
}
