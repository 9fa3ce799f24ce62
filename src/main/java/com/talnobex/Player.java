package com.talnobex;

import android.view.SurfaceHolder;

/**
 * A video player as InsightPlayerView drives it.
 */
public interface Player {
    void setStateListener(PlayerStateListener listener);

    void setDataSource(String url);

    void setDisplay(SurfaceHolder holder);

    void setVolume(float volume);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    int getCurrentPosition();
}
