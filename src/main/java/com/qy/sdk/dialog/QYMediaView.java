package com.qy.sdk.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.qy.sdk.config.AdConfig;
import com.qy.sdk.media.player.VideoPlayer;

/**
 * The video of a native ad: plays VideoPlayer's prepared video on a surface, sends the ad's
 * video tracking and tells its listener.
 */
public class QYMediaView extends FrameLayout implements SurfaceHolder.Callback {
    public AdConfig adDetail;
    public OnQcMvListener listener;
    public SurfaceView surfaceView;
    public boolean started;

    public interface OnQcMvListener {
        void onVideoStart();

        void onVideoStop();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoError(int code, String msg);

        void onVideoClick(View view);
    }

    public QYMediaView(Context context) {
        this(context, null);
    }

    public QYMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onVideoClick(v);
            }
        });
    }

    public void setAdDetail(AdConfig adDetail) {
        this.adDetail = adDetail;
    }

    public void setOnQcMvListener(OnQcMvListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final MediaPlayer player = VideoPlayer.getInstance(getContext()).player;
        if (player == null) return;
        try {
            player.setDisplay(holder);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (adDetail != null) adDetail.onVideoFinish(getContext());
                    if (listener != null) listener.onVideoComplete();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) listener.onVideoError(what, "video error " + extra);
                    return true;
                }
            });
            player.start();
            if (adDetail != null && !started) adDetail.onVideoStart(getContext());
            if (listener != null) {
                if (started) listener.onVideoResume();
                else listener.onVideoStart();
            }
            started = true;
        } catch (Exception e) {
            if (listener != null) listener.onVideoError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = VideoPlayer.getInstance(getContext()).player;
        if (player != null && started) {
            try {
                player.pause();
            } catch (Exception ignored) {
            }
            if (listener != null) listener.onVideoPause();
        }
    }
}
