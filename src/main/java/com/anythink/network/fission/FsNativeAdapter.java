/*
 * Adapts a Fission native ad to the AnyThink mediation flow. loadCustomNetworkAd checks the app
 * and unit ids, gives the OAID to the shared FsInitManager and starts SDK initialisation. Only
 * when that succeeds does loadNativeAd build a request slot and ask the Fission load manager for
 * ads. Each returned ad is wrapped in an FsAtNativeAd. A client-side bid reports a single wrapped
 * ad to the bidding listener, while a normal load hands the whole batch to the load listener.
 * getRequestParams fills the video settings fields that onLoad later reads, so it runs before any
 * ad is wrapped.
 */
package com.anythink.network.fission;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FsNativeAdapter extends CustomNativeAdapter {
    Context mContext;
    int mAdCount;
    boolean mVideoMuted;
    boolean mVideoAutoPlay;
    int mVideoDuration;
    /**
     * Set by startBiddingRequest and never cleared in this class; it decides whether onLoad
     * reports to the bidding listener or to the load listener.
     */
    boolean isCBidding;
    String mPayload;

    String mAppId;
    String mUnitId;

    /**
     * Both ids come from the server map; if either is empty, or the map is null so they stay
     * unset, the load fails at once and the SDK is never initialised.
     */
    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {

        Log.d("fission", "native loadCustomNetworkAd");
        if (serverExtra != null) {
            mAppId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
            mUnitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        }
        Log.d("fission", "native mAppId:" + mAppId + " mUnitId:" + mUnitId);
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUnitId)) {
            mContext = context;
            String oAId = "";
            if (localExtra != null) {
                oAId = ATInitMediation.getStringFromMap(localExtra, "oa_id");
                Log.d("fission", "native oAId:" + oAId);
            }
            // The OAID is stored on the shared init manager before initSDK runs; without a local
            // map it stays the empty string.
            FsInitManager.getInstance().setOAId(oAId);
            FsInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
                @Override
                public void onSuccess() {
                loadNativeAd(context, serverExtra, localExtra);
                }

                @Override
                public void onFail(String msg) {
                    notifyATLoadFail("", msg);
                }
            });

        } else {
            notifyATLoadFail("", "FS appid or unitId is empty.");
        }
    }

    /**
     * Marks the load as a client-side bid and then runs the normal load path, returning true at
     * once before any ad result exists.
     */
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra, final ATBiddingListener listener) {
        Log.d("fission", "native startBiddingRequest");
        mContext = context;
        isCBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkSDKVersion() {
        return FissionSdk.getSdkVersionName();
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


    /**
     * Builds the slot first, which also refreshes the video settings fields, and then hands the
     * results of the Fission load call back to AnyThink.
     */
    private void loadNativeAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra){
        FissionSlot slot = getRequestParams(serverExtra, localExtra);
        FissionSdk.getLoadManager().loadNative(slot,new IFissionLoadManager.NativeLoadListener() {
            @Override
            public void onError(int code, String msg) {
                notifyATLoadFail(String.valueOf(code), msg);
                Log.d("fission", "load error onError code:" + code + " msg:" +msg);
            }

            @Override
            public void onLoad(List<IFissionNative> list) {
                Log.d("fission", "native load success");
                // A null or empty list counts as a failed load, so the wrapping loop never runs on
                // nothing.
                if (list == null || list.size() == 0) {
                    notifyATLoadFail("", "native Ad list is empty");
                    return;
                }
                Log.d("fission", "native list size = " + list.size());
                List<CustomNativeAd> ads = new ArrayList<>();
                FsAtNativeAd atNativeAd = null;
                for (IFissionNative adItem: list) {
                    // Every wrapped ad gets the same muted, autoplay and duration values that
                    // getRequestParams read for this request.
                    atNativeAd = new FsAtNativeAd(context, adItem, mVideoMuted, mVideoAutoPlay, mVideoDuration);
                    ads.add(atNativeAd);
                }
                CustomNativeAd[] customNativeAds = ads.toArray(new CustomNativeAd[ads.size()]);
                if (isCBidding) {
                    Log.d("fission", "Native isCBidding true ");
                    if (mBiddingListener != null) {
                        // the bid is reported with the last loaded ad
                        double ecpm = atNativeAd.mFissionNative.getECpm();
                        FsBiddingNotice notice = new FsBiddingNotice(atNativeAd.mFissionNative);
                        Log.d("fission", "Native onC2SBiddingResultWithCache");
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", notice, ATAdConst.CURRENCY.RMB_CENT), atNativeAd);
                    }
                } else {
                    if (mLoadListener != null) {
                        Log.d("fission", "native onAdCacheLoaded");
                        mLoadListener.onAdCacheLoaded(customNativeAds);
                    }
                }
            }


        });
    }

    /**
     * Reads payload, count and video options from the server map into fields and builds the native
     * slot for the current unit id with a fixed slot type of 1.
     */
    FissionSlot getRequestParams(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        mPayload = ATInitMediation.getStringFromMap(serverExtra, "payload");
        mAdCount = ATInitMediation.getIntFromMap(serverExtra, "request_count");
        mVideoMuted = ATInitMediation.getBooleanFromMap(serverExtra, "video_muted", true);
        mVideoAutoPlay = ATInitMediation.getBooleanFromMap(serverExtra, "video_autoplay", false);
        mVideoDuration = ATInitMediation.getIntFromMap(serverExtra, "video_duration", -1);
        FissionSlot slot = new FissionSlot.Builder()
                .setContext(mContext)
                .setRequestId("")
                .setSlotType(1)
                .setSlotId(mUnitId)
                .setCount(mAdCount == 0?1:mAdCount)
                .build();
        return slot;
    }
}
