package com.seldenix.ssp.ad.impl.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.image.ImageLoader;
import com.seldenix.ssp.ad.interstitial.InterstitialDialog;
import com.seldenix.ssp.ad.interstitial.InterstitialHandler;
import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;
import com.seldenix.ssp.ad.video.VideoController;

import java.lang.ref.WeakReference;

// an interstitial ad: loads its material (image or video), then InterstitialHandler builds and shows it
public class InterstitialAdImpl {
    public final SAAllianceAd allianceImpl;
    public final Material material;
    public final InterstitialHandler materialHandler = new InterstitialHandler(this, Looper.getMainLooper());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public WeakReference<Activity> activityRef;
    public SAInterstitialAdInteractionListener interactionListener;
    public SAInterstitialAdVideoListener videoListener;

    public boolean materialReady;
    public int loadWaitMs;
    public int orientation;
    public int materialOrientation;
    public int renderType;
    public String showStyle;
    public String gifUrl;
    public String apkName;
    public int downloadStatus;
    public boolean apkDownloaded;
    public int videoBaseWidthDp;
    public int videoCornerType = -1;
    public boolean shakeEnabled;
    public boolean landscapeMaterial;
    public boolean landscapeImage;
    public boolean isVideo;
    public boolean muted;

    public View rootView;
    public View contentContainer;
    public FrameLayout showContainer;
    public FrameLayout videoContainer;
    public FrameLayout audioSwitchContainer;
    public FrameLayout sixElementContainer;
    public FrameLayout shakeContainer;
    public FrameLayout expressShowView;
    public FrameLayout progressBarContainer;
    public FrameLayout appInfoBar;
    public FrameLayout appInfoContainer;
    public RelativeLayout showLayout;
    public LinearLayout ctaLayout;
    public LinearLayout bottomShakeLayout;
    public ImageView imageContent;
    public ImageView logoView;
    public ImageView appIconView;
    public TextView closeCountdownText;
    public TextView appNameText;
    public TextView appIntroText;

    public VideoController videoController;
    public Bitmap imageBitmap;
    public Bitmap backgroundBitmap;
    public InterstitialDialog dialog;
    private SensorEventListener shakeListener;
    private boolean videoCompleted;

    public InterstitialAdImpl(SAAllianceAd allianceImpl, Material material) {
        this.allianceImpl = allianceImpl;
        this.material = material;
        this.activity = allianceImpl.activity;
        orientation = activity.getResources().getConfiguration().orientation;
        materialOrientation = material.materialOrientation;
        landscapeMaterial = materialOrientation == 1;
        renderType = material.renderType;
        showStyle = "1".equals(material.showStyle) ? "1" : "2";
        gifUrl = material.gifUrl == null ? "" : material.gifUrl;
        isVideo = material.videoUrl != null && !material.videoUrl.isEmpty();
        shakeEnabled = material.shake;
    }

