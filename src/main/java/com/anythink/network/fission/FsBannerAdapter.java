/*
 * Banner adapter for the Fission network. It reports the network name, the SDK version, and the
 * slot id read from the server extras under "slot_id". loadCustomNetworkAd records the slot id and
 * context. startBiddingRequest checks the slot id and reports an empty one to both the load
 * listener and the bidding listener.
 */
package com.anythink.network.fission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.zm.fissionsdk.api.FissionSdk;

import java.util.Map;

public class FsBannerAdapter extends CustomBannerAdapter {

    String mUnitId;
    /**
     * Starts as an empty string, so getNetworkPlacementId returns "" rather than null before any
     * request.
     */
    String slotId = "";
    private Context mContext;
    private ViewGroup viewGroup;


    @Override
    public void destory() {

    }

    @Override
    public View getBannerView() {
        return viewGroup;
    }

    @Override
    public String getNetworkName() {
        return FsATConst.PLATFORM_FISSION_NAME;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // This calls the SDK directly, without the Throwable guard that
        // FsATConst.getNetworkVersion has.
        return FissionSdk.getSdkVersionName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // The cast expects the server value to be a String. An entry of another type throws
        // ClassCastException.
        slotId = (String) serverExtra.get("slot_id");
        this.mContext = context;

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        slotId = (String) serverExtra.get("slot_id");
        // TextUtils.isEmpty treats both a missing key (null) and "" as empty. Each listener is
        // notified only if it is non-null.
        if (TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "slot_id is empty!");
            }
            if (biddingListener != null) {
                biddingListener.onC2SBidResult(ATBiddingResult.fail("slot_id is empty!"));

            }
            return true;
        }
        return true;
    }
}
