/*
 * Shows an interstitial ad once its material is ready, and polls until then. Each message either
 * re-posts a delayed poll through adImpl.materialHandler or, once material is ready and the screen
 * orientation still matches, builds the ad view. Building the view means checking the download
 * database for the deeplink's APK, inflating a fullscreen ("1") or dialog ("2") layout or a
 * landscape view from the ad, storing its child views on the shared InterstitialAdImpl, and sizing
 * the containers and media area. It then sets a blurred background, shows an InterstitialDialog
 * and binds click handling. All state is read from and written to adImpl, and the ready path ends
 * in finishShowAttempt, including the early returns for a finishing or destroyed activity.
 */
package com.seldenix.ssp.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.common.ExceptionFormatter;
import com.seldenix.ssp.ad.common.LogUtil;
import com.seldenix.ssp.ad.download.DownloadDbHelper;
import com.seldenix.ssp.ad.download.DownloadFileUtils;
import com.seldenix.ssp.ad.download.DownloadRecord;
import com.seldenix.ssp.ad.express.ExpressRenderer;
import com.seldenix.ssp.ad.image.BitmapUtils;
import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;
import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;
import com.seldenix.ssp.ad.util.ActivityHolder;
import com.seldenix.ssp.ad.util.DisplayUtils;
import com.seldenix.ssp.ad.util.ImageLoader;
import com.seldenix.ssp.ad.util.StringUtils;
import com.seldenix.ssp.ad.video.VideoController;
import com.seldenix.ssp.ad.video.VideoMuteCallback;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Each message handled here is one show attempt or one poll tick; the Message fields are never
 * read, so any what or arg value behaves the same.
 */
public class InterstitialHandler extends Handler {
    /**
     * The ad whose fields this handler both reads (material, flags, orientation) and fills in
     * (views, dialog, bitmaps, download status).
     */
    public final InterstitialAdImpl adImpl;

