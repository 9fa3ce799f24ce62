// Stand-in for the CMC mediation host's CustomRewardVideoAdapter
// (com.chrematistes.crestgain.rewardvideo.unitgroup.api): base of reward video adapters.
package com.chrematistes.crestgain.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends CMCBaseAdAdapter {
    protected CustomRewardedVideoEventListener mImpressionListener;

    public abstract void show(Activity activity);

    /** the host's show: sets the event listener, then show */
    public final void internalShow(Activity activity, CustomRewardedVideoEventListener listener) {
        mImpressionListener = listener;
        show(activity);
    }
}
