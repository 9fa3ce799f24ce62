/*
 * Requests one splash ad, wraps the first ad of the response in a TemplateAd and drives it from
 * render through close. The TemplateAd's startRender inflates the layout, sets up shake and touch
 * input, binds exposure and loads the image. showSplashAd attaches the view, the bidding methods
 * report auction results, and destroy clears state. Instance fields such as rootView, the
 * listeners and responseId are shared across these steps, and two static maps keyed by responseId
 * allow at most one exposure and one counted click per response. The first visible layout starts
 * the shake sensor and a 5-second countdown, and either the countdown ending or the skip button
 * closes the page.
 */
package com.bririvan.sdk.banner;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Splash ad controller.
 */
public class SplashAd extends AdRequester {
    /**
     * Created fresh on each render, collects the action type, touch position and view size handed
     * to the click and impression helpers; nulled by destroyView.
     */
    public com.bririvan.sdk.model.AdActionInfo adTracker;
    public ChannelAdLoadListener loadListener;
    public DMTemplateAd.SplashAdListener splashListener;
    public DMAdConfig config;
    public Context context;
    /**
     * Zero until a response arrives; then holds the arrival time, used as the tracker's bid
     * timestamp and passed with the impression report. Reset to 0 by destroyView.
     */
    public long requestTime;
    /**
     * Set from the response and passed to the config helpers that decide shake sensitivity and
     * shake-click reporting.
     */
    public int dspId = 0;
    public String codeId = "";
    public com.bririvan.sdk.tracking.AdStateProvider shakeConfigState;
    public ChannelAdTracker channelTracker;
    /**
     * Newly generated for each successful response and used as the key into exposedMap and
     * clickedMap; empty before a response and after destroyView.
     */
    public String responseId = "";
    /**
     * Static, so it is shared by every SplashAd; an entry is false from response until the first
     * visible layout, then true, and is removed by destroyView.
     */
    public static Map<String, Boolean> exposedMap = new ConcurrentHashMap<>();
    /**
     * Static like exposedMap; false until the first counted click of that response, then true, so
     * callbacks and reports fire at most once per response.
     */
    public static Map<String, Boolean> clickedMap = new ConcurrentHashMap<>();
    /**
     * Set only when the server sensitivity is not positive; startShake checks it so a focus change
     * cannot restart a disabled sensor.
     */
    public boolean shakeDisabled = false;
    public View rootView;
    public ImageView splashImage;
    public com.bririvan.sdk.cache.SplashCountdown countdown;
    public TextView skipText;
    public ImageView shakeImage;
    public TextView shakeText;
    public LinearLayout clickLayout;
    public TextView clickText;
    /**
     * Doubles as a live flag: closePage nulls it, and the listener body returns early once it is
     * null.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener focusListener;
    public com.bririvan.sdk.click.ShakeSensor shakeSensor;
    public LinearLayout shakeLayout;
    /**
     * Used only when building the countdown fails, or on resume when no countdown exists; created
     * in startFallbackTimer and started from startCountdown.
     */
    public android.os.CountDownTimer fallbackTimer;

    /**
     * Prefills the channel tracker with dsp id, code id and template id 60002; price and bid
     * timestamp are filled in only after a response arrives.
     */
    public SplashAd(Context context, DMAdConfig adConfig) {
        super(context);
        this.context = context;
        this.config = adConfig;
        this.codeId = adConfig.getCodeId();
        this.requestTime = 0L;
        this.channelTracker = new ChannelAdTracker();
        this.channelTracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        this.channelTracker.setDmCodeId(adConfig.getCodeId());
        this.channelTracker.setTemplateId(60002);
    }

