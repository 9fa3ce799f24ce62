package com.ixvovo.openadsdk.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.talnobex.PlayPositionListener;
import com.talnobex.Player;
import com.talnobex.PlayerStateListener;

/**
 * Shows a Player's video on a SurfaceView and reports its position every 500 ms while it plays.
 */
public class InsightPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    public Player player;
    public PlayerStateListener stateListener;
    public PlayPositionListener positionListener;
    public SurfaceHolder surfaceHolder;
    public final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (positionListener != null) {
                    positionListener.onPositionChanged(player.getCurrentPosition());
                }
            }
            if (player != null) {
                postDelayed(this, 500);
            }
        }
    };

    public InsightPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVideoStateChangeListener(PlayerStateListener listener) {
        this.stateListener = listener;
        if (player != null) {
            player.setStateListener(listener);
        }
    }

    public void setOnVideoPositionListener(PlayPositionListener listener) {
        this.positionListener = listener;
    }

    public void setInsightPlayer(Player player) {
        this.player = player;
        player.setStateListener(stateListener);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    public void setDataSource(String url) {
        player.setDataSource(url);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        if (player != null) {
            player.start();
            removeCallbacks(positionTask);
            post(positionTask);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        removeCallbacks(positionTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
