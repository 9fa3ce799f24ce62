/*
 * Adapts an ad SDK's express interstitial ad into a channel ad that the platform can bid with and
 * show. loadAd stores the tracker and request listener, builds the TemplateAd handed back to
 * callers, registers an SDK listener and starts the load. When the SDK reports the ad cached, its
 * ECPM level is parsed into a price, a bid price is derived with the tracker's profit margin, both
 * are stored on the tracker, and the TemplateAd goes to the caller as a success. The caller then
 * sets an interaction listener, calls startRender and finally showInteractionAd. The TemplateAd
 * and the SDK listener share the tracker, interstitialAd and interactionListener fields, and
 * destroy clears the first two.
 */
package com.bririvan.sdk.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.baidulog.BaiduSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.List;

public class ExpressInterstitialChannelAd extends ChannelBaseAd {
    /**
     * The object given to the caller on a successful load; its overrides read this class's fields,
     * so changes such as destroy nulling the ad are seen by later calls.
     */
    public TemplateAd templateAd;
    public ExpressInterstitialAd interstitialAd;
    public ChannelAdTracker tracker;
    public ChannelAdRequestListener requestListener;
    public DMTemplateAd.AdInteractionListener interactionListener;

    /**
     * The tracker must be non-null because its channel code id is read before loading; a null
     * tracker throws here, and the catch below reports it through listener.onFailed.
     */
    public void loadAd(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        try {
            this.tracker = tracker;
            this.requestListener = listener;
            templateAd = new TemplateAd() {

                @Override
                public void startRender() {
                    try {
                        // Without an interaction listener this does nothing, not even set the
                        // ready flag, so setTemplateAdListener must be called before startRender.
                        if (interactionListener != null) {
                            if (templateAd != null) {
                                templateAd.setReady(true);
                                interactionListener.onRenderSuccess();
                            } else {
                                interactionListener.onRenderFail(ErrorResult.failed(), "");
                            }
                        }
                    } catch (Throwable throwable) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(ErrorResult.failed(), "" + throwable);
                        }
                    }
                }

                @Override
                public void showInteractionAd(Activity activity) {
                    try {
                        // The ad is shown only for an activity that OpenUtils.checkActivity
                        // accepts and an SDK ad that exists and reports ready; otherwise the
                        // failure is only logged and no listener is told.
                        if (OpenUtils.checkActivity(activity) && interstitialAd != null && interstitialAd.isReady()) {
                            // The runnable may run after this method returns, outside the outer
                            // try, so it catches its own errors.
                            activity.runOnUiThread(() -> {
                                try {
                                    interstitialAd.show(activity);
                                } catch (Throwable error) {
                                    BaiduSdkLog.error(error + "");
                                }
                            });
                        } else {
                            BaiduSdkLog.error("");
                        }
                    } catch (Throwable error) {
                        BaiduSdkLog.error(error + "");
                    }
                }

                @Override
                public void setTemplateAdListener(DMTemplateAd.AdInteractionListener adInteractionListener) {
                    interactionListener = adInteractionListener;
                }

                @Override
                public void biddingSuccess(long nextPrice) {
                    // Reads the tracker field, so after destroy the report is sent with a null
                    // tracker.
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, ExpressInterstitialChannelAd.this.tracker, "");
                }

