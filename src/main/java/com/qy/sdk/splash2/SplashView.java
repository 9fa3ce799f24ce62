/*
 * Shows a full-screen splash ad from one AdData on top of the AbstractAdView base, whose activity,
 * slot, container and listener it uses. show and render both inflate a fresh layout, start the
 * poster image load and put the layout into the container. When the image loads, message 1090
 * makes the skip button visible, starts the countdown and reports rendered and exposure events.
 * Message 1089 then ticks once per second, updating the skip label and sending remaining-time
 * events until the count reaches zero, when event 114 is sent. The skip button stops the countdown
 * and sends the same 114.
 */
package com.qy.sdk.splash2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.view.AbstractAdView;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.init.AdCleanupManager;
import com.qy.sdk.ad.AdData;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;

public class SplashView extends AbstractAdView implements QYImageView.ImageLoadListener {

    /**
     * Static and shared by every instance. It gives the starting count and is also the value the
     * first tick checks to skip showing anything.
     */
    public static int defaultSkipSeconds = 5;
    public SplashHandler timerHandler;
    public AdData adData;

    /**
     * Counts down from defaultSkipSeconds and is read and decremented only by the 1089 message.
     */
    public int remainSeconds;

    public ViewGroup rootView;
    public QYImageView posterView;
    public View skipView;
    public TextView skipTextView;

    public SplashView(Activity activity, AdSlot adSlot, ViewGroup bottomAdContainer, AdData adData, boolean isLockScreen, AdListener listener) {
        super(activity, adSlot, bottomAdContainer, null, isLockScreen, listener);
        this.adData = adData;
        remainSeconds = defaultSkipSeconds;
        timerHandler = new SplashHandler(this);
    }

    /**
     * Uses a WeakReference and the main looper, so timer ticks never keep a discarded splash alive
     * and always run on the UI thread.
     */
    public static class SplashHandler extends Handler {

        public WeakReference<SplashView> viewRef;

