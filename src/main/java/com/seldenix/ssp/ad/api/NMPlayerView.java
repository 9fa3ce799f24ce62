package com.seldenix.ssp.ad.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.video.VideoController;

// the video of a native ad; plays once it is on screen and ready
public class NMPlayerView extends FrameLayout {
    public interface NMAPAdNativeVideoViewListener {
        void onVideoLoading();

        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();

        void onVideoError(int code);
    }

    private final VideoController video;
    private NMAPAdNativeVideoViewListener listener;

    public NMPlayerView(Context context, String url) {
        super(context);
        video = new VideoController(context, url, new VideoController.Listener() {
            @Override
            public void onLoad() {
                if (listener != null) {
                    listener.onVideoReady();
                }
                if (isAttachedToWindow()) {
                    video.play();
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onVideoError(code);
                }
            }
        });
        addView(video.videoLayout);
    }

    public void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener) {
        this.listener = listener;
        if (listener != null && !video.prepared) {
            listener.onVideoLoading();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        video.play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        video.release();
        if (listener != null) {
            listener.onVideoStop();
        }
    }
}
