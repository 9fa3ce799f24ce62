/*
 * Requests one feed ad for a code id, wraps the first ad in the bid response in a TemplateAd for
 * the caller, and renders it into an inflated feed layout when the caller starts rendering.
 * Control runs from requestAd's onSuccess, which stores the ad, creates a responseId and seeds the
 * two static state maps, to startRender, which posts renderFeedView to the handler. renderFeedView
 * then chooses a layout in createFeedView, wires shake, focus, exposure, touch and close handling
 * in bindAdInteraction, and reports readiness through renderBigImage or renderVideo. The static
 * load and click maps, shared by every instance and keyed by responseId, let exposure and click
 * reporting run once per response until destroy removes those entries. Render results only reach
 * the caller if setTemplateAdListener was called before startRender; otherwise they are just
 * logged.
 */
package com.bririvan.sdk.banner;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.model.AdActionInfo;
import com.bririvan.sdk.tracking.AdStateProvider;
import com.bririvan.sdk.cache.ClickListener;
import com.bririvan.sdk.cache.ImageLoader;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ResourceUtils;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.click.AdConfigHelper;
import com.bririvan.sdk.click.FeedVideoPlayer;
import com.bririvan.sdk.click.ShakeSensor;
import com.bririvan.sdk.click.VideoLoader;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信息流广告渲染处理类
 */
public class FeedChannelAd extends AdRequester {

    /**
     * Used for inflation, image loading and reporting. destroy never clears it and still passes it
     * to the image loader.
     */
    private Context context;
    /**
     * Root of the inflated feed layout, set by renderFeedView and handed to templateAd as its
     * view. destroy sets it to null, so any handler that runs afterwards sees getFeedView() return
     * null.
     */
    private View view;
    /**
     * Source of the code id and of the close and view-removal options. destroy sets it to null,
     * which is why the exposure and close handlers check getAdConfig() for null.
     */
    private DMAdConfig adConfig;

    private TextView sourceText;
    private ImageView bigImageView;
    private ImageView logoImage;
    private TextView msgText;
    private TextView seeDetailsText;
    private ImageView shakeImage;
    private ImageView closeImage;
    private LinearLayout feedLayout;

    /**
     * Only created when the configured shake sensitivity is above zero; releaseShake sets it back
     * to null.
     */
    private ShakeSensor shakeSensor;
    private FeedVideoPlayer videoPlayer;
    /**
     * Also serves as a flag: stopFocusListening sets it to null once it is removed, and the
     * listener body returns early when it finds null.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;

    /**
     * Video source for FeedVideoPlayer: a downloaded or cached file here, or an online URL in
     * videoPath. The cover URL comes from the material. All three are read when the ad is first
     * exposed.
     */
    private File videoFile;
    private String videoPath;
    private String coverUrl;

    /**
     * Set when the bid response arrives, used for the impression report, and reset to zero by
     * destroy.
     */
    private long requestTime = 0;
    private boolean isVideo = false;
    private boolean destroyed = false;
    /**
     * Set when shake sensitivity is zero or less, so that resumeShake never starts a sensor in
     * that mode.
     */
    private boolean shakeDisabled = false;
    /**
     * Built in the constructor and updated with the bid timestamp and price. It goes with every
     * channel success, failure, exposure and click report, and destroy does not clear it.
     */
    private ChannelAdTracker tracker;
    /**
     * Overwritten by the DSP id from the response before startRender can run, so bindAdInteraction
     * looks up click config with the responding DSP rather than zero.
     */
    private int dspId = 0;
    private String codeId = "";
    /**
     * Target config that supplies the shake sensitivity and the flag that makes openAd show a
     * dialog.
     */
    private AdStateProvider clickChecker;
    /**
     * Collects the touch positions, action type and view size that the click reporter sends. A
     * shake resets it and sets its action type to 2.
     */
    private AdActionInfo trackerHelper;
    private DMAdsApi.RTBAdsResponseInfo.Seat.Ad rtbAd;
    private DMTemplateAd.AdListener adListener;
    private DMTemplateAd.DislikeAdListener dislikeListener;
    /**
     * Starts at 1; createFeedView changes it to 2, 3, 4 or 66 depending on the layout it inflates.
     */
    private int templateStyle = 1;

    private TemplateAd templateAd;

