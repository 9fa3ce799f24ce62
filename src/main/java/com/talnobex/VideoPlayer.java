package com.talnobex;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.ixvovo.openadsdk.player.core.PlayerState;

/**
 * Player over android.media.MediaPlayer: PREPARED when prepared, COVERED at the first frame.
 */
public final class VideoPlayer implements Player, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public PlayerStateListener stateListener;
    public boolean prepared;
    public boolean startWhenPrepared;
    public boolean noSource;

    public VideoPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void notifyState(PlayerState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }

    @Override
    public void setStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setDataSource(String url) {
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            SdkLog.w("VideoPlayer", "setDataSource: " + e);
            noSource = true;
            notifyState(PlayerState.ERROR);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void prepare() {
        if (noSource) {
            return;
        }
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            SdkLog.w("VideoPlayer", "prepare: " + e);
            notifyState(PlayerState.ERROR);
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        notifyState(PlayerState.STARTED);
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyState(PlayerState.PAUSED);
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            prepared = false;
            mediaPlayer.stop();
            notifyState(PlayerState.STOPPED);
        }
    }

    @Override
    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        notifyState(PlayerState.PREPARED);
        if (startWhenPrepared) {
            start();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            notifyState(PlayerState.COVERED);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyState(PlayerState.COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        notifyState(PlayerState.ERROR);
        return true;
    }
}