        public SplashHandler(SplashView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }
            SplashView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                // Posted from onLoadSucceeded. It shows the skip button, starts the countdown
                // immediately and then reports the ad as presented.
                case 1090:
                    if (view.skipView != null) {
                        view.skipView.setVisibility(View.VISIBLE);
                    }
                    if (view.timerHandler != null) {
                        view.timerHandler.sendEmptyMessage(1089);
                    }
                    view.present();
                    break;
                // Each tick updates the state and reschedules itself one second later. With the
                // default of 5: the first tick sees 5, shows nothing and goes to 4. The next four
                // ticks show "跳过 4" down to "跳过 1" and send event 112 with 4000 down to 1000 ms.
                // At 0 the timer stops and event 114 is sent.
                case 1089:
                    try {
                        // When the count equals the starting value, the label update and event are
                        // skipped for that first tick only.
                        if (view.remainSeconds != SplashView.defaultSkipSeconds) {
                            if (view.remainSeconds == 0) {
                                if (view.timerHandler != null) {
                                    view.timerHandler.removeMessages(1089);
                                }
                                if (view.listener != null) {
                                    view.listener.onEvent(new AdEvent.AdEventBuilder(114).setAdSlot(view.adSlot).build());
                                }
                                // Returns before the decrement and reschedule, so the countdown
                                // ends here.
                                return;
                            } else {
                                if (view.skipTextView != null) {
                                    view.skipTextView.setText("跳过 " + view.remainSeconds);
                                }
                                if (view.listener != null) {
                                    view.listener.onEvent(new AdEvent.AdEventBuilder(112).setRemainTime(view.remainSeconds * 1000).setAdSlot(view.adSlot).build());
                                }
                            }
                        }
                        // The decrement and reschedule happen on every tick that has not reached
                        // zero, including the first, silent tick.
                        view.remainSeconds--;
                        if (view.timerHandler != null) {
                            view.timerHandler.sendEmptyMessageDelayed(1089, 1000);
                        }

                    } catch (Exception e) {
                    }
                    break;
            }
        }

    }


    /**
     * 展示广告.
     */
    @Override
    public void show() {
        // Each call inflates a new layout and starts a new image load; attachToContainer then
        // replaces whatever the container held.
        super.show();
        showAd();
        attachToContainer();
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public void render() {
        // Does the same as show. A second call builds another layout, and its image load can post
        // another 1090.
        super.render();
        showAd();
        attachToContainer();
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * Does nothing until the base class has supplied a container. The root is first detached from
     * any earlier parent so addView does not fail.
     */
    private void attachToContainer() {
        if (container != null && rootView != null) {
            container.removeAllViews();
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            container.addView(rootView);
        }
    }

    private void initViews() {
        // The layout is inflated with no parent, so its size comes only from the layout params the
        // container gives it.
        rootView = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qy_cyan_splash, null);
        rootView.findViewById(R.id.hot_area);

        posterView = rootView.findViewById(R.id.poster);
        posterView.setImageLoadListener(this);
        // Only strictly landscape images go here. They are fitted on white and widened to the
        // screen's pixel width. A portrait 1080x1920 or a square image gives a value ≤ 0 and is
        // stretched with FIT_XY.
        if (adData.getImageWidth() - adData.getImageHeight() > 0) {
            posterView.setBackgroundColor(Color.parseColor("#ffffff"));
            posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) posterView.getLayoutParams();
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            posterView.setLayoutParams(layoutParams);
        } else {
            posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(v);
            }
        });

        skipView = rootView.findViewById(R.id.skip);
        skipTextView = rootView.findViewById(R.id.skip_text);
        skipView.setVisibility(View.GONE);
        // A skip cancels all pending timer messages, so no further 112 or 114 comes from the
        // countdown after this button's own 114.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerHandler != null) {
                    timerHandler.removeCallbacksAndMessages(null);
                }
                if (adData != null) {
                    adData.adDetail.onSkipClick(activity);
                }
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(114).setAdSlot(adSlot).build());
                }
            }
        });
    }

    /**
     * initViews must run before the image URL is set, because posterView is created there.
     */
    private void showAd() {
        initViews();
        posterView.setImageUrl(adData.getImgUrl());
    }

    @Override
    public void setBidECPM(int biddingPrice) {
    }

    @Override
    public int getECPM() {
        return adData == null ? 0 : adData.getECPM();
    }

    @Override
    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        if (adData != null) {
            adData.setDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setDownloadConfirmListener(AdListener downloadConfirmListener) {
        if (adData != null) {
            adData.setDownloadConfirmListener(downloadConfirmListener);
        }
    }

    private void onAdClick(View view) {
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(105).setAdData(adData).setAdSlot(adSlot).build());
        }
        if (adData != null) {
            adData.handleClick(view.getContext());
        }
    }

    /**
     * Starts the presentation through message 1090 instead of directly, so the work runs on the
     * handler's main looper.
     */
    @Override
    public void onLoadSucceeded() {
        if (adData == null) {
            return;
        }
        if (timerHandler != null) {
            timerHandler.sendEmptyMessage(1090);
        }
    }

    /**
     * A failed poster sends event 102 with error 20007. The countdown never starts and no exposure
     * is reported.
     */
    @Override
    public void onLoadFailed() {
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(102).setAdSlot(adSlot)
                    .setAdError(new AdError(20007, "图片加载错误: "))
                    .build());
        }
    }

    /**
     * Registers with AdCleanupManager only when the slot's cleanupMode is 1. It then sends
     * rendered event 103 followed by the exposure.
     */
    private void present() {
        if (adSlot.cleanupMode == 1 && activity != null) {
            AdCleanupManager.getInstance().register(activity, adData, listener);
        }
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(103).build());
        }
        notifyExposure();
    }

    /**
     * Reports nothing while there is no container. Otherwise it records the exposure on AdData and
     * then sends event 104 with the ad and slot.
     */
    private void notifyExposure() {
        if (container == null) {
            return;
        }
        if (adData != null) {
            adData.reportExposure(activity);
        }
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(104)
                    .setAdData(adData)
                    .setAdSlot(adSlot)
                    .build());
        }
    }

    @Override
    public void onControl(int duration, int ctrlType, String reason) {

    }

    @Override
    public void onVideoSizeChanged(int videoW, int videoH) {

    }

    @Override
    public void release() {
        super.release();
    }
}
