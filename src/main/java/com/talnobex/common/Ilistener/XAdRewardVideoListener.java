package com.talnobex.common.Ilistener;

import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdLoad();

    void onAdRequest();

    void onExposure();

    void onNoAd(String reason);

    void onVideoComplete();

    void onVideoError(String error);

    void onRewarded(boolean isSuccess, Bundle extraInfo);

    void onClick();

    void onAdClose();
}