    /**
     * Shared by all instances and keyed by responseId. The value starts false and turns true at
     * first exposure (load map) or first click (click map). A responseId with no entry is ignored
     * by the exposure and click handlers.
     */
    private static Map<String, Boolean> adLoadStates = new ConcurrentHashMap<>();
    private static Map<String, Boolean> adClickStates = new ConcurrentHashMap<>();
    /**
     * Generated locally for each successful response, not taken from the server. It is empty
     * before a response arrives and after destroy.
     */
    private String responseId = "";


    /**
     * Caches the code id and seeds the tracker with the union DSP id, the code id and the fixed
     * template id 20005 before any request is made.
     */
    public FeedChannelAd(Context context, DMAdConfig config) {
        super(context);
        this.context = context;
        this.adConfig = config;
        this.codeId = adConfig.getCodeId();
        this.tracker = new ChannelAdTracker();
        tracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        tracker.setDmCodeId(config.getCodeId());
        tracker.setTemplateId(20005);
    }


    /**
     * Sends the bid request and answers requestListener exactly once: onSuccess with the wrapped
     * ad, or onFailed for an empty response, a null first ad, a thrown exception or a transport
     * failure.
     */
    public void requestAd(ChannelAdRequestListener requestListener) {

        // Uses the impression the cache holds for this code id, so the request depends on that
        // cache having been filled for it.
        DMAdsApi.RTBAdsRequest.Impression imp = ImpressionCache.getInstance().getImpression(codeId);
        requestAd(context, imp, adConfig.getRequestId(), new AdRequestCallback() {
            @Override
            public void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> ads, int dspId) {
                try {
                    // The response arrival time doubles as the bid timestamp and, later, as the
                    // request time in the impression report.
                    requestTime = AdRequester.getCurrentTime();
                    if (tracker != null) {
                        tracker.setBidTs(requestTime);
                    }
                    // A new id for every successful response. Later exposure and click checks look
                    // up this id in the static maps.
                    responseId = ViewUtils.newRequestId();
                    Logger.info("Acme->信息流->广告请求成功的时间: " + requestTime + " ms,responseId : " + responseId);
                    if (ads != null && ads.size() > 0) {
                        // Only the first ad is used; any further ads in the list are ignored.
                        rtbAd = ads.get(0);
                        FeedChannelAd.this.dspId = dspId;
                        if (rtbAd != null) {
                            //加载状态初始化
                            getLoadStates().put(responseId, false);
                            getClickStates().put(responseId, false);
                            Logger.debug("将要加载的信息流样式 = " + templateStyle);
                            // Routes the caller's listener setters into this instance's fields,
                            // sends rendering to renderFeedView and destroy to this instance's
                            // destroy.
                            templateAd = new TemplateAd() {
                                @Override
                                public void setTemplateAdListener(DMTemplateAd.AdListener listener) {
                                    adListener = listener;
                                }

                                @Override
                                public void startRender() {
                                    // Rendering is posted to the handler rather than run on the
                                    // caller's thread. With no handler, failure is reported with
                                    // an empty message.
                                    try {
                                        if (getHandler() != null) {
                                            getHandler().post(() -> {
                                                if (rtbAd != null) {
                                                    renderFeedView();
                                                } else {
                                                    notifyRenderFail("广告内容为空，无法渲染");
                                                }
                                            });
                                        } else {
                                            notifyRenderFail("");
                                        }
                                    } catch (Throwable e) {
                                        notifyRenderFail("开始渲染出现异常 : " + e);
                                    }
                                }

                                @Override
                                public void biddingSuccess(long price) {
                                    // A won auction is reported both to the channel tracker and to
                                    // the ad's win-notice URLs with the winning price.
                                    reportBidSuccess(getContext(), getTracker(), "");
                                    if (rtbAd != null) {
                                        AdTrackingReporter.reportBiddingWinUrls(rtbAd.getWinNoticeUrlList(), price, "");
                                    } else {
                                        Logger.error("");
                                    }
                                }

                                @Override
                                public void biddingFailed(long price, DMAdBiddingCode state) {
                                    // A lost auction is reported to the channel tracker and to the
                                    // ad's loss URL with the price and bidding code.
                                    reportBidFailure(getContext(), getTracker(), "");
                                    if (rtbAd != null) {
                                        AdTrackingReporter.reportBidding(rtbAd.getLnurl(), price, state, "");
                                    } else {
                                        Logger.error("");
                                    }
                                }

                                @Override
                                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> lossWinNoticeUrls, ChannelAdTracker filterTracker, long price, DMAdBiddingCode code) {
                                    // Here the channel tracker is not reported directly: an entry
                                    // built from filterTracker is appended to the caller's list,
                                    // and only the ad's loss URL is called.
                                    if (lossWinNoticeUrls != null) {
                                        lossWinNoticeUrls.add(OpenUtils.createChannelTracker(filterTracker, ""));
                                    }
                                    if (rtbAd != null) {
                                        AdTrackingReporter.reportBidding(rtbAd.getLnurl(), price, code, "");
                                    } else {
                                        Logger.error("");
                                    }
                                }

                                @Override
                                public void setDislikeAdListener(DMTemplateAd.DislikeAdListener listener) {
                                    dislikeListener = listener;
                                }

                                @Override
                                public void destroy() {
                                    FeedChannelAd.this.destroy();
                                }
                            };
                            // The bid price is copied to templateAd and to both price fields of
                            // the tracker before the caller is notified, so the caller sees the
                            // price with the ad.
                            long bidPrice = rtbAd.getBidPrice();
                            templateAd.setBidPrice(bidPrice);
                            if (tracker != null) {
                                tracker.setPrice(bidPrice);
                                tracker.setBidPrice(bidPrice);
                            }
                            if (requestListener != null) {
                                requestListener.onSuccess(templateAd, getTracker());
                            }
                        } else {
                            if (requestListener != null) {
                                requestListener.onFailed(getTracker(), "Acme->信息流->广告内容为空");
                            }
                        }
                    } else {
                        if (requestListener != null) {
                            requestListener.onFailed(getTracker(), "Acme->信息流->数据为空");
                        }
                    }
                } catch (Throwable e) {
                    if (requestListener != null) {
                        requestListener.onFailed(getTracker(), "Acme->信息流->数据请求出错 : " + e);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The transport error code is not forwarded; only the message reaches the
                // listener.
                if (requestListener != null) {
                    requestListener.onFailed(getTracker(), errorMsg);
                }
            }
        });
    }

