// Stand-in for the JD ad SDK's JADFeed (com.jd.ad.sdk.feed): loadAd answers onLoadSuccess then onRenderSuccess with
// the ad's View (or onLoadFailure for an empty slot id).
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStubView;

public class JADFeed {
    private final Context context;
    private final JADSlot slot;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADFeedListener listener) {
        JADStubView.MAIN.post(() -> {
            if (JADStubView.emptySlot(slot)) {
                listener.onLoadFailure(-1, "slot id is empty");
                return;
            }
            listener.onLoadSuccess();
            listener.onRenderSuccess(JADStubView.create(context, "feed", slot, listener::onExposure, listener::onClick, null));
        });
    }

    public JADExtra getExtra() {
        return new JADExtra();
    }

    public void destroy() {
    }
}