    public void loadAd(ChannelAdLoadListener channelAdLoadListener) {
        this.loadListener = channelAdLoadListener;
        // The impression sent in the request is looked up in a shared cache by this ad's code id.
        DMAdsApi.RTBAdsRequest.Impression impression = ImpressionCache.getInstance().getImpression(this.codeId);
        requestAd(this.context, impression, this.config.getRequestId(), new AdRequestCallback() {
            @Override
            public void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> list, int dspId) {
                try {
                    SplashAd.this.requestTime = AdRequester.getCurrentTime();
                    if (SplashAd.this.channelTracker != null) {
                        SplashAd.this.channelTracker.setBidTs(SplashAd.this.requestTime);
                    }
                    // A new key per response, so every response gets its own exposure and click
                    // gates in the static maps.
                    SplashAd.this.responseId = ViewUtils.newRequestId();
                    com.bririvan.sdk.cache.Logger.debug("星河->开屏->广告请求成功的时间: " + SplashAd.this.requestTime + " ms,responseId : " + SplashAd.this.responseId);
                    // An empty or null list ends the load with an empty failure message, and no
                    // TemplateAd is created.
                    if (list == null || list.size() <= 0) {
                        SplashAd.this.notifyLoadFail("");
                        return;
                    }
                    // Only the first ad is used; any further ads in the list are ignored.
                    final DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd = list.get(0);
                    SplashAd.this.dspId = dspId;
                    if (seatAd != null) {
                        // Both gates are seeded to false here; the exposure and click checks
                        // require the key to exist and be false, so without these entries neither
                        // would ever fire.
                        SplashAd.getExposedMap().put(SplashAd.this.responseId, false);
                        SplashAd.getClickedMap().put(SplashAd.this.responseId, false);
                        // The object handed to the caller: each method routes back into this
                        // SplashAd, and seatAd is captured so the bidding methods can use its
                        // notice URLs.
                        TemplateAd templateAd = new TemplateAd() {
                            @Override
                            public void startRender() {
                                try {
                                    if (seatAd != null) {
                                        // Any exception thrown by renderSplash on this thread is
                                        // turned into a render failure instead of escaping to the
                                        // caller.
                                        SplashAd.this.renderSplash(this, seatAd);
                                    } else {
                                        SplashAd.this.notifyRenderFail("广告内容为空，无法渲染");
                                    }
                                } catch (Throwable e) {
                                    SplashAd.this.notifyRenderFail("开始渲染出现异常 : " + e);
                                }
                            }

                            @Override
                            public void setSplashAdListener(DMTemplateAd.SplashAdListener splashAdListener) {
                                SplashAd.this.splashListener = splashAdListener;
                            }

                            @Override
                            public void showSplashAd(final ViewGroup viewGroup) {
                                // A null container cannot show anything, so the ad is closed with
                                // code 1, the same code the skip button uses.
                                if (viewGroup == null) {
                                    com.bririvan.sdk.cache.Logger.error("星河->开屏->传入的ViewGroup为空,无法显示");
                                    if (SplashAd.this.splashListener != null) {
                                        SplashAd.this.splashListener.onAdClose(1);
                                        return;
                                    }
                                    return;
                                }
                                com.bririvan.sdk.cache.Logger.debug("星河->开屏->广告准备显示");
                                // Posting runs the attach on the container's thread after its
                                // current work. Removing rootView from any old parent first lets a
                                // repeated show move the view, because addView rejects a child
                                // that already has a parent.
                                viewGroup.post(new Runnable() {
                                    public void run() {
                                        try {
                                            ViewUtils.removeFromParent(SplashAd.this.rootView);
                                            // rootView is null when startRender never ran or
                                            // inflation failed; that case and any exception also
                                            // close with code 1.
                                            if (viewGroup != null && SplashAd.this.rootView != null) {
                                                viewGroup.addView(SplashAd.this.rootView);
                                            } else {
                                                com.bririvan.sdk.cache.Logger.error("星河->开屏->广告页面创建失败,无法显示");
                                                if (SplashAd.this.splashListener != null) {
                                                    SplashAd.this.splashListener.onAdClose(1);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            com.bririvan.sdk.cache.Logger.error("星河->开屏->显示开屏广告异常 : " + e);
                                            if (SplashAd.this.splashListener != null) {
                                                SplashAd.this.splashListener.onAdClose(1);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void biddingSuccess(long winPrice) {
                                // Success reports the channel tracker, then the ad's win-notice
                                // URLs together with the winning price.
                                SplashAd.this.reportBidSuccess(SplashAd.this.context, SplashAd.this.channelTracker, "");
                                if (seatAd != null) {
                                    AdTrackingReporter.reportBiddingWinUrls(seatAd.getWinNoticeUrlList(), winPrice, "");
                                } else {
                                    com.bririvan.sdk.cache.Logger.error("");
                                }
                            }

                            @Override
                            public void biddingFailed(long price, DMAdBiddingCode dmAdBiddingCode) {
                                // Failure reports the channel tracker, then the ad's loss URL with
                                // the price and bidding code.
                                SplashAd.this.reportBidFailure(SplashAd.this.context, SplashAd.this.channelTracker, "");
                                if (seatAd != null) {
                                    AdTrackingReporter.reportBidding(seatAd.getLnurl(), price, dmAdBiddingCode, "");
                                } else {
                                    com.bririvan.sdk.cache.Logger.error("");
                                }
                            }

                            @Override
                            public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> list, ChannelAdTracker channelAdTracker, long price, DMAdBiddingCode dmAdBiddingCode) {
                                if (list != null) {
                                    list.add(OpenUtils.createChannelTracker(channelAdTracker, "聚合SDK->星河->开屏->组装竞价失败Tracker->"));
                                }
                                if (seatAd != null) {
                                    AdTrackingReporter.reportBidding(seatAd.getLnurl(), price, dmAdBiddingCode, "");
                                } else {
                                    com.bririvan.sdk.cache.Logger.error("");
                                }
                            }

                            @Override
                            public void destroy() {
                                SplashAd.this.destroyView();
                            }
                        };
                        // The response's bid price is copied into the template ad and into both
                        // the price and bid-price fields of the tracker before the caller sees the
                        // result.
                        long bidPrice = seatAd.getBidPrice();
                        templateAd.setBidPrice(bidPrice);
                        if (SplashAd.this.channelTracker != null) {
                            SplashAd.this.channelTracker.setPrice(bidPrice);
                            SplashAd.this.channelTracker.setBidPrice(bidPrice);
                        }
                        // With no load listener the ready TemplateAd is dropped without any
                        // notice.
                        if (SplashAd.this.loadListener != null) {
                            SplashAd.this.loadListener.onLoadSuccess(templateAd, SplashAd.this.channelTracker);
                            return;
                        }
                        return;
                    }
                    // Reached only when the first list entry is null.
                    SplashAd.this.notifyLoadFail("广告内容为空");
                } catch (Throwable e) {
                    // Any exception during response handling, including in the listener's
                    // onLoadSuccess, is reported as a load failure.
                    SplashAd.this.notifyLoadFail("数据请求出错 : " + e);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Request failures pass on only the message; the code is not forwarded.
                SplashAd.this.notifyLoadFail(message);
            }
        });
    }

    /**
     * All view work is posted to the handler. Inflation must come first because setupShake and
     * bindExposure read rootView, splashImage and the two action layouts. Only Image creatives are
     * supported, and only their first image URL is loaded. With no handler the render fails with
     * an empty message.
     */
    public final void renderSplash(final TemplateAd templateAd, final DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd) {
        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                public void run() {
                    try {
                        com.bririvan.sdk.cache.Logger.debug("星河->开屏->开始渲染");
                        SplashAd.this.adTracker = new com.bririvan.sdk.model.AdActionInfo();
                        SplashAd.this.inflateViews();
                        SplashAd.this.setupShake(seatAd);
                        SplashAd.this.bindExposure(seatAd);
                        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = seatAd.getMaterial();
                        // When the ad has ad words they replace the text of both the click label
                        // and the shake label, so whichever layout ends up visible shows them.
                        if (!TextUtils.isEmpty(material.getAdWords())) {
                            SplashAd.this.clickText.setText(material.getAdWords() + "");
                            SplashAd.this.shakeText.setText(material.getAdWords() + "");
                        }
                        if (seatAd.getCreativeType() == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Image) {
                            List<String> imgUrlsList = material.getImgUrlsList();
                            if (imgUrlsList.isEmpty()) {
                                SplashAd.this.notifyRenderFail("图片素材为空");
                            } else {
                                SplashAd.this.loadImage(templateAd, imgUrlsList.get(0));
                            }
                        } else {
                            SplashAd.this.notifyRenderFail("广告类型暂不支持");
                        }
                    } catch (Throwable e) {
                        SplashAd.this.notifyRenderFail(e + "");
                    }
                }
            });
        } else {
            notifyRenderFail("");
        }
    }

    /**
     * Image success marks the template ready and reports render success. Failure hides the skip
     * view, cancels both timers and reports a render failure, so no countdown can close an ad that
     * never rendered.
     */
    public final void loadImage(final TemplateAd templateAd, String url) {
        try {
            ImageLoader.loadImage(this.context, url, this.splashImage, new ImageLoader.ImageCallback() {
                @Override
                public boolean onSuccess() {
                    com.bririvan.sdk.cache.Logger.debug("星河->开屏->图片加载成功");
                    if (templateAd != null) {
                        templateAd.setReady(true);
                    }
                    if (SplashAd.this.loadListener != null) {
                        SplashAd.this.loadListener.onRenderSuccess(templateAd, "");
                    }
                    return false;
                }

                @Override
                public boolean onFailure(String message) {
                    ViewUtils.hideView(SplashAd.this.skipText);
                    SplashAd.this.stopTimers();
                    SplashAd.this.notifyRenderFail("" + message);
                    return true;
                }
            });
        } catch (Throwable e) {
            notifyRenderFail("" + e);
        }
    }

    /**
     * Builds the shake sensor with default sensitivity 80, sizes the image and click layouts, then
     * applies the server sensitivity. A positive value keeps shake, and it is set on the sensor
     * only when it differs from 80. A value of zero or less releases the sensor, hides the shake
     * layout and switches input to a touch-bound click layout.
     */
    public final void setupShake(final DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd) {
        try {
            // A detected shake marks the action as type 2 and goes through handleClick as a shake,
            // not a touch.
            this.shakeSensor = new com.bririvan.sdk.click.ShakeSensor(this.context, this.rootView, 80, "", () -> {
                    try {
                        SplashAd.this.adTracker.setActionType(2);
                        SplashAd.this.handleClick(seatAd, true, false);
                    } catch (Throwable e) {
                        com.bririvan.sdk.cache.Logger.error("星河->开屏->触发摇一摇功能处理异常: " + e);
                    }
            });
            ImageLoader.loadShakeGif(this.context, this.shakeImage);
            ViewGroup.LayoutParams imageParams = this.splashImage.getLayoutParams();
            FrameLayout.LayoutParams clickParams = (FrameLayout.LayoutParams) this.clickLayout.getLayoutParams();
            int viewHeight = OpenUtils.dp2px(this.context, this.config.getViewHeight());
            int screenWidth = OpenUtils.getScreenWidth(this.context);
            int screenHeight = OpenUtils.getScreenHeight(this.context);
            // Example: a screen 2400 px high gives a threshold of 2400 / 4 * 3 - 10 = 1790 px. A
            // configured view height under 1790 px lets the image fill the whole screen height.
            // Otherwise the image takes the configured height and the click layout moves 30dp up
            // from the bottom.
            if (viewHeight < ((int) ((screenHeight / 4.0f) * 3.0f)) - 10) {
                imageParams.height = screenHeight;
            } else {
                imageParams.height = viewHeight;
                clickParams.bottomMargin = OpenUtils.dp2px(this.context, 30.0f);
            }
            imageParams.width = screenWidth;
            // The image spans the full screen width, and the click layout is 110dp narrower than
            // the screen.
            clickParams.width = screenWidth - OpenUtils.dp2px(this.context, 110.0f);
            this.clickLayout.setLayoutParams(clickParams);
            this.splashImage.setLayoutParams(imageParams);
            this.shakeConfigState = com.bririvan.sdk.click.AdConfigHelper.applyTargetConfig(this.context, this.clickLayout, 60002, this.dspId, this.codeId, "");
            int sensitivity = this.shakeConfigState.getSensitivity();
            if (sensitivity > 0) {
                if (sensitivity != 80) {
                    this.shakeSensor.setSensitivity(sensitivity, "星河->开屏->服务器配置");
                }
                return;
            }
            com.bririvan.sdk.cache.Logger.error("星河->开屏->关闭陀螺仪功能");
            this.shakeDisabled = true;
            // Releasing here nulls the sensor, so later startShake and stopShake calls do nothing.
            releaseShake();
            ViewUtils.hideView(this.shakeLayout);
            ViewUtils.showView(this.clickLayout);
            bindTouch(this.clickLayout, seatAd);
        } catch (Throwable e) {
            notifyRenderFail("" + e);
        }
    }

    /**
     * Wires three inputs onto the inflated view. Window focus pauses and resumes the countdown and
     * shake. The first visible layout records the exposure. The skip button closes with code 1.
     * Touch on the shake layout is bound last, so both shake and touch can trigger a click.
     */
    public final void bindExposure(final DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd) {
        try {
            if (this.rootView != null) {
                this.focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                    public void onWindowFocusChanged(boolean hasFocus) {
                        try {
                            if (SplashAd.this.focusListener == null) {
                                return;
                            }
                            com.bririvan.sdk.cache.Logger.debug("星河->开屏->======页面焦点发生变化====== " + hasFocus);
                            if (hasFocus) {
                                // Regaining focus resumes the countdown and the shake, and losing
                                // it pauses both, so the ad neither counts down nor reacts to
                                // shakes while the window is in the background.
                                SplashAd.this.resumeCountdown();
                                SplashAd.this.startShake();
                                return;
                            }
                            SplashAd.this.pauseCountdown();
                            SplashAd.this.stopShake();
                        } catch (Throwable e) {
                            com.bririvan.sdk.cache.Logger.error("星河->开屏->焦点处理异常: " + e);
                        }
                    }
                };
                this.rootView.getViewTreeObserver().addOnWindowFocusChangeListener(this.focusListener);
            }
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    try {
                        // Exposure needs the root to have a visible on-screen rect and the
                        // response's gate to be present and still false. The gate is flipped and
                        // the listener removed before anything else, so later layouts cannot count
                        // it again.
                        if (SplashAd.this.rootView != null && SplashAd.this.rootView.getGlobalVisibleRect(new Rect()) && SplashAd.getExposedMap() != null && SplashAd.getExposedMap().containsKey(SplashAd.this.responseId) && !SplashAd.getExposedMap().get(SplashAd.this.responseId).booleanValue()) {
                            SplashAd.getExposedMap().put(SplashAd.this.responseId, true);
                            SplashAd.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The sensor, the skip view and the countdown all start only from
                            // exposure, so nothing times out or reacts to shakes before the ad is
                            // actually visible.
                            SplashAd.this.startShake();
                            ViewUtils.showView(SplashAd.this.skipText);
                            SplashAd.this.startCountdown();
                            if (SplashAd.this.splashListener != null) {
                                SplashAd.this.splashListener.onAdShow();
                            }
                            AdTrackingReporter.reportImpression(SplashAd.this.context, SplashAd.this.requestTime, seatAd, "");
                            AdRequester.reportExposure(SplashAd.this.context, SplashAd.this.channelTracker, "");
                            com.bririvan.sdk.click.AdClickHelper.updateViewSize(SplashAd.this.context, SplashAd.this.rootView, SplashAd.this.adTracker, "");
                        }
                    } catch (Throwable e) {
                        com.bririvan.sdk.cache.Logger.error("星河->开屏->页面曝光出现异常 : " + e);
                        // The listener is also removed after an exception, so a failing check is
                        // not retried on every later layout pass.
                        SplashAd.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            this.skipText.setOnClickListener(new com.bririvan.sdk.cache.ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (SplashAd.this.splashListener != null) {
                        // A skip closes with code 1, while the countdown ending uses code 2.
                        SplashAd.this.splashListener.onAdClose(1);
                    }
                    SplashAd.this.closePage();
                }
            });
            bindTouch(this.shakeLayout, seatAd);
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->点击事件出现异常 : " + e);
        }
    }

    /**
     * Returning true on ACTION_DOWN is needed for the view to receive the matching ACTION_UP.
     * Touch position and click details are recorded only while the response's click gate is still
     * false. Every ACTION_UP calls handleClick even after the first counted click, and other
     * actions return false.
     */
    public final void bindTouch(final View view, final DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        int action = event.getAction();
                        if (action != MotionEvent.ACTION_DOWN) {
                            if (action == MotionEvent.ACTION_UP) {
                                if (SplashAd.getClickedMap() != null && SplashAd.getClickedMap().containsKey(SplashAd.this.responseId) && !SplashAd.getClickedMap().get(SplashAd.this.responseId).booleanValue()) {
                                    com.bririvan.sdk.click.AdClickHelper.recordAdClick(SplashAd.this.context, SplashAd.this.adTracker, event, seatAd, "");
                                }
                                SplashAd.this.handleClick(seatAd, false, true);
                                return true;
                            }
                        } else {
                            if (SplashAd.getClickedMap() != null && SplashAd.getClickedMap().containsKey(SplashAd.this.responseId) && !SplashAd.getClickedMap().get(SplashAd.this.responseId).booleanValue()) {
                                com.bririvan.sdk.click.AdClickHelper.recordTouchPosition(SplashAd.this.context, SplashAd.this.adTracker, event);
                            }
                            return true;
                        }
                    } catch (Throwable e) {
                        com.bririvan.sdk.cache.Logger.error("星河->开屏->广告的点击事件处理异常: " + e);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The gate lets only the first click of a response flip clickedMap, fire onAdClick and report.
     * For shakes the listener callback and click report also need checkClickConfig to pass;
     * otherwise an unflagged click report is sent instead. The channel click is reported for both
     * paths. Opening the ad runs on every call, counted or not.
     */
    public final void handleClick(DMAdsApi.RTBAdsResponseInfo.Seat.Ad seatAd, boolean fromShake, boolean fromTouch) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("星河->开屏->触发摇一摇或点击,判断是否需要回调,responseId = ");
            sb.append(this.responseId);
            sb.append(" -> ");
            sb.append(getClickedMap() != null ? getClickedMap().toString() : "");
            com.bririvan.sdk.cache.Logger.error(sb.toString());
            if (getClickedMap() != null && getClickedMap().containsKey(this.responseId) && !getClickedMap().get(this.responseId).booleanValue()) {
                getClickedMap().put(this.responseId, true);
                if (fromShake) {
                    if (com.bririvan.sdk.click.AdConfigHelper.checkClickConfig(this.codeId, this.dspId, 60002, "")) {
                        DMTemplateAd.SplashAdListener splashAdListener = this.splashListener;
                        if (splashAdListener != null) {
                            splashAdListener.onAdClick();
                            AdTrackingReporter.reportClick(this.context, seatAd, this.adTracker, "");
                        }
                    } else {
                        AdTrackingReporter.reportClickUnflagged(this.context, seatAd, this.adTracker, "");
                    }
                } else {
                    DMTemplateAd.SplashAdListener splashAdListener = this.splashListener;
                    if (splashAdListener != null) {
                        splashAdListener.onAdClick();
                    }
                }
                AdRequester.reportClick(this.context, this.channelTracker, "");
            }
            com.bririvan.sdk.tracking.AdStateProvider configState = this.shakeConfigState;
            // Without a config state the evoke-optimization flag passed to openAd defaults to
            // false.
            boolean reduce = configState != null ? configState.isAppEvokeOptimization() : false;
            com.bririvan.sdk.click.AdClickHelper.openAd(this.context, seatAd, reduce, fromTouch);
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->点击减少比例事件处理异常 : " + e);
        }
    }

    /**
     * Inflates the layout with no parent, so showSplashAd can attach it later, and caches its
     * child views. Then it places the skip view and builds the 5-second countdown. Any failure
     * here becomes a render failure, and the later steps of renderSplash then run against null
     * views and are caught by their own handlers.
     */
    public final void inflateViews() {
        try {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.dm_ads_splash, null);
            this.splashImage = this.rootView.findViewById(R.id.dm_ads_splash_image);
            this.skipText = this.rootView.findViewById(R.id.dm_ads_splash_skip);
            this.shakeLayout = this.rootView.findViewById(R.id.dm_ads_splash_shake_parent);
            this.shakeImage = this.rootView.findViewById(R.id.dm_ads_splash_shake_image);
            this.shakeText = this.rootView.findViewById(R.id.dm_ads_splash_shake_text);
            this.clickLayout = this.rootView.findViewById(R.id.dm_ads_splash_click_parent);
            this.clickText = this.rootView.findViewById(R.id.dm_ads_splash_click);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.skipText.getLayoutParams();
            int statusBarHeight = ViewUtils.getStatusBarHeight(this.context);
            int margin = OpenUtils.dp2px(this.context, 20.0f);
            // In portrait the status bar height becomes the skip view's top margin with 20dp on
            // the right; in landscape the two values swap sides.
            if (OpenUtils.isVertical(this.context)) {
                layoutParams.topMargin = statusBarHeight;
                layoutParams.rightMargin = margin;
            } else {
                layoutParams.topMargin = margin;
                layoutParams.rightMargin = statusBarHeight;
            }
            this.skipText.setLayoutParams(layoutParams);
            try {
                this.countdown = new com.bririvan.sdk.cache.SplashCountdown(5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try {
                            // Integer division floors the remaining time: 4300 ms shows "4".
                            long seconds = millisUntilFinished / 1000;
                            if (SplashAd.this.skipText != null) {
                                SplashAd.this.skipText.setText("" + seconds);
                            }
                        } catch (Throwable e) {
                            com.bririvan.sdk.cache.Logger.error("星河->开屏->倒计页面更新异常: " + e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (SplashAd.this.splashListener != null) {
                            // Natural expiry closes with code 2 and then releases the sensor,
                            // timers and focus listener.
                            SplashAd.this.splashListener.onAdClose(2);
                        }
                        SplashAd.this.closePage();
                    }
                };
            } catch (Throwable ignored) {
                // If the countdown cannot be built, a plain fallback timer is created in its
                // place, so the page can still close on its own.
                startFallbackTimer();
            }
        } catch (Throwable e) {
            notifyRenderFail("页面初始化异常: " + e);
        }
    }

    /**
     * Releases the shake sensor, cancels and discards both timers, and detaches and nulls the
     * focus listener so a late focus event returns early. The root view is left attached to its
     * container.
     */
    public final void closePage() {
        try {
            releaseShake();
            stopTimers();
            if (this.rootView != null && this.focusListener != null) {
                this.rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
                this.focusListener = null;
            }
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->关闭页面处理异常: " + e);
        }
    }

    public final void startShake() {
        if (!this.shakeDisabled && this.shakeSensor != null) {
            this.shakeSensor.startListening();
        }
    }

    /**
     * Pausing keeps the sensor object, so startShake can resume it; releaseShake instead discards
     * it for good.
     */
    public final void stopShake() {
        if (this.shakeSensor != null) {
            this.shakeSensor.pauseListening();
        }
    }

    public final void releaseShake() {
        if (this.shakeSensor != null) {
            this.shakeSensor.stopListening();
            this.shakeSensor = null;
        }
    }

    public final void startCountdown() {
        try {
            if (this.countdown != null) {
                this.countdown.start();
            }
            // Starts whichever timers exist; normally only one of the two is non-null.
            if (this.fallbackTimer != null) {
                this.fallbackTimer.start();
            }
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->startTimer()异常: " + e);
        }
    }

    public final void pauseCountdown() {
        try {
            if (this.countdown != null) {
                this.countdown.pause();
            }
            // The fallback timer cannot pause, so it is cancelled and discarded; resumeCountdown
            // then builds a new one holding the full 5 seconds.
            if (this.fallbackTimer != null) {
                this.fallbackTimer.cancel();
                this.fallbackTimer = null;
            }
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->pauseTimer()异常: " + e);
        }
    }

    public final void resumeCountdown() {
        try {
            // Without a countdown a fresh fallback timer is created rather than resuming an old
            // one.
            if (this.countdown != null) {
                this.countdown.resume();
            } else {
                startFallbackTimer();
            }
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->resumeTimer()异常: " + e);
        }
    }

    /**
     * Both timers are nulled after cancelling, so later start, pause or resume calls find nothing
     * to act on.
     */
    public final void stopTimers() {
        try {
            if (this.countdown != null) {
                this.countdown.cancel();
                this.countdown = null;
            }
            if (this.fallbackTimer != null) {
                this.fallbackTimer.cancel();
                this.fallbackTimer = null;
            }
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->stopTimer()异常: " + e);
        }
    }

    /**
     * Only constructs a 5-second timer ticking each second; it is started from startCountdown.
     */
    public final void startFallbackTimer() {
        try {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->使用备用线路启动倒计时");
            this.fallbackTimer = new android.os.CountDownTimer(5000, 1000) {
                public void onTick(final long millisUntilFinished) {
                    if (SplashAd.this.getHandler() != null) {
                        // Ticks are posted to the handler before they touch the skip view.
                        SplashAd.this.getHandler().post(new Runnable() {
                            public void run() {
                                try {
                                    // Adding 1 to the floored seconds makes 4300 ms show "5",
                                    // counting down from 5 rather than 4.
                                    long seconds = (millisUntilFinished / 1000) + 1;
                                    if (SplashAd.this.skipText != null) {
                                        SplashAd.this.skipText.setText("" + seconds);
                                    }
                                } catch (Throwable e) {
                                    com.bririvan.sdk.cache.Logger.error("星河->开屏->备用定时器更新页面异常: " + e);
                                }
                            }
                        });
                    } else {
                        com.bririvan.sdk.cache.Logger.error("Handler为空,备用定时器无法刷新UI");
                    }
                }

                public void onFinish() {
                    if (SplashAd.this.splashListener != null) {
                        SplashAd.this.splashListener.onAdClose(2);
                    }
                    SplashAd.this.closePage();
                }
            };
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->备用计时器创建异常 :" + e);
        }
    }

    /**
     * Logs the message, then delivers onRenderFail through the handler when one exists, or on the
     * calling thread when none does.
     */
    public final void notifyRenderFail(final String message) {
        com.bririvan.sdk.cache.Logger.error("" + message);
        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                public void run() {
                    if (SplashAd.this.loadListener != null) {
                        SplashAd.this.loadListener.onRenderFail(ErrorResult.failed(), message);
                    } else {
                        com.bririvan.sdk.cache.Logger.error("星河->开屏->事件监听回调为空,无法通知渲染失败");
                    }
                }
            });
            return;
        }
        com.bririvan.sdk.cache.Logger.error("Handler为空,渲染失败回调无法切换主线程");
        if (this.loadListener != null) {
            this.loadListener.onRenderFail(ErrorResult.failed(), message);
        } else {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->事件监听回调为空,无法通知渲染失败");
        }
    }

    public final void notifyLoadFail(String message) {
        ChannelAdLoadListener channelAdLoadListener = this.loadListener;
        if (channelAdLoadListener != null) {
            // Concatenating with an empty string turns a null message into the text "null".
            channelAdLoadListener.onLoadFail(this.channelTracker, "" + message);
        }
    }

    /**
     * Removes this response's entries from both static maps and clears the id, so stale keys do
     * not pile up across instances. Config, tracker, splash listener, root view and request time
     * are cleared, but the load listener and context are kept. The image loader's memory cache is
     * then released.
     */
    public void destroyView() {
        try {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->开始执行页面销毁");
            releaseShake();
            if (!TextUtils.isEmpty(this.responseId)) {
                if (getClickedMap() != null) {
                    getClickedMap().remove(this.responseId);
                }
                if (getExposedMap() != null) {
                    getExposedMap().remove(this.responseId);
                }
                this.responseId = "";
            }
            this.config = null;
            this.adTracker = null;
            this.splashListener = null;
            this.rootView = null;
            this.requestTime = 0;
            ImageLoader.clearGlideMemory(this.context);
        } catch (Throwable e) {
            com.bririvan.sdk.cache.Logger.error("星河->开屏->页面销毁异常: " + e);
        }
    }

    @Override
    public String getLogTag() {
        // An empty tag is returned.
        return "";
    }

    public static Map<String, Boolean> getExposedMap() {
        return exposedMap;
    }

    public static Map<String, Boolean> getClickedMap() {
        return clickedMap;
    }
}