    /**
     * Inflates the layout, binds its child views, wires interaction, then renders the creative by
     * type and fills in source, title and logo. Every failure path ends in notifyRenderFail.
     */
    private void renderFeedView() {
        try {
            Logger.info("Acme->信息流->开始渲染");
            this.view = createFeedView();
            if (view != null) {
                this.feedLayout = view.findViewById(R.id.dm_ads_feed_layout);
                this.msgText = view.findViewById(R.id.dm_ads_feed_msg);
                this.sourceText = view.findViewById(R.id.dm_ads_feed_source);
                this.logoImage = view.findViewById(R.id.dm_ads_feed_logo_img);
                this.closeImage = view.findViewById(R.id.dm_ads_feed_close);
                this.shakeImage = view.findViewById(R.id.dm_ads_feed_shake_image);
                this.seeDetailsText = view.findViewById(R.id.dm_ads_feed_see_details);

                DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = rtbAd.getMaterial();
                // Non-empty ad words replace the layout's default text on the details view.
                if (seeDetailsText != null && !TextUtils.isEmpty(material.getAdWords())) {
                    seeDetailsText.setText("" + material.getAdWords());
                }

                // Interaction is wired before the creative type is checked, so the handlers are
                // already attached even when a later step reports a render failure.
                bindAdInteraction();
                DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType creativeType = rtbAd.getCreativeType();
                // For an image creative only the first URL is rendered. For example, a list of
                // three URLs renders the first, and an empty list fails.
                if (creativeType == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Image) {
                    isVideo = false;
                    List<String> images = material.getImgUrlsList();
                    if (images.isEmpty()) {
                        notifyRenderFail("图片素材为空");
                        return;
                    }

                    renderBigImage(images.get(0));
                } else if (creativeType == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video) {
                    // The cover URL is stored before the URL check so the video player can show it
                    // once the ad is exposed.
                    isVideo = true;
                    String videoUrl = material.getVideoUrl();
                    this.coverUrl = material.getVideoCover();
                    if (TextUtils.isEmpty(videoUrl)) {
                        notifyRenderFail("");
                        return;
                    }

                    renderVideo(videoUrl);
                } else {
                    notifyRenderFail("广告类型暂不支持");
                    return;
                }

                // The title is preferred over the description for the message text. If both are
                // empty, the layout's own text stays.
                if (!TextUtils.isEmpty(rtbAd.getAppName())) {
                    sourceText.setText(rtbAd.getAppName());
                }

                if (!TextUtils.isEmpty(material.getTitle())) {
                    msgText.setText(material.getTitle());
                } else if (!TextUtils.isEmpty(material.getDescription())) {
                    msgText.setText(material.getDescription());
                }

                String logoUrl = material.getIconUrl();
                if (logoImage != null) {
                    if (!TextUtils.isEmpty(logoUrl)) {
                        // The logo is loaded as a circle. If it fails to load, the logo view is
                        // hidden rather than failing the render.
                        ImageLoader.loadCircleImage(context, logoUrl, logoImage, new ImageLoader.ImageCallback() {
                            @Override
                            public boolean onSuccess() {
                                Logger.info("Acme->信息流->LOGO 图片加载成功");
                                return false;
                            }

                            @Override
                            public boolean onFailure(String message) {
                                ViewUtils.hideView(logoImage);
                                Logger.error("" + message);
                                return true;
                            }
                        });
                    }
                }
            } else {
                Logger.error("Acme->信息流->View获取为空,渲染失败");
                notifyRenderFail("View获取为空,渲染失败");
            }
        } catch (Throwable e) {
            Logger.error("" + e);
            notifyRenderFail("");
        }
    }


