package com.qy.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.qy.sdk.QyServer;
import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.core.QYAdUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkInitializerTest {
    QyServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void initKeepsSettingsFetchesConfigAndReportsInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new QyServer().on("/sdk/config", "{\"msg\":\"success\",\"ec\":\"0\",\"ca\":{\"ss\":5,"
                + "\"is\":\"" + app.getPackageName() + ", com.absent.app\",\"dwa\":\"ch2\"}}");
        AdConfig config = new AdConfig();
        config.appKey = "key1";
        config.appId = "app1";
        config.channelId = "ch1";
        config.privacyState = 1;
        AdSdkInitializer.getInstance().init(app, config);

        assertEquals("4.2.45", QYAdUtils.sdkVersionName);
        assertEquals("key1", SdkSettings.get("app_key"));
        assertTrue(config.canUsePhoneState());
        QyServer.await(() -> server.requested("/sdk/apps"));
        assertTrue(server.requested("\"app_key\":\"key1\""));
        assertTrue(server.requested("\"is\":\"" + app.getPackageName() + "\""));
        assertEquals("ch2", SdkSettings.get("channel_id"));

        // fetched within the hour: no second config request
        int n = server.requests.size();
        new AdConfigLoader(app).loadConfig();
        QyServer.await(() -> true);
        assertEquals(n, server.requests.size());
    }

    @Test
    public void refusedConsentScansNoInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new QyServer().on("/sdk/config", "{\"msg\":\"success\",\"ec\":\"0\",\"ca\":{\"ss\":5,"
                + "\"is\":\"" + app.getPackageName() + "\",\"dwa\":\"ch2\"}}");
        AdConfig config = new AdConfig();
        config.appKey = "key1";
        config.privacyState = 2;
        AdSdkInitializer.getInstance().init(app, config);

        QyServer.await(() -> "ch2".equals(SdkSettings.get("channel_id")));
        assertEquals("", SdkSettings.get("installed_packages"));
        assertFalse(server.requested("/sdk/apps"));
    }
}
