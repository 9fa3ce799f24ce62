// Stand-in for the FL ADX SDK's rewarded video callbacks.
package com.fl.saas.adx.base.interfaces;

import com.fl.saas.adx.base.exception.FLError;

public interface AdViewVideoListener {
    void onAdShow();
    void onAdClose();
    void onVideoPrepared();
    void onVideoCompleted();
    void onVideoReward(double reward);
    void onAdClick(String clickId);
    void onSkipVideo();
    void onAdFailed(FLError error);
}