    /**
     * Marks the ad ready and reports render success before the image finishes loading. If the
     * rounded image later fails, the view is hidden and render failure is reported as well, after
     * the success.
     */
    private void renderBigImage(String imgUrl) {
        try {
            this.bigImageView = view.findViewById(R.id.dm_ads_feed_img);
            ViewUtils.setupImageView(bigImageView);
            // Preloads the URL before the ready callbacks fire; the same URL is then loaded into
            // the view below.
            ImageLoader.preloadImage(context, imgUrl);

            if (templateAd != null) {
                templateAd.setView(view);
                templateAd.setReady(true);
            }

            if (adListener != null) {
                adListener.onRenderSuccess();
            }
            ImageLoader.loadDefaultRoundedImage(context, imgUrl, bigImageView, new ImageLoader.ImageCallback() {
                @Override
                public boolean onSuccess() {
                    Logger.info("Acme->信息流->大图加载成功");
                    return false;
                }

                @Override
                public boolean onFailure(String message) {
                    ViewUtils.hideView(bigImageView);
                    notifyRenderFail("大图加载失败: " + message);
                    return true;
                }
            });
        } catch (Throwable e) {
            notifyRenderFail("" + e);
        }
    }

    /**
     * Three VideoLoader outcomes report success through the posted notifyRenderSuccess: a
     * downloaded file whose flag asks for playback, an online-playable URL, or a local file
     * already found. A download with the flag false only stores the file.
     */
    private void renderVideo(String videoUrl) {
        try {
            new VideoLoader(context, videoUrl, "", new VideoLoader.VideoLoadCallback() {
                @Override
                public void onVideoReady(File videoFile, boolean playAfterDownload) {
                    FeedChannelAd.this.videoFile = videoFile;
                    if (playAfterDownload) {
                        notifyRenderSuccess();
                    }
                }

                @Override
                public void onOnlinePlayable(String videoUrl) {
                    FeedChannelAd.this.videoPath = videoUrl;
                    notifyRenderSuccess();
                }

                @Override
                public void onLocalFileFound(File localFile) {
                    FeedChannelAd.this.videoFile = localFile;
                    notifyRenderSuccess();
                }

                @Override
                public void onLoadFailed(String reason) {
                    notifyRenderFail(reason);
                }
            });
        } catch (Throwable e) {
            notifyRenderFail("" + e);
        }
    }

