package com.bririvan.sdk.sync;

import static com.bririvan.sdk.sync.SyncTestSupport.proto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bririvan.sdk.cache.TrackingStats;
import com.bririvan.sdk.common.proto.Heartbeat;
import com.bririvan.sdk.common.proto.Stats;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.config.SdkConfig;
import com.bririvan.sdk.net.NetworkClient;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatManagerTest {

    MockWebServer server = new MockWebServer();
    Context app = RuntimeEnvironment.getApplication();
    HeartbeatManager heartbeat = SdkHelper.getHeartbeatManager();
    long interval = SdkConfig.HEART_BEAT_INTERVAL;

    @Before
    public void setUp() throws Exception {
        MockResponse ok = proto(Heartbeat.HeartbeatResponse.newBuilder().setCode(Status.StatusCode.OK).build());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return ok.clone();
            }
        });
        server.start();
        NetworkClient.serverUrl = server.url("/").toString();
        SdkConfig.HEART_BEAT_INTERVAL = 300;
    }

    @After
    public void tearDown() throws Exception {
        SdkHelper.shutdownScheduledExecutor();
        SdkConfig.HEART_BEAT_INTERVAL = interval;
        server.shutdown();
    }

    Heartbeat.HeartbeatRequest next() throws Exception {
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no heartbeat", recorded);
        assertEquals("/heartbeat", recorded.getPath());
        return Heartbeat.HeartbeatRequest.parseFrom(recorded.getBody().readByteArray());
    }

    @Test
    public void periodicHeartbeatWithEventStatsStopsAndRestartsWithTheForeground() throws Exception {
        for (int i = 0; i < 4; i++) TrackingStats.recordRequest(app);
        TrackingStats.recordResponse(app);
        TrackingStats.recordResponse(app);
        TrackingStats.recordImpression(app);
        TrackingStats.recordImpression(app);
        TrackingStats.recordImpressionDelay(app, 6000);
        TrackingStats.recordClick(app);
        heartbeat.setContext(app);
        heartbeat.addAdapter(3);

        heartbeat.startHeartbeat();

        // the first period carries the adapters (requests may overtake each other)
        Heartbeat.HeartbeatRequest first = next();
        int periods = 0;
        while (first.getAdaptersCount() == 0) {
            assertTrue(++periods < 10);
            first = next();
        }
        Stats.EventStats stats = first.getEventStats();
        assertEquals(4, stats.getRequestTimes());
        assertEquals(5000, stats.getBiddingRate());
        assertEquals(10000, stats.getImpRate());
        assertEquals(5000, stats.getClickRate());
        assertEquals(3, stats.getImpLagAvg());
        assertEquals(Collections.singletonList(3), first.getAdaptersList());
        assertEquals("3.6.1", first.getSdkVersion());
        assertEquals(0, TrackingStats.getRequestCount(app));
        // once the server took the stats (code OK), the next periods send none
        while (next().hasEventStats()) {
            assertTrue(++periods < 20);
        }

        // background: the schedulers stop
        SdkHelper.shutdownScheduledExecutor();
        Thread.sleep(100);
        SyncTestSupport.awaitIdle();
        int count = server.getRequestCount();
        Thread.sleep(3 * 300);
        assertEquals(count, server.getRequestCount());
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) ;

        // foreground again
        heartbeat.restartHeartbeat();
        assertTrue(next().getBootUid().length() > 0);
    }
}
