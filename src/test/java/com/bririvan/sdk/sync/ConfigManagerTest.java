package com.bririvan.sdk.sync;

import static com.bririvan.sdk.sync.SyncTestSupport.await;
import static com.bririvan.sdk.sync.SyncTestSupport.awaitIdle;
import static com.bririvan.sdk.sync.SyncTestSupport.proto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bririvan.sdk.cache.DeviceIdStore;
import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.proto.Heartbeat;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.net.NetworkClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ConfigManagerTest {

    MockWebServer server = new MockWebServer();
    Context app = RuntimeEnvironment.getApplication();
    ConfigManager configManager = SdkHelper.getConfigManager();

    @Before
    public void setUp() throws Exception {
        server.start();
        NetworkClient.serverUrl = server.url("/").toString();
        SyncTestSupport.deleteCache(LocalCacheFiles.getAdConfigFile(app));
        clearAdConfig();
        configManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static void clearAdConfig() {
        AdConfig.marketList = new ArrayList<>();
        AdConfig.newTargetOptions = new ArrayList<>();
        AdConfig.dislikeMap = new HashMap<>();
    }

    static Configuration.ConfigurationResponse response(Status.StatusCode code, String version) {
        Config.Configuration configuration = Config.Configuration.newBuilder()
                .setVersion(version)
                .setWxAppid("wx-" + version)
                .addMarkets("market-" + version)
                .putCloseButtons(201, "close-" + version)
                .addAdConfigOption(Config.NewTargetOption.newBuilder().setAdSlotId("slot").setClickReduceValue(30))
                .build();
        return Configuration.ConfigurationResponse.newBuilder().setCode(code).setConfiguration(configuration).build();
    }

    @Test
    public void fetchAppliesAndCachesAndNextStartUsesTheCache() throws Exception {
        server.enqueue(proto(response(Status.StatusCode.OK, "v1")));

        configManager.requestConfig();

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sdkconfig", recorded.getPath());
        Configuration.ConfigurationRequest request = Configuration.ConfigurationRequest.parseFrom(recorded.getBody().readByteArray());
        assertEquals("3.6.1", request.getSdkVersion());
        assertEquals(app.getPackageName(), request.getApp().getPackageName());
        File cache = LocalCacheFiles.getAdConfigFile(app);
        await(() -> cache.length() > 0);
        assertEquals("v1", DeviceIdStore.getConfigVersion(app));
        assertEquals(Collections.singletonList("market-v1"), configManager.getAdManager().getMarketList());
        assertEquals("close-v1", configManager.getAdManager().getDislikeMap().get(201));
        assertEquals(30, configManager.getAdManager().getNewTargetOptions().get(0).getClickReduceValue());

        // next start: the configuration comes from the cached copy
        clearAdConfig();
        configManager.init(app);
        assertEquals(Collections.singletonList("market-v1"), configManager.getAdManager().getMarketList());
        assertEquals("slot", configManager.getAdManager().getNewTargetOptions().get(0).getAdSlotId());
    }

    @Test
    public void serverErrorOrFailedStatusLeavesTheCachedState() throws Exception {
        server.enqueue(proto(response(Status.StatusCode.OK, "v1")));
        configManager.requestConfig();
        File cache = LocalCacheFiles.getAdConfigFile(app);
        await(() -> cache.length() > 0);
        byte[] cached = Files.readAllBytes(cache.toPath());

        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(proto(response(Status.StatusCode.ERROR, "v2")));
        configManager.requestConfig();
        configManager.requestConfig();
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        awaitIdle();

        assertEquals(3, server.getRequestCount());
        assertEquals("v1", DeviceIdStore.getConfigVersion(app));
        assertEquals(Collections.singletonList("market-v1"), configManager.getAdManager().getMarketList());
        assertArrayEquals(cached, Files.readAllBytes(cache.toPath()));
    }

    @Test
    public void emptyVersionResetsTheEffectiveTimeAndReportsALogWithTheHeartbeat() throws Exception {
        SdkHelper.getHeartbeatManager().setContext(app);
        DeviceIdStore.setEffectiveTime(app, 123L);
        server.enqueue(proto(response(Status.StatusCode.OK, "")));
        server.enqueue(proto(Heartbeat.HeartbeatResponse.newBuilder().setCode(Status.StatusCode.OK).build()));

        configManager.requestConfig();

        assertEquals("/sdkconfig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/heartbeat", recorded.getPath());
        Heartbeat.HeartbeatRequest heartbeat = Heartbeat.HeartbeatRequest.parseFrom(recorded.getBody().readByteArray());
        assertEquals("AndroidInfo", heartbeat.getLogInfo(0).getType());
        assertEquals(0L, DeviceIdStore.getEffectiveTime(app));
    }
}