    // fetches the image or prepares the video; the load listener hears onResourceLoad once ready
    public void loadMaterial(SAInterstitialAdLoadListener loadListener) {
        if (isVideo) {
            videoController = new VideoController(activity, material.videoUrl, new VideoController.Listener() {
                @Override
                public void onLoad() {
                    materialReady = true;
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                    loadListener.onResourceLoad();
                }

                @Override
                public void onStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStartPlay();
                    }
                }

                @Override
                public void onPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onComplete() {
                    videoCompleted = true;
                    if (videoListener != null) {
                        videoListener.onVideoComplete();
                    }
                }

                @Override
                public void onError(int code) {
                    reportVideoLoadError(String.valueOf(code), "video error", interactionListener);
                }
            });
            return;
        }
        String url = material.imgUrl == null || material.imgUrl.isEmpty() ? null : material.imgUrl.get(0);
        ImageLoader.getInstance().load(url, bitmap -> mainHandler.post(() -> {
            if (bitmap == null) {
                loadListener.onError(100006, "interstitial image not loaded");
                return;
            }
            imageBitmap = bitmap;
            landscapeImage = bitmap.getWidth() > bitmap.getHeight();
            materialReady = true;
            loadListener.onResourceLoad();
        }));
        if (material.iconUrl != null) {
            ImageLoader.getInstance().load(material.iconUrl, null);
        }
    }

    public void show(Activity activity) {
        this.activity = activity;
        loadWaitMs = 0;
        materialHandler.sendEmptyMessage(0);
    }

    public void reportError(String msg, int code, String type, String detail) {
        new SAAllianceAdConsoleMessageManager().report(3, 0, String.valueOf(code), msg + " (" + type + "): " + detail, null);
        if (interactionListener != null) {
            interactionListener.onAdError(code, msg + ": " + detail);
        }
    }

    public void reportVideoLoadError(String code, String msg, SAInterstitialAdInteractionListener listener) {
        int errorCode;
        try {
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = 100007;
        }
        if (videoListener != null) {
            videoListener.onVideoError(errorCode, msg.isEmpty() ? "video load error" : msg);
        }
        if (listener != null) {
            listener.onAdError(errorCode, msg.isEmpty() ? "video load error" : msg);
        }
    }

    public void cancelLoading() {
        materialHandler.removeCallbacksAndMessages(null);
        if (videoController != null) {
            videoController.release();
            videoController = null;
        }
    }

    public void finishShowAttempt() {
        loadWaitMs = 0;
    }

    public void setupViews() {
        if (closeCountdownText != null) {
            closeCountdownText.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        if (appNameText != null) {
            appNameText.setText(material.appName != null ? material.appName : material.title);
        }
        if (appIntroText != null) {
            appIntroText.setText(material.desc);
        }
        if (appIconView != null && material.iconUrl != null) {
            Bitmap icon = ImageLoader.getInstance().get(material.iconUrl);
            if (icon != null) {
                appIconView.setImageBitmap(icon);
            }
        }
    }

    public void setupCta(Activity activity, LinearLayout cta) {
        if (cta != null) {
            cta.setOnClickListener(v -> onClick());
        }
    }

    public void bindClickView(View view) {
        view.setOnClickListener(v -> onClick());
    }

    public void setupWindow(Window window, Activity activity, String style) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if ("1".equals(style)) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void onAdViewShown(View view) {
        allianceImpl.onAdShown(material);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        if (videoController != null) {
            videoController.setMuted(muted);
            videoController.play();
        }
    }

    // the close button shows the seconds left, and closes the ad once they are over
    public void startCloseCountdown() {
        if (closeCountdownText == null) {
            return;
        }
        final int[] left = {Math.max(0, material.closeCountdown)};
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (left[0] > 0) {
                    closeCountdownText.setText(String.valueOf(left[0]--));
                    closeCountdownText.setEnabled(false);
                    mainHandler.postDelayed(this, 1000);
                } else {
                    closeCountdownText.setText("X");
                    closeCountdownText.setEnabled(true);
                }
            }
        };
        tick.run();
    }

    public void onClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        allianceImpl.onAdClicked(material);
    }

    // the dialog closed: a video not watched to its end counts as skipped, which is its one close
    public void onDismiss() {
        releaseViews();
        if (interactionListener == null) {
            return;
        }
        if (isVideo && !videoCompleted) {
            interactionListener.onSkippedVideo();
        } else {
            interactionListener.onAdDismiss();
        }
    }

    public void releaseViews() {
        mainHandler.removeCallbacksAndMessages(null);
        if (shakeListener != null) {
            ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (videoController != null) {
            videoController.release();
            videoController = null;
        }
    }

    public void destroy() {
        cancelLoading();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // shaking the phone counts as a click
    public void initShake(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        shakeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                if (Math.sqrt(x * x + y * y + z * z) > SensorManager.GRAVITY_EARTH * 2) {
                    sensorManager.unregisterListener(this);
                    shakeListener = null;
                    onClick();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    // the landscape layout: the material on the left, the app's facts on the right
    public View createLandscapeView() {
        Context context = activity;
        SAAllianceContainerView root = new SAAllianceContainerView(context);
        root.setId(R.id.sa_alliance_container_view);
        root.setImpl(allianceImpl);
        expressShowView = new FrameLayout(context);
        expressShowView.setId(R.id.express_show_view);
        root.addView(expressShowView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        expressShowView.addView(row);
        showContainer = new FrameLayout(context);
        row.addView(showContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout wrapper = new RelativeLayout(context);
        showContainer.addView(wrapper);
        showLayout = new RelativeLayout(context);
        wrapper.addView(showLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageContent = new ImageView(context);
        showLayout.addView(imageContent);
        videoContainer = new FrameLayout(context);
        showLayout.addView(videoContainer);
        audioSwitchContainer = new FrameLayout(context);
        showContainer.addView(audioSwitchContainer);
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        row.addView(side);
        closeCountdownText = new TextView(context);
        side.addView(closeCountdownText);
        sixElementContainer = new FrameLayout(context);
        side.addView(sixElementContainer);
        appIconView = new ImageView(context);
        side.addView(appIconView);
        appNameText = new TextView(context);
        side.addView(appNameText);
        appIntroText = new TextView(context);
        side.addView(appIntroText);
        ctaLayout = new LinearLayout(context);
        side.addView(ctaLayout);
        setupViews();
        return root;
    }
}