    /**
     * Loads the target config, sets up shake and focus handling or the no-shake text, adds the
     * one-shot exposure listener, then binds touch and close handling. An exception at any step is
     * logged and stops the remaining wiring.
     */
    private void bindAdInteraction() {
        try {
            trackerHelper = new AdActionInfo();
            this.clickChecker = AdConfigHelper.getTargetConfig(20005, dspId, codeId, "");
            int shakeZone = clickChecker.getSensitivity();
            // Any sensitivity above zero enables the shake sensor and the window-focus listener;
            // zero or less hides the shake image and resets the details text.
            if (shakeZone > 0) {
                this.shakeSensor = new ShakeSensor(context, view, shakeZone, "", () -> {
                    try {
                        // A shake follows the touch click path but is marked as action type 2.
                        // Whether the listener's onAdClick and the flagged report run depends on
                        // checkClickConfig; otherwise the unflagged report runs. The channel click
                        // is reported in both cases.
                        trackerHelper.reset();
                        trackerHelper.setActionType(2);
                        Logger.error("Acme->信息流->触发摇一摇,判断是否需要回调,responseId = " + responseId + " -> " + (adClickStates != null ? adClickStates.toString() : ""));
                        if (adClickStates != null && adClickStates.containsKey(responseId)) {
                            if (!adClickStates.get(responseId)) {
                                adClickStates.put(responseId, true);
                                if (AdConfigHelper.checkClickConfig(codeId, dspId, 20005, "")) {
                                    if (adListener != null) {
                                        adListener.onAdClick();
                                        AdTrackingReporter.reportClick(context, rtbAd, trackerHelper, "");
                                    }
                                } else {
                                    AdTrackingReporter.reportClickUnflagged(context, rtbAd, trackerHelper, "");
                                }
                                reportClick(context, tracker, "");
                            }
                        }
                        // openAd runs on every shake, even after the click was already counted;
                        // shakes always pass false for the detail flag.
                        boolean showDialog = clickChecker != null ? clickChecker.isAppEvokeOptimization() : false;
                        AdClickHelper.openAd(context, rtbAd, showDialog, false);
                    } catch (Throwable e) {
                        Logger.error("Acme->信息流->触发摇一摇功能处理异常: " + e);
                    }

                });
                ImageLoader.loadShakeGif(context, shakeImage);

                if (view != null) {
                    // With focus and a visible view, video and shake resume; losing focus while
                    // visible pauses them. If the view is not visible in either case,
                    // stopFocusListening removes this listener and releases the sensor and player
                    // for good.
                    this.focusChangeListener = hasFocus -> {
                        try {
                            // Guards against a callback that was already queued when
                            // stopFocusListening cleared the field.
                            if (focusChangeListener == null) {
                                return;
                            }

                            boolean realFocus = ViewUtils.isViewVisible(view, "Acme->信息流->焦点发生变化");
                            Logger.info("Acme->信息流->======页面焦点发生变化====== " + hasFocus + "" + realFocus);
                            if (hasFocus) {
                                if (realFocus) {
                                    if (videoPlayer != null) {
                                        videoPlayer.resumePlay();
                                    }
                                    resumeShake();
                                } else {
                                    stopFocusListening();
                                }
                            } else {
                                if (realFocus) {
                                    if (videoPlayer != null) {
                                        videoPlayer.pausePlay();
                                    }
                                    pauseShake();
                                } else {
                                    stopFocusListening();
                                }
                            }
                        } catch (Throwable e) {
                            Logger.error("Acme->信息流->广告监测焦点出现异常 : " + e);
                        }
                    };
                    view.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
                }
            } else {
                Logger.error("Acme->信息流->关闭陀螺仪功能");
                shakeDisabled = true;
                ViewUtils.hideView(shakeImage);

                if (seeDetailsText != null) {
                    // Without shake, the details view drops its drawables and shows the fixed text
                    // unless the material supplies ad words.
                    seeDetailsText.setText("点击查看详情");
                    seeDetailsText.setCompoundDrawables(null, null, null, null);
                    if (rtbAd != null) {
                        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = rtbAd.getMaterial();
                        if (material != null) {
                            if (!TextUtils.isEmpty(material.getAdWords())) {
                                seeDetailsText.setText("" + material.getAdWords());
                            }
                        }
                    }
                } else {
                    Logger.error("关闭陀螺仪功能后设置提示文字,TextView为空");
                }
            }

            // Fires exposure at most once per responseId: on the first layout in which the view
            // has a visible rect and the load state is still false. It marks the state true,
            // removes itself and then starts playback or calls onAdShow.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (getFeedView() != null) {
                            Rect rect = new Rect();
                            boolean visibleRect = getFeedView().getGlobalVisibleRect(rect);
                            //当前页面可见且尚未展现过,避免重复触发
                            if (visibleRect && getLoadStates() != null && getLoadStates().containsKey(getResponseId())
                                    && !(Boolean) getLoadStates().get(getResponseId())) {
                                getLoadStates().put(getResponseId(), true);
                                getFeedView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (isVideo()) {
                                    // A video ad gets its player only at exposure, built from
                                    // whichever file, path and cover rendering stored. The
                                    // listener is passed to the player instead of onAdShow being
                                    // called here.
                                    videoPlayer = new FeedVideoPlayer(getContext(), getRtbAd(), getFeedView(), getVideoFile(), getVideoPath(), getCoverUrl(), getAdListener());
                                } else {
                                    if (getAdListener() != null) {
                                        getAdListener().onAdShow();
                                    }
                                }
                                // The shake sensor starts only after first exposure, so shaking
                                // before the ad is visible has no effect.
                                resumeShake();
                                AdTrackingReporter.reportImpression(getContext(), getRequestTime(), getRtbAd(), "");
                                AdRequester.reportExposure(getContext(), tracker, "");
                                AdClickHelper.updateViewSize(getContext(), getFeedView(), trackerHelper, "");
                                // The detach cleanup is added unless the config explicitly sets
                                // isCloseViewRemove to true; a null config also adds it.
                                if (getAdConfig() == null || (getAdConfig() != null && !getAdConfig().isCloseViewRemove())) {
                                    getFeedView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {

                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            try {
                                                Logger.error("Acme->信息流->当前页面被移除");
                                                if (getFeedView() != null) {
                                                    getFeedView().removeOnAttachStateChangeListener(this);
                                                }
                                                stopFocusListening();
                                            } catch (Throwable e) {
                                                Logger.error("Acme->信息流->页面移除处理异常: " + e);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // On an exception the layout listener is removed so the failing handler
                        // does not run again on every later layout pass.
                        Logger.error("Acme->信息流->页面曝光出现异常 : " + e);
                        getFeedView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }
            });

            // The whole layout opens the ad with the detail flag false; the shake image and
            // details text pass true.
            bindTouchListener(feedLayout, false);
            bindTouchListener(shakeImage, true);
            bindTouchListener(seeDetailsText, true);

            ViewUtils.setupCloseView(closeImage);
            // If the config sets the close-dislike option, no dialog is shown: the listener gets
            // item 0 and the ad is destroyed, but only when a listener is set. The dislike is then
            // reported with reason 101.
            closeImage.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        if (getAdConfig() != null && getAdConfig().isCloseDislikeDialog()) {
                            if (getDislikeListener() != null) {
                                getDislikeListener().onItemClick(0, "");
                                destroy();
                            }
                            AdTrackingReporter.reportDislike(getRtbAd(), 101, "");
                            return;
                        }
                        // Otherwise the dislike dialog's events are forwarded to the caller's
                        // listener. Choosing an item destroys the ad only when a listener is set.
                        AdClickHelper.showDislike(getContext(), rtbAd, "", new DMTemplateAd.DislikeAdListener() {
                            @Override
                            public void onShow() {
                                if (getDislikeListener() != null) {
                                    getDislikeListener().onShow();
                                }
                            }

                            @Override
                            public void onItemClick(int position, String value) {
                                if (getDislikeListener() != null) {
                                    getDislikeListener().onItemClick(position, value);
                                    destroy();
                                }
                            }

                            @Override
                            public void onClose() {
                                if (getDislikeListener() != null) {
                                    getDislikeListener().onClose();
                                }
                            }
                        });
                    } catch (Throwable e) {
                        Logger.error("" + e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.error("Acme->信息流->点击事件出现异常 : " + e);
        }
    }


    /**
     * DOWN records the touch position while the click is still uncounted and returns true so that
     * UP is delivered. UP counts the click once per responseId and opens the ad on every release.
     * Other actions return false.
     */
    private void bindTouchListener(View bindView, boolean clickDetail) {
        if (bindView != null) {
            bindView.setOnTouchListener((v, event) -> {
                try {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (adClickStates != null && adClickStates.containsKey(responseId)) {
                            if (!adClickStates.get(responseId)) {
                                AdClickHelper.recordTouchPosition(context, trackerHelper, event);
                            }
                        }
                        return true;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        Logger.error("Acme->信息流->触发点击事件,判断是否需要回调,responseId = " + responseId + " -> " + (adClickStates != null ? adClickStates.toString() : ""));
                        if (adClickStates != null && adClickStates.containsKey(responseId)) {
                            if (!adClickStates.get(responseId)) {
                                // The state is set before reporting, so repeated taps report the
                                // click and call onAdClick only once, even though every tap opens
                                // the ad. Unlike a shake, a touch calls onAdClick without checking
                                // checkClickConfig.
                                adClickStates.put(responseId, true);
                                AdClickHelper.recordAdClick(context, trackerHelper, event, rtbAd, "");
                                if (adListener != null) {
                                    adListener.onAdClick();
                                }
                                AdRequester.reportClick(context, tracker, "");
                            }
                        }

                        boolean showDialog = clickChecker != null ? clickChecker.isAppEvokeOptimization() : false;
                        AdClickHelper.openAd(context, rtbAd, showDialog, clickDetail);
                        return true;
                    }
                } catch (Throwable e) {
                    Logger.error("Acme->信息流->处理点击事件异常: " + e);
                }
                return false;
            });
        }
    }


    /**
     * Starts from the left-image layout and scans the media options for one whose adpId equals the
     * code id and whose template id is 20005. Such a match returns the custom layout (style 66) or
     * the layout for its first tag id. Matches with any other template id are skipped, and no
     * match keeps the default.
     */
    private View createFeedView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            //默认为左图右文的信息流
            View view = inflateLayout(inflater, "dm_ads_feed_left");
            AdConfig manager = SdkHelper.getAdManager();
            if (manager != null) {
                List<Config.MediaOption> options = manager.getMediaOptions();
                if (options != null && options.size() > 0) {
                    String adpCode = adConfig.getCodeId();
                    for (int i = 0; i < options.size(); i++) {
                        Config.MediaOption option = options.get(i);
                        if (option != null) {
                            String titleId = option.getAdpId();
                            if (titleId.equals(adpCode)) {
                                //匹配上广告位
                                long templateId = option.getTemplateId();
                                if (templateId == 20005L) {
                                    //开发者配置了信息流模板
                                    Config.MediaOption.RenderType type = option.getRenderType();
                                    if (type != null) {
                                        if (type == Config.MediaOption.RenderType.SELF_RENDERING) {
                                            //开发者配置了自定义信息流
                                            try {//自定义
                                                // If the custom layout cannot be inflated, a render
                                                // failure is reported, yet the method still falls
                                                // through to the tag-based default styles below.
                                                View customView = inflateLayout(inflater, "dm_ads_feed_custom");
                                                if (customView != null) {
                                                    templateStyle = 66;
                                                    return customView;
                                                }
                                                Logger.error("信息流自定义布局文件dm_ads_feed_custom.xml不存在");
                                                notifyRenderFail("");
                                            } catch (Throwable e) {
                                                Logger.error("信息流自定义获取布局文件异常 : " + e);
                                                notifyRenderFail("自定义信息流布局文件不存在");
                                            }
                                        }
                                    }

                                    //默认样式
                                    long id = option.getTagId(0);
                                    // Tag id 2 gives dm_ads_feed_right, 4 gives dm_ads_feed_top
                                    // and 3 gives dm_ads_feed_bottom, each setting the same style
                                    // number. Any other id, such as 1, keeps dm_ads_feed_left with
                                    // style 1.
                                    if (id == 2) {
                                        view = inflateLayout(inflater, "dm_ads_feed_right");
                                        templateStyle = 2;
                                    } else if (id == 4) {
                                        //信息流样式
                                        view = inflateLayout(inflater, "dm_ads_feed_top");
                                        templateStyle = 4;
                                    } else if (id == 3) {
                                        //下图上文模式
                                        view = inflateLayout(inflater, "dm_ads_feed_bottom");
                                        templateStyle = 3;
                                    }
                                    return view;
                                }
                            }
                        }
                    }
                } else {
                    Logger.error("");
                }
            } else {
                Logger.error("");
            }
            return view;
        } catch (Throwable e) {
            Logger.error("Acme->信息流->配置页面View失败");
        }
        // Reached only after an exception; renderFeedView then reports the null view as a render
        // failure.
        return null;
    }

    /**
     * Resolves the layout id by name at runtime and inflates it without a parent. It returns null
     * when the inflater, name or context is missing.
     */
    private View inflateLayout(LayoutInflater inflater, String fileName) {
        if (inflater != null && !TextUtils.isEmpty(fileName) && context != null) {
            return inflater.inflate(ResourceUtils.getLayoutId(context, fileName), null);
        }
        return null;
    }


    /**
     * Respects shakeDisabled. After releaseShake the sensor field is null, so later calls do
     * nothing.
     */
    private void resumeShake() {
        if (!shakeDisabled) {
            if (shakeSensor != null) {
                shakeSensor.startListening();
            }
        }
    }

    /**
     * Pausing keeps the sensor so that resumeShake can restart it, unlike releaseShake.
     */
    private void pauseShake() {
        if (shakeSensor != null) {
            shakeSensor.pauseListening();
        }
    }

    /**
     * Stops the sensor and drops the reference, so the sensor cannot be resumed until
     * bindAdInteraction runs again.
     */
    private void releaseShake() {
        if (shakeSensor != null) {
            shakeSensor.stopListening();
            shakeSensor = null;
        }
    }

    /**
     * Posts to the handler so the ready flag and onRenderSuccess run there. A null handler throws,
     * and that becomes a render failure.
     */
    private void notifyRenderSuccess() {
        try {
            getHandler().post(() -> {
                if (templateAd != null) {
                    templateAd.setView(view);
                    templateAd.setReady(true);
                }
                if (adListener != null) {
                    adListener.onRenderSuccess();
                }
            });
        } catch (Throwable e) {
            notifyRenderFail("渲染成功后回调处理异常: " + e);
        }
    }

    /**
     * Called synchronously from any thread. Without a listener the failure is only logged.
     */
    private void notifyRenderFail(String message) {
        Logger.error("" + message);
        if (adListener != null) {
            adListener.onRenderFail(ErrorResult.failed(), message);
        } else {
            Logger.error("Acme->信息流->事件监听回调为空,无法通知渲染失败");
        }
    }

    /**
     * Guarded by the destroyed flag so repeated calls return early. Focus listening stops first,
     * while view is still set, because the focus listener can only be removed through the view.
     * This response's map entries are then removed and references cleared; context and tracker are
     * kept.
     */
    public void destroy() {
        try {
            if (destroyed) {
                return;
            }

            destroyed = true;
            Logger.error("Acme->信息流->开始执行页面销毁");
            stopFocusListening();
            if (!TextUtils.isEmpty(responseId)) {
                if (adClickStates != null) {
                    adClickStates.remove(responseId);
                }
                if (adLoadStates != null) {
                    adLoadStates.remove(responseId);
                }
                responseId = "";
            }
            view = null;
            adConfig = null;
            rtbAd = null;
            trackerHelper = null;
            adListener = null;
            dislikeListener = null;
            videoFile = null;
            videoPath = null;
            coverUrl = null;
            requestTime = 0;
            ImageLoader.clearGlideMemory(context);
        } catch (Throwable e) {
            Logger.error("Acme->信息流->页面销毁异常: " + e);
        }
    }

    /**
     * Called from destroy, the focus listener and the detach listener. Each step is null-guarded,
     * so repeated calls only do work the first time.
     */
    private void stopFocusListening() {
        try {
            if (view != null) {
                if (focusChangeListener != null) {
                    view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
                    focusChangeListener = null;
                }
            }
            releaseShake();
            if (videoPlayer != null) {
                videoPlayer.destroy();
                videoPlayer = null;
            }
        } catch (Throwable e1) {
            Logger.error("" + e1);
        }
    }

    /**
     * Returns the raw shared map. Callers read values as Object, which is why the exposure check
     * casts them to Boolean.
     */
    public static Map getLoadStates() {
        return adLoadStates;
    }

    public static Map getClickStates() {
        return adClickStates;
    }

    public String getResponseId() {
        return responseId;
    }

    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad getRtbAd() {
        return rtbAd;
    }

    public DMAdConfig getAdConfig() {
        return adConfig;
    }

    public DMTemplateAd.AdListener getAdListener() {
        return adListener;
    }

    public DMTemplateAd.DislikeAdListener getDislikeListener() {
        return dislikeListener;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public View getFeedView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public ImageView getBigImageView() {
        return bigImageView;
    }

    public AdActionInfo getTrackerHelper() {
        return trackerHelper;
    }

    public ChannelAdTracker getTracker() {
        return tracker;
    }

    public int getTemplateStyle() {
        return templateStyle;
    }

    public TemplateAd getTemplateAd() {
        return templateAd;
    }


    @Override
    public String getLogTag() {
        // Returns an empty tag.
        return "";
    }
}
