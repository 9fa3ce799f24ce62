/*
 * Builds a feed-style ad view from one AdData and keeps the ad's text parts hidden until its main
 * image loads. The constructor inflates the layout, binds the ad fields, optionally prepares
 * video, and puts the result inside a QYContainer that getView returns. When the image loads,
 * message 109 is posted to a main-looper handler. The handler shows the hidden views and reports
 * events 103 and 104 along with an exposure. Clicks, the close button and video callbacks turn
 * into AdEvents sent to the listener from setAdListener. That listener is still null during
 * construction, so no event raised in the constructor reaches a caller.
 */
package com.qy.sdk.express;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.api.AdRenderer;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.media.player.VideoPlayer;
import com.qy.sdk.ad.AdData;
import com.qy.sdk.dialog.QYMediaView;
import com.qy.sdk.util.DensityUtil;
import com.qy.sdk.widget.QYContainer;
import com.talnobex.appsdkdex.R;

import java.lang.ref.WeakReference;

public class NativeExpressView implements AdRenderer {
    public Activity activity;
    public AdListener listener;
    public AdData adData;
    public AdSlot adInfo;
    public ViewGroup expressRoot;

    public QYContainer container;
    public ImageView closeView;
    public QYImageView logoView;
    public TextView descView;
    public TextView titleView;
    public QYImageView imageView;
    public QYMediaView mediaView;
    /**
     * The main-thread handler that receives message 109. It becomes null after close or release,
     * and the image callback and the message handler both check for that.
     */
    public RenderHandler handler;


    /**
     * The handler and container must exist before bindData and addToContainer run, because
     * addToContainer only attaches the layout when both the container and expressRoot are
     * non-null.
     */
    public NativeExpressView(Activity activity, AdData adData, AdSlot adInfo) {
        this.activity = activity;
        this.adData = adData;
        this.adInfo = adInfo;
        handler = new RenderHandler(this);
        container = new QYContainer(activity);
        bindData();
        addToContainer();
    }

    /**
     * Holds the view only through a WeakReference, so a queued message does not keep a discarded
     * view alive. Messages run on the main looper, which makes it safe to change visibility there.
     */
    public static class RenderHandler extends Handler {
        public WeakReference<NativeExpressView> viewRef;

