package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

public class SdkFacadeRewardVideoTest extends DmServer {

    final Recorder recorder = new Recorder();

    @Test
    public void rewardVideoPlaysInItsActivityRewardsAndCloses() throws Exception {
        String video = server.url("/video.mp4").toString();
        answer(ad(200).setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video)
                .setMaterial(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material.newBuilder().setVideoUrl(video)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        SdkFacade.getInstance().loadChannelAd(activity, slot("reward-1"), recorder);
        await(() -> recorder.events.contains("render"));
        recorder.ad.setRewardAdListener(recorder);
        recorder.ad.showRewardVideoAd(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoPlayActivity.class.getName(), intent.getComponent().getClassName());

        RewardVideoPlayActivity player = Robolectric.buildActivity(RewardVideoPlayActivity.class, intent).setup().get();
        SurfaceTexture surface = new SurfaceTexture(0);
        player.textureView.setSurfaceTexture(surface);
        player.onSurfaceTextureAvailable(surface, 1, 1);
        await(() -> recorder.events.contains("show"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[render, show, reward true, complete]", recorder.events.toString());

        player.findViewById(R.id.dm_ads_reward_video_close).performClick();
        assertTrue(recorder.events.contains("close"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aLateTickPastTheRewardTimeStillRewards() throws Exception {
        play(slot("reward-2").setRewardTime(3), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the tick due at 3 s runs at 4 s
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[render, show, reward true]", recorder.events.toString());
    }

    @Test
    public void aSurfaceMadeAgainAfterBackgroundKeepsPlayingThePlayer() throws Exception {
        ActivityController<RewardVideoPlayActivity> controller = play(slot("reward-3"), 10000);
        RewardVideoPlayActivity player = controller.get();
        MediaPlayer first = player.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop();
        player.onSurfaceTextureDestroyed(player.textureView.getSurfaceTexture());
        controller.restart().resume();
        SurfaceTexture again = new SurfaceTexture(0);
        player.textureView.setSurfaceTexture(again);
        player.onSurfaceTextureAvailable(again, 1, 1);
        assertSame(first, player.mediaPlayer);
        assertTrue(first.isPlaying());
    }

    /** The slot's video ad (videoMs long) loaded through the facade and playing in its activity. */
    ActivityController<RewardVideoPlayActivity> play(DMAdConfig slot, int videoMs) throws Exception {
        answer(ad(200).setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video)
                .setMaterial(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material.newBuilder().setVideoUrl(server.url("/video.mp4").toString())));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(videoMs, 0));
        SdkFacade.getInstance().loadChannelAd(activity, slot, recorder);
        await(() -> recorder.events.contains("render"));
        recorder.ad.setRewardAdListener(recorder);
        recorder.ad.showRewardVideoAd(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<RewardVideoPlayActivity> controller =
                Robolectric.buildActivity(RewardVideoPlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        SurfaceTexture surface = new SurfaceTexture(0);
        controller.get().textureView.setSurfaceTexture(surface);
        controller.get().onSurfaceTextureAvailable(surface, 1, 1);
        await(() -> recorder.events.contains("show"));
        return controller;
    }
}