                @Override
                public void biddingFailed(long nextPrice, DMAdBiddingCode dmAdBiddingCode) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, ExpressInterstitialChannelAd.this.tracker, "");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> loss, ChannelAdTracker channelAdTracker, long nextPrice, DMAdBiddingCode dmAdBiddingCode) {
                    // Adds one entry for this channel to the caller's loss list; a null list is
                    // skipped.
                    if (loss != null) {
                        loss.add(OpenUtils.createChannelTracker(channelAdTracker, ""));
                    }
                }

                @Override
                public void destroy() {
                    // After this, showInteractionAd only logs and the reports above get a null
                    // tracker.
                    if (ExpressInterstitialChannelAd.this.tracker != null) {
                        ExpressInterstitialChannelAd.this.tracker = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                }
            };
            interstitialAd = new ExpressInterstitialAd(context, tracker.getChannelCodeId());
            interstitialAd.setDialogFrame(true);
            // The listener is attached before load() so that callbacks from this load reach it.
            interstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {

                }

                @Override
                public void onAdFailed(int code, String err) {
                    // The SDK error code is dropped; only the message is passed on.
                    failWithMessage("" + (TextUtils.isEmpty(err) ? "" : err));
                }

                @Override
                public void onAdCacheSuccess() {
                    // Reports success only when a request listener exists, both ads exist and the
                    // ECPM level is a positive number; every other path fails through
                    // failWithMessage.
                    try {
                        if (requestListener != null) {
                            if (interstitialAd != null && templateAd != null) {
                                ChannelAdTracker currentTracker = ExpressInterstitialChannelAd.this.tracker;
                                String ecpm = interstitialAd.getECPMLevel();
                                if (!TextUtils.isEmpty(ecpm)) {
                                    // A non-numeric level such as "abc" makes Long.valueOf throw
                                    // NumberFormatException, which the catch below turns into a
                                    // failure. A level of "0" parses to 0 and is rejected by the
                                    // check below.
                                    long price = Long.valueOf(ecpm);
                                    // Prices below 1 are treated as a failed load
                                    if (price < 1) {
                                        failWithMessage("" + price);
                                        return;
                                    }
                                    // With no tracker the margin passed is 0.
                                    long bidPrice = ChannelBaseAd.getPrice(price, currentTracker != null ? currentTracker.getProfitMargin() : 0);
                                    if (ExpressInterstitialChannelAd.this.tracker != null) {
                                        ExpressInterstitialChannelAd.this.tracker.setPrice(price);
                                        ExpressInterstitialChannelAd.this.tracker.setBidPrice(bidPrice);
                                        ExpressInterstitialChannelAd.this.tracker.setBidTs(ChannelBaseAd.getTime());
                                    }
                                    BaiduSdkLog.info("" + price + "" + bidPrice + "");
                                    templateAd.setBidPrice(bidPrice);
                                    // Hands the template ad and the updated tracker to the
                                    // listener given to loadAd.
                                    listener.onSuccess(templateAd, ExpressInterstitialChannelAd.this.tracker);
                                } else {
                                    failWithMessage("");
                                }
                            } else {
                                failWithMessage("");
                            }
                        }
                    } catch (Throwable throwable) {
                        failWithMessage("" + throwable);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                    BaiduSdkLog.error("");
                    // Once the caller has set an interaction listener, a cache failure is reported
                    // as a render failure; before that, it is reported as a load failure.
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(ErrorResult.failed(), "");
                    } else {
                        failWithMessage("");
                    }
                }

                @Override
                public void onNoAd(int code, String err) {
                    failWithMessage("");
                }

                @Override
                public void onAdClick() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick();
                    }
                    // The click report is sent whether or not an interaction listener is set; the
                    // same holds for the exposure report below.
                    ChannelBaseAd.platformAdClickReport(context, ExpressInterstitialChannelAd.this.tracker, "");
                }

                @Override
                public void onADExposed() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                    ChannelBaseAd.platformAdShowReport(context, ExpressInterstitialChannelAd.this.tracker, "");
                }

                @Override
                public void onADExposureFailed() {
                    BaiduSdkLog.error("");
                }

                @Override
                public void onAdClose() {
                    if (interactionListener != null) {
                        interactionListener.onAdClose();
                    }
                }

                @Override
                public void onLpClosed() {
                    BaiduSdkLog.debug("");
                }
            });
            interstitialAd.load();
        } catch (Exception error) {
            if (listener != null) {
                listener.onFailed(tracker, "" + error);
            }
        }
    }

    /**
     * Reports with the tracker as it is at call time, which is null after destroy.
     */
    public final void failWithMessage(String message) {
        BaiduSdkLog.error("" + message);
        ChannelAdRequestListener currentListener = this.requestListener;
        if (currentListener != null) {
            currentListener.onFailed(tracker, message);
        }
    }
}