    /**
     * Passing the looper to the superclass makes handleMessage run on that looper's thread.
     */
    public InterstitialHandler(InterstitialAdImpl impl, Looper looper) {
        super(looper);
        adImpl = impl;
    }
    @Override
    public void handleMessage(Message msg) {
        // Looper.prepare is called only when the current thread has no looper, because calling it
        // a second time on the same thread throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        super.handleMessage(msg);

        Activity activity = adImpl.activity;

        boolean clipVideoCorner = false;

        // Ready material takes the show path; otherwise control falls to the polling branches at
        // the bottom.
        if (adImpl.materialReady) {
            // A mismatch between the current configuration orientation and the orientation
            // recorded on adImpl reports 100006 and skips building any view, but still reaches
            // finishShowAttempt.
            if (activity.getResources().getConfiguration().orientation != adImpl.orientation) {
                adImpl.reportError("Show failure", 100006, "2", "orientation is different");
            } else {
                //素材加载完成
                if (adImpl.interactionListener != null) {
                    // Later context lookups go through ActivityHolder with this weak reference, so
                    // they return null if the activity has been collected, and the view inflation
                    // below is then skipped.
                    adImpl.activityRef = new WeakReference<>(activity);
                    Context context = ActivityHolder.getContext(adImpl.activityRef);

                    if (adImpl.material.getDeeplink() != null) {
                        boolean downloaded;
                        String deeplink = adImpl.material.getDeeplink();
                        // The download lookup runs only for template rendering (renderType 1) with
                        // a live context and a non-empty deeplink; every other case records the
                        // APK as not downloaded.
                        if (adImpl.renderType != 1 || context == null || deeplink == null || deeplink.isEmpty()) {
                            downloaded = false;
                        } else {
                            String storageDirectory = context.getExternalCacheDir() + "/nmssp_download/";
                            String deeplinkUrl = adImpl.material.getDeeplink();
                            // The APK name derived from the deeplink URL is kept on adImpl for
                            // later download handling.
                            adImpl.apkName = StringUtils.getApkName(deeplinkUrl);
                            DownloadDbHelper dbHelper = new DownloadDbHelper(context);
                            try {
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                DownloadRecord record = dbHelper.queryRecord(database, deeplinkUrl);
                                // Cases: no progress recorded gives false; a recorded file whose
                                // size is 0 has its progress reset and gives false; downloadedSize
                                // equal to totalSize (e.g. 1000 of 1000) sets downloadStatus 2 and
                                // gives true; partial progress (e.g. 500 of 1000) gives false.
                                if (record.downloadedSize > 0) {
                                    File file = new File(storageDirectory, record.fileName);
                                    try {
                                        if (DownloadFileUtils.getFileSize(file) != 0) {
                                            if (record.downloadedSize == record.totalSize) {
                                                adImpl.downloadStatus = 2;
                                                downloaded = true;
                                            } else {
                                                downloaded = false;
                                            }
                                        } else {
                                            // Writing 0 back to the database stops later shows
                                            // from trusting progress for a file that is empty on
                                            // disk.
                                            record.downloadedSize = 0;
                                            dbHelper.updateRecord(database, record);
                                            downloaded = false;
                                        }
                                    } catch (Exception e) {
                                        // A failure while checking the file is reported under code
                                        // "004" and counts as not downloaded, so the show
                                        // continues.
                                        new SAAllianceAdConsoleMessageManager().report(0, 0, "004", "NMInterstitialAdImpl 007: " + e.getMessage(), e);
                                        downloaded = false;
                                    }
                                } else {
                                    downloaded = false;
                                }
                            } catch (Exception e) {
                                new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.appendMessage(e, LogUtil.newBuilder("NMInterstitialAdImpl 008: ")), e);
                                downloaded = false;
                            }
                        }
                        // Set only when the material has a deeplink; otherwise apkDownloaded keeps
                        // whatever value it already had.
                        adImpl.apkDownloaded = downloaded;
                    }
                    // 320 dp is the base width that the landscape dialog sizing and the media size
                    // calculation below scale by 9/16.
                    adImpl.videoBaseWidthDp = 320;
                    // Style "1" inflates the fullscreen layout and style "2" the dialog layout;
                    // for any other style rootView is not assigned in this method.
                    if (adImpl.showStyle.equals("1")) {
                        if (adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // Landscape fullscreen uses the view built by createLandscapeView and
                            // widens showContainer to 393 dp.
                            adImpl.rootView = adImpl.createLandscapeView();
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImpl.showContainer.getLayoutParams();
                            layoutParams.width = DisplayUtils.dipToPxScaled(activity, 393.0f);
                            adImpl.showContainer.setLayoutParams(layoutParams);
                        } else {
                            // If the weak reference has been cleared, contentView stays null,
                            // rootView becomes null and the show fails with "view is null" further
                            // down.
                            Context fullScreenContext = ActivityHolder.getContext(adImpl.activityRef);
                            View contentView = null;
                            if (fullScreenContext != null) {
                                contentView = LayoutInflater.from(fullScreenContext).inflate(R.layout.layout_nmssp_ad_interstitial_fullscreen, null, false);
                                if (contentView != null) {
                                    SAAllianceContainerView containerView = (SAAllianceContainerView) contentView.findViewById(R.id.sa_alliance_container_view);
                                    if (containerView != null) {
                                        containerView.setImpl(adImpl.allianceImpl);
                                    }

                                    adImpl.imageContent = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_gif_content);
                                    adImpl.videoContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_video_content);

                                    ImageView videoEndView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_video_end);

                                    adImpl.closeCountdownText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_close_cd);

                                    adImpl.logoView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_logo);
                                    adImpl.audioSwitchContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_iv_audio_switch);
                                    adImpl.sixElementContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_six_element_container);

                                    // Clearing the listener means a tap on the logo does nothing
                                    // by itself.
                                    adImpl.logoView.setOnClickListener(null);

