package com.bririvan.sdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.sync.SdkHelper;
import com.windmill.sdk.custom.WMCustomAdapterHost;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The WindMill host (stand-in) runs InitManager with the placement's custom_info: the DM SDK starts with the
 * permissions given there as strings. The DM WindMill loader that would build NativeAdData is not in the tree, so
 * the placement's load then fails.
 */
public class InitManagerTest extends DmServer {
    final List<String> events = new CopyOnWriteArrayList<>();

    @After
    public void stopSdk() {
        System.clearProperty("windmill.config");
        SdkHelper.shutdownScheduledExecutor();
        SdkHelper.getRequester().init(app, new PermissionConfig() {
        });
    }

    @Test
    public void customInfoInitsTheSdkWithItsPermissions() throws Exception {
        System.setProperty("windmill.config", "dm-placements.json");
        ((DMAdSdk) DMAdSdk.getInstance()).initialized = false;
        new WMCustomAdapterHost("dm_wm_feed", null, (event, error) -> events.add(event + " " + error.getErrorCode()))
                .load(activity, null);
        await(() -> !events.isEmpty());
        assertTrue(DMAdSdk.getInstance().isInitSuccess());
        assertFalse(SdkHelper.getRequester().isCanGetAndroidId());
        assertEquals("[loadError 6005]", events.toString());
    }
}
