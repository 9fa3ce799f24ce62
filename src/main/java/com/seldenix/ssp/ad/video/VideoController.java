package com.seldenix.ssp.ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.countdown.CountdownHandler;

import java.util.HashMap;

// plays an ad's video (MediaPlayer on a TextureView) with a remaining-time text
public class VideoController implements TextureView.SurfaceTextureListener {
    static final String MUTED_TEXT = "Sound off";
    static final String SOUND_TEXT = "Sound on";

    public interface Listener {
        default void onLoad() {
        }

        default void onStart() {
        }

        default void onPause() {
        }

        default void onResume() {
        }

        void onComplete();

        void onError(int code);
    }

    public final String url;
    public final FrameLayout videoLayout;
    public final TextureView videoView;
    public final TextView timeText;
    public final Handler countdownHandler;
    public final MuteSwitch muteSwitch = new MuteSwitch();
    public MediaPlayer mediaPlayer;
    public Listener listener;
    public boolean muted;
    public boolean prepared;
    public boolean completed;
    private boolean playWhenReady;
    private boolean started;

    public VideoController(Context context, String url, Listener listener) {
        this.url = url;
        this.listener = listener;
        videoLayout = new FrameLayout(context);
        videoView = new TextureView(context);
        videoView.setSurfaceTextureListener(this);
        videoLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        timeText = new TextView(context);
        videoLayout.addView(timeText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        countdownHandler = new CountdownHandler(this, Looper.getMainLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (this.listener != null) {
                this.listener.onLoad();
            }
            if (playWhenReady) {
                play();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            completed = true;
            timeText.setText("00:00");
            if (this.listener != null) {
                this.listener.onComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(what);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(-1);
        }
    }

    private void fail(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    public void play() {
        playWhenReady = true;
        if (!prepared || mediaPlayer == null || completed) {
            return;
        }
        mediaPlayer.start();
        if (listener != null) {
            if (started) {
                listener.onResume();
            } else {
                listener.onStart();
            }
        }
        started = true;
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void setMuted(boolean mute) {
        muted = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setVideoSize(int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    // a frame of the video at timeUs (null when it cannot be read)
    public Bitmap captureFrame(long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void release() {
        countdownHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // the sound on/off switch shown over a video
    public class MuteSwitch {
        public View createView(VideoMuteCallback callback) {
            TextView view = new TextView(videoLayout.getContext());
            view.setText(muted ? MUTED_TEXT : SOUND_TEXT);
            view.setOnClickListener(callback);
            return view;
        }
    }
}