        public RenderHandler(NativeExpressView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }
            NativeExpressView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                // Sent only from the image listener's onLoadSucceeded. The case reveals the parts
                // that initViews hid; imageView was never hidden, so it is not touched here.
                case 109:
                    if (view.handler != null) {
                        // Drops any duplicate 109 still queued, so one image load produces a
                        // single reveal and a single rendered/exposure report.
                        view.handler.removeMessages(109);
                    }
                    if (view.logoView != null)
                        view.logoView.setVisibility(View.VISIBLE);
                    if (view.descView != null) {
                        view.descView.setVisibility(View.VISIBLE);
                    }
                    if (view.closeView != null) {
                        view.closeView.setVisibility(View.VISIBLE);
                    }
                    if (view.titleView != null) {
                        view.titleView.setVisibility(View.VISIBLE);
                    }
                    if (view.mediaView != null) {
                        view.mediaView.setVisibility(View.VISIBLE);
                    }
                    // Runs after the views are made visible, so events 103 and 104 and the
                    // exposure report are only sent once the ad can be seen.
                    view.notifyRendered();
                    break;
            }
        }
    }

    @Override
    public void setBidECPM(int biddingPrice) {

    }

    @Override
    public int getECPM() {
        // With no ad data, returns 0 as the price.
        return adData != null ? adData.getECPM() : 0;
    }

    @Override
    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        if (adData != null) {
            adData.setDownloadInfo(downloadInfo);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener downloadStatusListener) {
        if (adData != null) {
            adData.setDownloadConfirmListener(downloadStatusListener);
        }
    }

    /**
     * initViews must run first because every call below writes into the views it looks up.
     */
    private void bindData() {//绑定广告数据
        initViews();
        imageView.setImageUrl(adData.getImgUrl());
        if (!TextUtils.isEmpty(adData.getLogoUrl())) {
            logoView.setImageUrl(adData.getLogoUrl());
        }
        // Falls back to the title when the description is empty. For example, an empty desc with
        // the title "A" shows "A" in both the desc and title views, unless adDetail.displayTitle
        // overrides the title line.
        descView.setText(TextUtils.isEmpty(adData.getDesc()) ? adData.getTitle() : adData.getDesc());
        titleView.setText(adData.adDetail != null && !TextUtils.isEmpty(adData.adDetail.displayTitle) ? adData.adDetail.displayTitle : adData.getTitle());
        initVideo();
    }

    private void initViews() {
        // The layout is inflated with no parent, so its size comes only from the LayoutParams that
        // addToContainer passes in.
        expressRoot = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qy_feed_text_above_image, null);
        closeView = expressRoot.findViewById(R.id.qy_feed_close);
        imageView = expressRoot.findViewById(R.id.qy_feed_img);
        logoView = expressRoot.findViewById(R.id.qy_feed_logo);
        descView = expressRoot.findViewById(R.id.qy_feed_desc);
        titleView = expressRoot.findViewById(R.id.qy_feed_title);
        mediaView = expressRoot.findViewById(R.id.qy_feed_video);
        // These views stay GONE until message 109 arrives, so no text, logo, close button or video
        // shows around an image that has not loaded.
        closeView.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        mediaView.setVisibility(View.GONE);
        // Landscape or square images are cropped to fill. For example, 1280x720 gives 560 ≥ 0, so
        // CENTER_CROP is used. A portrait 720x1280 gives -560, so the image is fitted inside a
        // black background.
        if (adData.getImageWidth() - adData.getImageHeight() >= 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundColor(Color.parseColor("#000000"));
        }
        // Image loading drives the render result. On success, event 109 goes to the listener and
        // the reveal is posted. On failure, event 110 with error 50022 goes out, and the views
        // stay hidden.
        imageView.setImageLoadListener(new QYImageView.ImageLoadListener() {
            @Override
            public void onLoadSucceeded() {
                Logger.debug("#99 native express render success--> ");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(109).build());
                }
                if (handler != null) {
                    handler.sendEmptyMessage(109);
                }
            }

            @Override
            public void onLoadFailed() {
                Logger.debug("#99 native express render fail--> ");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(110).setError(50022, "广告模板渲染失败").build());
                }
            }
        });
        // A tap anywhere on the root reports event 105 with the ad and slot, and then lets AdData
        // handle the click with the activity.
        expressRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(105).setAdData(adData).setAdSlot(adInfo).build());
                }
                if (adData != null) {
                    adData.handleClick(activity);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties and hides the container, so the ad disappears from whatever layout the
                // caller placed getView into.
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
                Logger.debug("#99 native express close-->");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(106).build());
                }
                if (adData != null && adData.adDetail != null && activity != null) {
                    adData.adDetail.onCloseClick(activity);
                }
                if (handler != null) {
                    // Clearing and nulling the handler stops any queued reveal. It also makes a
                    // later image success skip posting 109.
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }
        });
    }

    /**
     * Video is set up only for interaction types 8 and 7. For any other type, or when the activity
     * or data is missing, mediaView keeps no listener and only the image is used.
     */
    private void initVideo() {
        if (activity == null || adData == null ||
                (adData.getInteractionType() != 8 &&
                        adData.getInteractionType() != 7)) {
            return;
        }
        // Starts loading the video through the shared VideoPlayer instance before the media view
        // is shown.
        VideoPlayer.getInstance(activity).preload(adData.getVideoUrl());
        mediaView.setAdDetail(adData.adDetail);
        // Turns each player callback into an event code for the listener: start 202, resume 203,
        // pause 204, stop 205, complete 206, and error 207 with the player's code and message.
        mediaView.setOnQcMvListener(new QYMediaView.OnQcMvListener() {
            @Override
            public void onVideoStart() {
                Logger.debug("#99 native express video start────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(202).build());
                }
            }

            @Override
            public void onVideoStop() {
                Logger.info("#99 native express video stop────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(205).build());
                }
            }

            @Override
            public void onVideoPause() {
                Logger.debug("#99 native express video pause────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(204).build());
                }
            }

            @Override
            public void onVideoResume() {
                Logger.debug("#99 native express video resume────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(203).build());
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("#99 native express video complete────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(206).build());
                }
            }

            @Override
            public void onVideoError(int code, String msg) {
                Logger.info("#99 native express video error────────>");
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(207).setAdError(new AdError(code, msg)).build());
                }
            }

            @Override
            public void onVideoClick(View view) {
                Logger.info("#99 native express video click────────>");
                if (listener != null) {
                    // A video tap is handled the same way as a tap on the root view: event 105
                    // plus AdData.handleClick.
                    listener.onEvent(new AdEvent.AdEventBuilder(105).setAdData(adData).setAdSlot(adInfo).build());
                }
                if (adData != null) {
                    adData.handleClick(activity);
                }
            }
        });
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches expressRoot as the container's only child, first detaching both the container and
     * the root from any earlier parent so addView does not fail on a view that already has one.
     */
    private void addToContainer() {
        if (container != null && expressRoot != null) {
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // This clears every child of the container's current parent, not only the container.
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeAllViews();
            }
            if (expressRoot.getParent() != null) {
                ((ViewGroup) expressRoot.getParent()).removeView(expressRoot);
            }
            // The defaults are full width and wrap height. A positive slot width or height, given
            // in dp, is converted to pixels and replaces that default.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (adInfo != null && adInfo.width > 0 && activity != null) {
                width = DensityUtil.dp2px(activity, adInfo.width);
            }
            if (adInfo != null && adInfo.height > 0 && activity != null) {
                height = DensityUtil.dp2px(activity, adInfo.height);
            }
            container.addView(expressRoot, new ViewGroup.LayoutParams(width, height));
        } else {
            // Reached when inflation left no root or the container is missing. The same
            // render-failure event that the image listener uses is reported.
            Logger.debug("#99 native express render fail--> ");
            if (listener != null) {
                listener.onEvent(new AdEvent.AdEventBuilder(110).setError(50022, "广告模板渲染失败").build());
            }
        }
    }

    /**
     * Reports the rendered event 103, then the exposure.
     */
    private void notifyRendered() {
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(103).build());
        }
        notifyExposure();
    }

    private void notifyExposure() {
        // A released view (null container) reports no exposure.
        if (container == null) {
            return;
        }
        if (adData != null) {
            adData.reportExposure(activity);
        }
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(104)
                    .setAdData(adData)
                    .setAdSlot(adInfo)
                    .build());
        }
    }

    /**
     * Leaves getView returning null, cancels pending messages and drops the activity, so later
     * handler or exposure paths stop early.
     */
    @Override
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
    }

    @Override
    public void onControl(int duration, int ctrlType, String reason) {
    }

    @Override
    public void onVideoSizeChanged(int videoW, int videoH) {
    }
}
