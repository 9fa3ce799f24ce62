package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zenvero.advista.mob.view.BaseAdView;

/**
 * 视频素材的播放视图：准备好之前显示封面
 */
public class NMPlayerView extends FrameLayout {
    public final VideoView videoView;
    public final ImageView coverView;

    public NMPlayerView(Context context, String coverUrl) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        BaseAdView.loadImage(coverView, coverUrl);
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoView.setOnPreparedListener(mp -> {
            coverView.setVisibility(View.GONE);
            videoView.start();
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    public boolean wasPlayingBeforePause() {
        return videoView.isPlaying();
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void resumeVideo() {
        videoView.start();
    }

    public void destroy() {
        videoView.stopPlayback();
    }
}
