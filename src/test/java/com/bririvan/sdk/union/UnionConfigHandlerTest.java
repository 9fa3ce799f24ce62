package com.bririvan.sdk.union;

import static com.bririvan.sdk.sync.SyncTestSupport.await;
import static com.bririvan.sdk.sync.SyncTestSupport.proto;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.proto.Status;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionConfiguration;
import com.bririvan.sdk.net.NetworkClient;
import com.bririvan.sdk.settings.AdLoadSettings;
import com.bririvan.sdk.storage.UnionPreferences;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.sync.SyncTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
public class UnionConfigHandlerTest {

    MockWebServer server = new MockWebServer();
    Context app = RuntimeEnvironment.getApplication();
    UnionConfigHandler handler = SdkHelper.getConfigStore();
    int splashTimeout = AdLoadSettings.splashTimeout;
    long cacheExpireTime = AdLoadSettings.cacheExpireTime;

    @Before
    public void setUp() throws Exception {
        server.start();
        NetworkClient.serverUrl = server.url("/").toString();
        SyncTestSupport.deleteCache(LocalCacheFiles.getPlatformConfigFile(app));
    }

    @After
    public void tearDown() throws Exception {
        SdkHelper.shutdownScheduledExecutor();
        AdLoadSettings.splashTimeout = splashTimeout;
        AdLoadSettings.cacheExpireTime = cacheExpireTime;
        server.shutdown();
    }

    Configuration.ConfigurationRequest next() throws Exception {
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/unionconfig", recorded.getPath());
        return Configuration.ConfigurationRequest.parseFrom(recorded.getBody().readByteArray());
    }

    @Test
    public void fetchAppliesAndCachesAndNextStartUsesTheCache() throws Exception {
        UnionConfig.UnionConfiguration union = UnionConfig.UnionConfiguration.newBuilder()
                .setVersion("u1")
                .setExchangeId(7)
                .setApplicationId(9)
                .addUnionDspOption(UnionConfig.UnionDspOption.newBuilder()
                        .setUnionDspId(UnionConfig.UnionDspId.UNION_BAIDU_VALUE)
                        .setUnionAppid("baidu-app"))
                .setSplashReqTimeout(1200)
                .setCacheValidity(10)
                .build();
        server.enqueue(proto(UnionConfiguration.UnionConfigurationResponse.newBuilder()
                .setCode(Status.StatusCode.OK).setUnionConfiguration(union).build()));
        server.enqueue(proto(UnionConfiguration.UnionConfigurationResponse.newBuilder()
                .setCode(Status.StatusCode.ERROR).build()));
        handler.init(app);

        handler.start();

        assertEquals("", next().getConfigEffectiveInfo().getConfigVersion());
        File cache = LocalCacheFiles.getPlatformConfigFile(app);
        await(() -> cache.length() > 0);
        assertEquals(7, handler.getExchangeId());
        assertEquals(9, handler.getApplicationId());
        assertEquals("baidu-app", handler.getDspOptions().get(0).getUnionAppid());
        assertEquals(1200, AdLoadSettings.splashTimeout);
        assertEquals(TimeUnit.MINUTES.toMillis(10), AdLoadSettings.cacheExpireTime);
        assertEquals("u1", UnionPreferences.getConfigVersion(app));

        // back in the foreground: asked again with the version in force; a failed answer changes nothing
        handler.refreshConfig();
        assertEquals("u1", next().getConfigEffectiveInfo().getConfigVersion());
        SyncTestSupport.awaitIdle();
        assertEquals(7, handler.getExchangeId());

        // next start: the cached copy is used before any answer
        handler.setExchangeId(0);
        handler.setDspOptions(new ArrayList<>());
        handler.init(app);
        assertEquals(7, handler.getExchangeId());
        assertEquals(1, handler.getDspOptions().size());
    }
}
