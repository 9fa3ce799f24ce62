// Stands in for DCloud uni-ad's custom loader base: the callbacks a custom loader gives the host, passed
// on to the host's listener (UniAdCustomHost), and the host's bidding answer after a load.
package io.dcloud.api.custom.base;

import android.app.Activity;

import io.dcloud.api.custom.UniAdCustomHost;

public abstract class UniAdCustomBaseLoader {
    public UniAdCustomHost.Listener hostListener;
    public int bidType;
    public int floorPrice;
    public int bidPrice;

    public abstract void load(Activity activity, UniAdSlot adSlot);

    public abstract boolean isReady();

    public abstract void destroy();

    public int getBidType() {
        return bidType;
    }

    public void setBidPrice(int price) {
        bidPrice = price;
    }

    protected void event(String name, int code, String msg) {
        if (hostListener != null) {
            hostListener.onEvent(name, code, msg);
        }
    }

    public void onLoadSuccess() {
        event("loadSuccess", 0, null);
        if (bidType == 1) {  // the host's auction against its floor price
            if (bidPrice >= floorPrice) {
                onBidSuccess(bidPrice, floorPrice);
            } else {
                onBidFail(floorPrice, 1);
            }
        }
    }

    public void onLoadFail(int code, String msg) {
        event("loadFail", code, msg);
    }

    public void onBidSuccess(int ecpm, int reason) {
        event("bidSuccess", ecpm, null);
    }

    public void onBidFail(int winEcpm, int reason) {
        event("bidFail", winEcpm, null);
    }

    public void onAdShow() {
        event("show", 0, null);
    }

    public void onAdClicked() {
        event("click", 0, null);
    }

    public void onAdClosed() {
        event("close", 0, null);
    }

    public void onAdPlayError(int code, String msg) {
        event("playError", code, msg);
    }
}
