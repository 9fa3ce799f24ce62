// Stand-in for the WindMill (Sigmob ToBid) SDK: what all custom adapters share. Each call* reports
// to the WMCustomAdapterHost that loaded the adapter.
package com.windmill.sdk.custom;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomAdapter {
    WMCustomAdapterHost host;

    public abstract boolean isReady();

    public abstract void destroyAd();

    /** 1: the adapter bids its own price (callLoadBiddingSuccess), else the placement's price. */
    public int getBiddingType() {
        return host.config.optInt("biddingType");
    }

    public int getChannelId() {
        return host.config.optInt("channelId");
    }

    public AdInfo getAdInFo() {
        return host.getAdInfo();
    }

    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras) {
    }

    public void callLoadSuccess() {
        host.onLoaded();
    }

    public void callLoadFail(WMAdapterError error) {
        host.event(WMCustomAdapterHost.LOAD_ERROR, new WindMillError(error.getErrorCode(), error.getMessage()));
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        host.bidPrice = price;
    }

    public void callVideoAdShow() {
        host.event(WMCustomAdapterHost.SHOW, null);
    }

    public void callVideoAdClick() {
        host.event(WMCustomAdapterHost.CLICK, null);
    }

    public void callVideoAdClosed() {
        host.event(WMCustomAdapterHost.CLOSE, null);
    }

    public void callVideoAdPlayComplete() {
        host.event(WMCustomAdapterHost.COMPLETE, null);
    }

    public void callVideoAdSkipped() {
        host.event(WMCustomAdapterHost.SKIP, null);
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        host.event(WMCustomAdapterHost.SHOW_ERROR, new WindMillError(error.getErrorCode(), error.getMessage()));
    }
}
