package com.seldenix.ssp.ad.api.expressfeed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.express.ExpressRenderer;
import com.seldenix.ssp.ad.template.SAAllianceContainerView;
import com.seldenix.ssp.ad.util.DisplayUtils;
import com.seldenix.ssp.ad.video.VideoController;

// a feed ad the SDK renders itself: render() makes its view, shown once the app attaches it
public class SAExpressFeedAd {
    private final SAAllianceAd owner;
    private final Material material;
    private SAExpressFeedAdInteractionListener listener;
    private SAExpressFeedAdVideoListener videoListener;
    private SAAllianceContainerView adView;
    private VideoController video;

    public SAExpressFeedAd(SAAllianceAd owner, Material material) {
        this.owner = owner;
        this.material = material;
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressFeedAdVideoListener(SAExpressFeedAdVideoListener listener) {
        this.videoListener = listener;
    }

    // renders on the main thread after the caller returns; the listener hears the result
    public void render() {
        new Handler(Looper.getMainLooper()).post(this::renderNow);
    }

    private void renderNow() {
        adView = new SAAllianceContainerView(owner.activity);
        adView.setImpl(owner);
        FrameLayout content = new FrameLayout(owner.activity);
        adView.addView(content);
        ExpressRenderer.Builder builder = new ExpressRenderer.Builder()
                .init(content, ExpressRenderer.TYPE_FEED, DisplayUtils.isLandscape(owner.activity), 0);
        ExpressRenderer renderer = builder.renderer;
        renderer.activity = owner.activity;
        renderer.material = material;
        renderer.listener = new ExpressRenderer.Listener() {
            @Override
            public void onRenderSuccess(View view) {
                addVideo(content);
                adView.addCloseButton(v -> {
                    destroy();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                });
                adView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    owner.onAdClicked(material);
                });
                adView.onFirstAttach(() -> {
                    owner.onAdShown(material);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    if (video != null) {
                        video.play();
                    }
                });
                if (listener != null) {
                    listener.onRenderSuccess(adView);
                }
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (listener != null) {
                    listener.onRenderFail(code, msg);
                }
            }
        };
        builder.build();
    }

    private void addVideo(FrameLayout content) {
        if (material.videoUrl == null || material.videoUrl.isEmpty()) {
            return;
        }
        video = new VideoController(owner.activity, material.videoUrl, new VideoController.Listener() {
            @Override
            public void onLoad() {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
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
            public void onResume() {
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            @Override
            public void onComplete() {
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
            }

            @Override
            public void onError(int code) {
                if (videoListener != null) {
                    videoListener.onVideoError(code, "video error");
                }
            }
        });
        content.addView(video.videoLayout, 0);
    }

    public void destroy() {
        if (video != null) {
            video.release();
            video = null;
        }
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