                                    adImpl.ctaLayout = (LinearLayout) contentView.findViewById(R.id.cta);
                                    adImpl.appIconView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_app_icon);
                                    adImpl.appNameText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_app_name);
                                    adImpl.appIntroText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_app_intro);
                                    adImpl.showLayout = (RelativeLayout) contentView.findViewById(R.id.xml_interstitial_rl_show_container);
                                    adImpl.setupViews();
                                    adImpl.showContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_show_container);

                                    adImpl.bottomShakeLayout = (LinearLayout) contentView.findViewById(R.id.ll_nm_reward_video_bottom_shake);

                                    adImpl.shakeContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_shake_container);
                                    // The shake area is shown and initialised with the inflating
                                    // context only when shaking is enabled; otherwise it is hidden
                                    // entirely.
                                    if (adImpl.shakeEnabled) {
                                        adImpl.shakeContainer.setVisibility(View.VISIBLE);
                                        adImpl.initShake(fullScreenContext);
                                    } else {
                                        adImpl.shakeContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                            adImpl.rootView = contentView;
                        }
                    } else if (adImpl.showStyle.equals("2")) {
                        if (adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            adImpl.rootView = adImpl.createLandscapeView();
                        } else {
                            Context dialogContext = ActivityHolder.getContext(adImpl.activityRef);
                            View contentView = null;
                            if (dialogContext != null) {
                                contentView = LayoutInflater.from(dialogContext).inflate(R.layout.layout_nmssp_ad_interstitial_dialog, null, false);
                                if (contentView != null) {
                                    SAAllianceContainerView containerView = (SAAllianceContainerView) contentView.findViewById(R.id.sa_alliance_container_view);
                                    if (containerView != null) {
                                        containerView.setImpl(adImpl.allianceImpl);
                                    }

                                    adImpl.imageContent = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_gif_content);
                                    adImpl.videoContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_video_content);

                                    ImageView videoEndView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_video_end);

                                    adImpl.closeCountdownText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_close_cd);

                                    adImpl.logoView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_logo);
                                    adImpl.audioSwitchContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_iv_audio_switch);

                                    //expressView 就是6个元素的容器，可以加载模版，也可以加载6个元素
                                    adImpl.sixElementContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_six_element_container);
                                    // expressShowView, progressBarContainer and appInfoBar are
                                    // looked up only in the dialog layout; the portrait dialog
                                    // sizing below relies on them.
                                    adImpl.expressShowView = (FrameLayout) contentView.findViewById(R.id.express_show_view);
                                    adImpl.showContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_show_container);
                                    adImpl.progressBarContainer = (FrameLayout) contentView.findViewById(R.id.fl_progressBar);
                                    adImpl.appInfoBar = (FrameLayout) contentView.findViewById(R.id.fl_app_info_bar);
                                    adImpl.showLayout = (RelativeLayout) contentView.findViewById(R.id.xml_interstitial_rl_show_container);

                                    adImpl.ctaLayout = (LinearLayout) contentView.findViewById(R.id.cta);

                                    adImpl.shakeContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_shake_container);

                                    adImpl.bottomShakeLayout = (LinearLayout) contentView.findViewById(R.id.ll_nm_reward_video_bottom_shake);
                                    adImpl.shakeContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_shake_container);
                                    if (adImpl.shakeEnabled) {
                                        adImpl.shakeContainer.setVisibility(View.VISIBLE);
                                        adImpl.initShake(dialogContext);
                                    } else {
                                        adImpl.shakeContainer.setVisibility(View.GONE);
                                    }
                                    adImpl.appInfoContainer = (FrameLayout) contentView.findViewById(R.id.xml_interstitial_fl_app_info);
                                    adImpl.appIconView = (ImageView) contentView.findViewById(R.id.xml_interstitial_iv_app_icon);
                                    adImpl.appNameText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_app_name);
                                    adImpl.appIntroText = (TextView) contentView.findViewById(R.id.xml_interstitial_tv_app_intro);
                                    // setupViews runs after every view field for the dialog layout
                                    // has been assigned.
                                    adImpl.setupViews();
                                }
                            }
                            adImpl.rootView = contentView;
                        }
                    }
                    // CTA setup runs with whatever ctaLayout the branch above assigned, before
                    // rootView is checked for null.
                    adImpl.setupCta(adImpl.activity, adImpl.ctaLayout);
                    if (adImpl.rootView == null) {
                        // A null root view reports 100006 and goes straight to finishShowAttempt
                        // without creating a dialog.
                        adImpl.reportError("Show failure", 100006, "2", "view is null");
                    } else {
                        //模版渲染
                        if (adImpl.renderType == 1) {
                            try {
                                ExpressRenderer.Builder builder = new ExpressRenderer.Builder()
                                        .init(adImpl.sixElementContainer, ExpressRenderer.TYPE_ELEMENTS, DisplayUtils.isLandscape(activity), 31);
                                Material material = adImpl.material;
                                ExpressRenderer renderer = builder.renderer;
                                renderer.activity = activity;
                                renderer.material = material;
                                renderer.listener = new InterstitialTemplateListener(adImpl);
                                builder.build();
                            } catch (Exception e) {
                                e.getMessage();
                                new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.appendMessage(e, LogUtil.newBuilder("NMInterstitialAdImpl 006: ")), e);
                            }
                        } else {
                            // Without template rendering the six-element container is hidden so it
                            // takes no space.
                            if (adImpl.sixElementContainer != null) {
                                adImpl.sixElementContainer.setVisibility(View.GONE);
                            }
                        }

                        // The corner type selects which corners to round: 3 for the landscape
                        // dialog, 2 for the portrait dialog with materialOrientation 0. Clipping
                        // is turned on only for material that is not landscape, in either a
                        // portrait dialog or a landscape dialog with materialOrientation 0.
                        // Example: portrait, style "2", materialOrientation 0, landscapeMaterial
                        // false matches the next branch and gives type 2 with clipping.
                        if (adImpl.landscapeMaterial && (adImpl.landscapeImage || adImpl.isVideo)) {
                            if (adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE && adImpl.showStyle.equals("2")) {
                                adImpl.videoCornerType = 3;
                            } else if (adImpl.orientation == Configuration.ORIENTATION_PORTRAIT && adImpl.showStyle.equals("2") && adImpl.materialOrientation == 0) {
                                adImpl.videoCornerType = 2;
                            }
                            clipVideoCorner = false;
                        } else if (adImpl.materialOrientation == 0 && adImpl.showStyle.equals("2") && adImpl.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            adImpl.videoCornerType = 2;
                            clipVideoCorner = true;
                        } else if (adImpl.orientation != Configuration.ORIENTATION_LANDSCAPE || adImpl.materialOrientation != 0 || !adImpl.showStyle.equals("2")) {
                            if (adImpl.materialOrientation == 1 && adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE && adImpl.showStyle.equals("2")) {
                                adImpl.videoCornerType = 3;
                            }
                            clipVideoCorner = false;
                        } else {
                            adImpl.videoCornerType = 3;
                            clipVideoCorner = true;
                        }
                        VideoController videoController = adImpl.videoController;
                        if (videoController != null) {
                            // Rounding needs the clip flag, video material and a corner type other
                            // than -1. View outlines exist only from API 21, so older devices keep
                            // square corners.
                            if (clipVideoCorner && adImpl.isVideo && adImpl.videoCornerType != -1) {
                                float cornerRadius = DisplayUtils.dipToPxScaled(activity, 8.0f);
                                int cornerType = adImpl.videoCornerType;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cornerType != -1) {
                                    // The outline provider gets an 8 dp radius and the corner
                                    // type, and setClipToOutline makes the video view draw only
                                    // inside that outline.
                                    videoController.videoView.setOutlineProvider(new RoundCornerOutlineProvider(cornerRadius, cornerType));
                                    videoController.videoView.setClipToOutline(true);
                                }
                            }
                        }

                        // Landscape dialog: materialOrientation 0 gives a container width of 320 ×
                        // 9 / 16 = 180 dp. Otherwise the container is 320 dp wide, and landscape
                        // images or material also get a showLayout height of 180 dp, which is 16:9
                        // of that width.
                        if (adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE && adImpl.showStyle.equals("2")) {
                            LinearLayout.LayoutParams showContainerParams = (LinearLayout.LayoutParams) adImpl.showContainer.getLayoutParams();
                            if (adImpl.materialOrientation == 0) {
                                showContainerParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, (adImpl.videoBaseWidthDp * 1.0f * 9.0f) / 16.0f);
                                adImpl.showContainer.setLayoutParams(showContainerParams);
                            } else {
                                showContainerParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, adImpl.videoBaseWidthDp);
                                adImpl.showContainer.setLayoutParams(showContainerParams);
                                if ((adImpl.landscapeImage && !adImpl.isVideo) || adImpl.landscapeMaterial) {
                                    RelativeLayout.LayoutParams showLayoutParams = (RelativeLayout.LayoutParams) adImpl.showLayout.getLayoutParams();
                                    showLayoutParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, adImpl.videoBaseWidthDp * 9 / 16.0f);
                                    adImpl.showLayout.setLayoutParams(showLayoutParams);
                                }
                            }
                        }
                        else if (adImpl.materialOrientation == 1 && adImpl.orientation == Configuration.ORIENTATION_PORTRAIT && adImpl.showStyle.equals("2")) {
                            // Portrait dialog with materialOrientation 1 uses fixed sizes. The
                            // frame is 252 × 387 dp, holding a 252 dp square media area with a 135
                            // dp bottom margin that leaves room for the 135 dp app-info bar.
                            // Inside it sit a 240 × 32 dp progress bar centred 20 dp above the
                            // bottom and an 83 dp app-info block.
                            FrameLayout.LayoutParams expressShowViewParams = (FrameLayout.LayoutParams) adImpl.expressShowView.getLayoutParams();
                            expressShowViewParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, 252.0f);
                            expressShowViewParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, 387.0f);

                            FrameLayout.LayoutParams showContainerParams = (FrameLayout.LayoutParams) adImpl.showContainer.getLayoutParams();
                            showContainerParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, 252.0f);
                            showContainerParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, 252.0f);
                            showContainerParams.setMargins(0, 0, 0, DisplayUtils.dipToPxScaled(adImpl.activity, 135.0f));


                            FrameLayout.LayoutParams appInfoBarParams = (FrameLayout.LayoutParams) adImpl.appInfoBar.getLayoutParams();
                            appInfoBarParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, 252.0f);

                            appInfoBarParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, 135.0f);

                            //底部的进度条
                            FrameLayout.LayoutParams progressBarParams = (FrameLayout.LayoutParams) adImpl.progressBarContainer.getLayoutParams();
                            progressBarParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, 240.0f);
                            progressBarParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, 32.0f);
                            progressBarParams.setMargins(0, 0, 0, DisplayUtils.dipToPxScaled(adImpl.activity, 20.0f));
                            progressBarParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

                            //广告信息
                            FrameLayout.LayoutParams appInfoParams = (FrameLayout.LayoutParams) adImpl.appInfoContainer.getLayoutParams();
                            appInfoParams.height = DisplayUtils.dipToPxScaled(adImpl.activity, 83.0f);

                            FrameLayout.LayoutParams appIntroParams = (FrameLayout.LayoutParams) adImpl.appIntroText.getLayoutParams();
                            appIntroParams.setMarginEnd(DisplayUtils.dipToPxScaled(adImpl.activity, 6.0f));
                        } else if (adImpl.showStyle.equals("1") && adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            LinearLayout.LayoutParams showContainerParams = (LinearLayout.LayoutParams) adImpl.showContainer.getLayoutParams();
                            showContainerParams.width = DisplayUtils.dipToPxScaled(adImpl.activity, 393.0f);
                            adImpl.showContainer.setLayoutParams(showContainerParams);
                        }

                        // These sizes are applied to showLayout and the video. A result of 0 for
                        // either one leaves both unchanged.
                        int width;
                        int height;
                        // Groups the material that is not landscape (non-landscape images and all
                        // videos) together with the portrait dialog showing materialOrientation 1.
                        if ((!adImpl.landscapeMaterial && (!adImpl.landscapeImage || adImpl.isVideo)) || (adImpl.materialOrientation == 1 && adImpl.orientation == Configuration.ORIENTATION_PORTRAIT && adImpl.showStyle.equals("2"))) {
                            // With && binding tighter than ||, this reads as "not landscape
                            // material, or a plain non-video non-landscape image" and excludes the
                            // portrait dialog with materialOrientation 1.
                            if ((!adImpl.landscapeMaterial || !adImpl.landscapeImage && !adImpl.isVideo) && (adImpl.materialOrientation != 1 || adImpl.orientation != Configuration.ORIENTATION_PORTRAIT || !adImpl.showStyle.equals("2"))) {
                                if (adImpl.showStyle.equals("1") && adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    // Fullscreen landscape fills the screen height at 9:16, e.g.
                                    // height 1080 px gives width 9720 / 16 = 607 px after integer
                                    // division.
                                    height = activity.getResources().getDisplayMetrics().heightPixels;
                                    width = (height * 9) / 16;
                                } else if (adImpl.showStyle.equals("1") && adImpl.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    // Fullscreen portrait fills the screen width at 16:9 tall,
                                    // e.g. width 1080 px gives height 1920 px.
                                    width = activity.getResources().getDisplayMetrics().widthPixels;
                                    height = (width * 16) / 9;
                                } else {
                                    height = 0;
                                    width = 0;
                                }
                            } else if (adImpl.orientation == Configuration.ORIENTATION_PORTRAIT && adImpl.materialOrientation == 1 && adImpl.showStyle.equals("2")) {
                                // The portrait dialog with materialOrientation 1 keeps the fixed
                                // sizes set above.
                                height = 0;
                                width = 0;
                            } else {
                                // The base is 320 dp in landscape and 480 dp in portrait; width is
                                // base × 9/16 and height is that width × 9/16. E.g. a 480 px base
                                // gives width 270 px and height 151 px (151.875 truncated).
                                int baseSize = adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtils.dipToPxScaled(adImpl.activity, adImpl.videoBaseWidthDp) : DisplayUtils.dipToPxScaled(adImpl.activity, 480.0f);
                                float scaledSize = (baseSize * 9.0f) / 16.0f;
                                width = (int) scaledSize;
                                height = (int) ((scaledSize * 9.0f) / 16.0f);
                            }
                        } else if (adImpl.showStyle.equals("2")) {
                            if (adImpl.materialOrientation != 1) {
                                int baseSize = adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtils.dipToPxScaled(adImpl.activity, adImpl.videoBaseWidthDp) : DisplayUtils.dipToPxScaled(adImpl.activity, 480.0f);
                                float scaledSize = (baseSize * 9.0f) / 16.0f;
                                width = (int) scaledSize;
                                height = (int) ((scaledSize * 9.0f) / 16.0f);
                            } else {
                                // Landscape material with materialOrientation 1 in the dialog uses
                                // the full 320 dp base as width at 16:9, e.g. 640 px wide gives
                                // 360 px high.
                                int baseSize = DisplayUtils.dipToPxScaled(adImpl.activity, adImpl.videoBaseWidthDp);
                                width = baseSize;
                                height = (int) ((baseSize * 9.0f) / 16.0f);
                            }
                        } else if (adImpl.showStyle.equals("1")) {
                            // Fullscreen landscape material spans the screen width in portrait or
                            // 393 dp otherwise, at 16:9.
                            int baseSize = adImpl.orientation == Configuration.ORIENTATION_PORTRAIT ? activity.getResources().getDisplayMetrics().widthPixels : DisplayUtils.dipToPxScaled(adImpl.activity, 393.0f);
                            width = baseSize;
                            height = (int) ((baseSize * 9.0f) / 16.0f);
                        } else {
                            height = 0;
                            width = 0;
                        }
                        if (width != 0 && height != 0) {
                            if (videoController != null) {
                                // The video is sized before the layout so that the player and its
                                // container agree on the same pixel box.
                                videoController.setVideoSize(width, height);
                            }
                            RelativeLayout.LayoutParams showLayoutParams = (RelativeLayout.LayoutParams) adImpl.showLayout.getLayoutParams();
                            showLayoutParams.width = width;
                            showLayoutParams.height = height;
                            adImpl.showLayout.setLayoutParams(showLayoutParams);
                        }
                        if (videoController != null) {
                            // The background for video material is a frame captured from the
                            // video.
                            adImpl.backgroundBitmap = videoController.captureFrame(1L);
                        } else {
                            Bitmap bitmap = adImpl.imageBitmap;
                            if (bitmap != null) {
                                // For images, the bitmap is copied into a new ARGB_8888 bitmap of
                                // the same size by drawing it through a clamped shader with zero
                                // corner radius. With no video and no image, backgroundBitmap
                                // keeps its previous value.
                                adImpl.backgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), adImpl.imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(adImpl.backgroundBitmap);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setShader(new BitmapShader(adImpl.imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(new RectF(0.0f, 0.0f, adImpl.imageBitmap.getWidth(), adImpl.imageBitmap.getHeight()), 0.0f, 0.0f, paint);
                            }
                        }

                        // Blurred with radius 40 and used as the showContainer background, so the
                        // area around the media shows a soft version of the same content.
                        adImpl.backgroundBitmap = BitmapUtils.blur(adImpl.backgroundBitmap, 40.0f);
                        FrameLayout frameLayout = adImpl.showContainer;
                        if (frameLayout != null) {
                            frameLayout.setBackground(new BitmapDrawable(adImpl.backgroundBitmap));
                        }

                        // For video, the static image view is hidden and the mute switch and
                        // player layout are mounted. Each container is emptied first so that
                        // repeated attempts do not stack children.
                        if (adImpl.isVideo) { //视频素材相关处理
                            if (adImpl.imageContent != null) {
                                adImpl.imageContent.setVisibility(View.GONE);
                            }

                            if (adImpl.videoController != null) {
                                try {
                                    if (adImpl.audioSwitchContainer != null) {
                                        adImpl.audioSwitchContainer.removeAllViews();

                                        FrameLayout audioSwitch = adImpl.audioSwitchContainer;
                                        InterstitialMuteListener muteListener = new InterstitialMuteListener(adImpl);
                                        // The mute switch view is built from the controller's
                                        // muteSwitch, with a callback that joins the controller
                                        // and the ad's mute listener.
                                        audioSwitch.addView(videoController.muteSwitch.createView(new VideoMuteCallback(videoController, muteListener)));
                                    }

                                    FrameLayout videoContainer = adImpl.videoContainer;
                                    if (videoContainer != null && adImpl.videoController.videoLayout != null) {
                                        videoContainer.removeAllViews();
                                        adImpl.videoContainer.addView(adImpl.videoController.videoLayout);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.appendMessage(e, LogUtil.newBuilder("NMInterstitialAdImpl 005: ")), e);
                                }
                            }

                        } else { //图片素材相关处理
                            if (adImpl.imageContent != null) {

                                adImpl.videoContainer.setVisibility(View.GONE);
                                adImpl.audioSwitchContainer.setVisibility(View.GONE);
                                adImpl.imageContent.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                // Only a non-landscape image in the landscape dialog with
                                // materialOrientation 1 is cropped to fill; every other image is
                                // fitted whole.
                                if (adImpl.materialOrientation == 1 && adImpl.showStyle.equals("2") && !adImpl.landscapeImage && adImpl.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    adImpl.imageContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    adImpl.imageContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }

                                // A non-empty GIF URL is loaded through ImageLoader; otherwise the
                                // bitmap that was already decoded is shown directly.
                                if (adImpl.gifUrl.length() > 0) {
                                    //GIF
                                    ImageLoader.loadImage(adImpl.activityRef, adImpl.imageContent, adImpl.gifUrl, 0.7f);
                                } else {
                                    try {
                                        adImpl.imageContent.setImageBitmap(adImpl.imageBitmap);
                                    } catch (Exception e) {
                                        new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.appendMessage(e, LogUtil.newBuilder("NMInterstitialAdImpl 004: ")), e);
                                    }
                                }
                            }
                        }

                        // The layout listener is registered before the dialog is shown, so it sees
                        // the first layout pass of express_show_view.
                        View expressView = adImpl.rootView.findViewById(R.id.express_show_view);
                        expressView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpressViewLayoutListener(adImpl, expressView));

                        adImpl.dialog = new InterstitialDialog(adImpl, activity);

                        // Dropping the title bar has to happen before the dialog builds its
                        // content, which here happens at show or window setup.
                        adImpl.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Touching outside the dialog does not dismiss the ad.
                        adImpl.dialog.setCanceledOnTouchOutside(false);


                        Window window = adImpl.dialog.getWindow();

                        if (window != null) {
                            // Window size, position and flags are applied by adImpl according to
                            // the show style.
                            adImpl.setupWindow(window, activity, adImpl.showStyle);
                        }

                        try {

                            // Showing a dialog on a finishing activity fails with a bad window
                            // token, so such attempts are reported and ended here.
                            if (activity.isFinishing()) {
                                adImpl.reportError("Show failure", 100006, "2", "activity is null");
                                adImpl.finishShowAttempt();
                                return;
                            }

                            // Activity.isDestroyed exists only from API 17, so the destroyed check
                            // is skipped on older devices.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                adImpl.reportError("Show failure", 100006, "2", "activity is null");
                                adImpl.finishShowAttempt();
                                return;
                            }

                            // A failure in show is reported under "003", and the method still goes
                            // on to attach listeners and bind clicks.
                            adImpl.dialog.show();

                        } catch (Exception e) {
                            new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.appendMessage(e, LogUtil.newBuilder("NMInterstitialAdImpl 003: ")), e);
                        }


                        //广告展示view
                        View view = adImpl.rootView;

                        // The attach listener receives the root view so that it can react when the
                        // ad view enters or leaves the window.
                        view.addOnAttachStateChangeListener(new InterstitialAttachListener(adImpl, view));


                        // The click target is express_show_view when present, otherwise
                        // contentContainer, and otherwise the whole root view.
                        View adsView = view.findViewById(R.id.express_show_view);
                        //拿到 express_show_view 之后，就可以处理点击相关事件
                        if (adsView != null) {
                            adImpl.bindClickView(adsView);
                        } else {
                            if (adImpl.contentContainer != null) {
                                adImpl.bindClickView(adImpl.contentContainer);
                            } else {
                                adImpl.bindClickView(view);
                            }
                        }

                        // Called after the show attempt, whether or not show threw.
                        adImpl.onAdViewShown(adImpl.rootView);
                    }

                } else {
                    adImpl.reportError("Show failure", 100006, "2", "activity is null");
                }
            }
            // Runs after every ready-path outcome that reaches it, including an orientation
            // mismatch and a null view.
            adImpl.finishShowAttempt();
        } else if ((adImpl.loadWaitMs += 100) >= 4000) {
            // 素材未就绪时每100ms轮询一次，累计4000ms视为超时
            if (adImpl.isVideo) {
                // For video material, a video load error is also reported to the interaction
                // listener before loading is cancelled.
                adImpl.reportVideoLoadError("", "", adImpl.interactionListener);
            }
            // Loading is cancelled before the timeout error is reported, with error type "1" as
            // opposed to "2" for show failures.
            adImpl.cancelLoading();
            adImpl.reportError("\u7d20\u6750\u52a0\u8f7d\u8d85\u65f6", 100006, "1", "\u52a0\u8f7d\u8d85\u65f6\u5bfc\u81f4\u7d20\u6750\u4e0d\u53ef\u7528");
        } else {
            // loadWaitMs grows by 100 in the condition above on each unready tick, so starting
            // from 0 the 40th tick reaches 4000 and stops re-posting.
            adImpl.materialHandler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
