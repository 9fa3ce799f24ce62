package com.bririvan.sdk.adapter.cmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.sync.SdkHelper;
import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;
import com.chrematistes.crestgain.core.api.CMCHost;
import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The CMC host (stand-in) runs its C2S auction through the CMC adapters, which bid with the DM SDK's ads. */
public class CmcAdaptersTest extends DmServer {
    final List<String> events = new CopyOnWriteArrayList<>();
    CMCBaseAdAdapter adapter;

    @Before
    public void host() {
        System.setProperty(CMCHost.CONFIG_FILE_PROPERTY, getClass().getResource("/dm-placements.json").getPath());
    }

    @After
    public void noHost() {
        System.clearProperty(CMCHost.CONFIG_FILE_PROPERTY);
        SdkHelper.shutdownScheduledExecutor();
    }

    void load(String placement) throws Exception {
        CMCHost.load(activity, placement, null, new CMCHost.Callback() {
            public void onLoaded(CMCBaseAdAdapter loaded, CustomNativeAd nativeAd, double price) {
                adapter = loaded;
                events.add("loaded " + price);
            }

            public void onFailed(String error) {
                events.add("failed " + error);
            }
        });
        await(() -> !events.isEmpty());
    }

    @Test
    public void rewardVideoWinsPlaysAndRewards() throws Exception {
        answer(ad(200).setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video)
                .setMaterial(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material.newBuilder().setVideoUrl(server.url("/video.mp4").toString())));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        load("dm_cmc_reward");
        assertEquals("[loaded 200.0]", events.toString());
        await(() -> paths().contains("/win?p=MjAw"));

        CMCHost.show(adapter, null, activity, null, events::add);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RewardVideoPlayActivity player = Robolectric.buildActivity(RewardVideoPlayActivity.class, intent).setup().get();
        SurfaceTexture surface = new SurfaceTexture(0);
        player.textureView.setSurfaceTexture(surface);
        player.onSurfaceTextureAvailable(surface, 1, 1);
        await(() -> events.contains("show"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[loaded 200.0, show, reward, end]", events.toString());
    }

    @Test
    public void aBidBelowTheRivalLosesAndTellsTheAdServer() throws Exception {
        answer(ad(300));
        load("dm_cmc_banner");
        assertEquals("[failed bid 300.0 lost to 1000.0]", events.toString());
        await(() -> paths().stream().anyMatch(path -> path.startsWith("/loss?p=")));
    }
}
