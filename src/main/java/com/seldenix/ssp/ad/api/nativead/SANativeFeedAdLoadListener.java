package com.seldenix.ssp.ad.api.nativead;

import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;

public interface SANativeFeedAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data);
}
