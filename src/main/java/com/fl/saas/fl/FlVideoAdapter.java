/*
 * Adapts the FL rewarded-video SDK to the common video adapter. `handle` first initialises the FL
 * SDK through `FlAdManagerHolder`, then builds an `FLVideo` keyed by the position id and request
 * id and starts the request. The SDK listener turns show, close, prepared, completion, reward,
 * click and failure callbacks into the base class events. Load is reported only once the video is
 * prepared, and for client-side bidding sources the price is copied first. `showRewardVideo`,
 * `biddingResult` and `destroy` all work on the single `rewardVideoAD` field that `handle` fills.
 */
package com.fl.saas.fl;

import android.app.Activity;

import com.fl.saas.adx.api.FLVideo;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewVideoListener;
import com.fl.saas.base.adapter.AdViewVideoAdapter;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.fl.config.FlAdManagerHolder;

@Advertiser(keyClass = {FLVideo.class}, value = 22)
public class FlVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    private final static String TAG = CommConstant.getClassTag("FL", FlVideoAdapter.class);
    // Null until `handle` builds it and again after a non-cached `destroy`; the listener, show,
    // bidding and destroy paths all read it.
    private FLVideo rewardVideoAD;

    @Override
    public void handle(Activity context) {
        LogcatUtil.d(TAG, "handle");
        // The SDK must be set up before the `FLVideo` is built; when the stored and given app ids
        // match and setup already ran, this call does nothing.
        FlAdManagerHolder.init(getContext(), getAppId());

        rewardVideoAD = new FLVideo.Builder(context)
            .setKey(getPosId())
            .setLinkId(getAdSource().req_id)
            .setVideoListener(new AdViewVideoListener() {
                @Override
                public void onAdShow() {
                    LogcatUtil.d(TAG, "onAdShow");
                    onShowEvent();
                }

                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onVideoPrepared() {
                    LogcatUtil.d(TAG, "onVideoPrepared");
                    // Skips the load event if `destroy` has already cleared the field before
                    // preparation finished.
                    if (rewardVideoAD != null) {
                        if (getAdSource().isC2SBidAd) {
                            // The price is stored before `onLoadedEvent`, so it is already set
                            // when the load is reported.
                            setECPM(rewardVideoAD.getECPM());
                        }
                        onLoadedEvent();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.d(TAG, "onVideoCompleted");
                    onVideoCompletedEvent();
                }

                @Override
                public void onVideoReward(double reward) {
                    LogcatUtil.d(TAG, "onVideoReward");
                    onRewardEvent();
                }

                @Override
                public void onAdClick(String clickId) {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                // Skipping only logs; no base event is fired for it.
                @Override
                public void onSkipVideo() {
                    LogcatUtil.d(TAG, "onSkipVideo");
                }

                @Override
                public void onAdFailed(FLError error) {
                    disposeError(new YdError(error.getCode(), error.getMsg()));
                }
            }).build();
        // The request is started only after the listener is attached, so no callback can be
        // missed.
        rewardVideoAD.requestRewardVideo();
        LogcatUtil.d(TAG, "load");
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d(TAG, "showRewardVideo");
        // With no valid activity, nothing is shown and no failure is reported.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null) {
                rewardVideoAD.show();
            } else {
                // Reached when `handle` never ran or `destroy` cleared the ad; the message tells
                // the caller to show only after a successful load.
                onAdFailed(new YdError(20407, "成功加载广告后再进行广告展示！"));
            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int expectPrice, int winPrice, int reason) {
        // The `reason` argument is not forwarded, and nothing is uploaded when no ad exists.
        Optional.ofNullable(rewardVideoAD)
            .ifPresent(ad -> ad.biddingResultUpload(isWin, expectPrice, winPrice));
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad is kept alive so it can still be shown; only non-cached ads are released and
        // cleared.
        if (rewardVideoAD != null && !isCache()) {
            rewardVideoAD.destroy();
            rewardVideoAD = null;
        }
    }
}
