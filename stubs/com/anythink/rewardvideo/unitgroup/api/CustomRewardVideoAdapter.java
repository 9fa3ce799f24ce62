// Stand-in for TopOn/AnyThink's CustomRewardVideoAdapter (com.anythink.rewardvideo.unitgroup.api): base of reward
// video adapters.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    protected CustomRewardedVideoEventListener mImpressionListener;
    /** server-side verification: the user id and custom data the app set for the placement (none here) */
    protected String mUserId;
    protected String mUserData;
    /** how the ad ended (set by adapters) */
    protected int mDismissType;

    public abstract void show(Activity activity);

    /** the host's show: sets the event listener, then show */
    public final void internalShow(Activity activity, CustomRewardedVideoEventListener listener) {
        mImpressionListener = listener;
        show(activity);
    }
}
