package com.qy.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

/** the SDK's one video player: a native ad's video is prepared before its view plays it */
public class VideoPlayer {
    private static VideoPlayer instance;
    public MediaPlayer player;
    public String url = "";
    public boolean prepared;

    public static synchronized VideoPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }

    public void preload(String url) {
        if (TextUtils.isEmpty(url) || url.equals(this.url)) return;
        release();
        this.url = url;
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        url = "";
    }
}
