/*
 * Drives a once-per-second countdown label for a video. Each message reads the remaining playback
 * time from the controller's media player, writes it as mm:ss into the controller's timeText and
 * posts the next message through the controller's countdownHandler. The loop stops without
 * rescheduling when timeText or the media player is null, or when an exception is caught. While
 * playback is paused it keeps polling but leaves the text unchanged.
 */
package com.seldenix.ssp.ad.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldenix.ssp.ad.video.VideoController;

public class CountdownHandler extends Handler {

    public final VideoController player;

    public CountdownHandler(VideoController player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (player.timeText == null) {
                return;
            }
            if (player.mediaPlayer != null) {
                //未在播放时不更新文字，稍后再检查
                if (!player.mediaPlayer.isPlaying()) {
                    // Re-posting without touching the text lets the countdown resume on its own
                    // once playback restarts.
                    player.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    return;
                }
            } else { //播放器为空
                return;
            }

            // Remaining milliseconds are scaled to seconds and truncated by the int cast, e.g.
            // 95,500 ms left gives 95.
            int currentTime = (int) ((player.mediaPlayer.getDuration()
                    - player.mediaPlayer.getCurrentPosition()) * 0.001);
            if (currentTime <= 0) {
                player.timeText.setText("00:00");
                player.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                return;
            }
            // 95 seconds splits into minute 1 and second 35, shown as 01:35; minutes of 100 or
            // more print all their digits.
            int minute = currentTime / 60;
            int second = currentTime % 60;
            String strMinute = minute < 10 ? "0" + minute : minute + "";
            String strSecond = second < 10 ? "0" + second : second + "";
            player.timeText.setText(strMinute + ":" + strSecond);
            player.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
