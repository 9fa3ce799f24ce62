package com.bririvan.sdk.adapter.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The GroMore host (stand-in) inits the DM SDK through GMInitManager and loads through the GM* custom loaders. */
public class GMAdaptersTest extends DmServer {
    final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void host() {
        System.setProperty(MediationCustomHost.CONFIG_FILE_PROPERTY, getClass().getResource("/dm-placements.json").getPath());
    }

    @After
    public void noHost() {
        System.clearProperty(MediationCustomHost.CONFIG_FILE_PROPERTY);
        SdkHelper.shutdownScheduledExecutor();
    }

    MediationCustomHost load(String rit) throws Exception {
        MediationCustomHost host = new MediationCustomHost(rit, (event, detail) -> events.add(detail == null ? event : event + " " + detail));
        host.load(activity, new AdSlot.Builder().setMediaExtra("req-" + rit).build());
        await(() -> !events.isEmpty());
        return host;
    }

    @Test
    public void interstitialInitsBidsWinsAndShows() throws Exception {
        answer(ad(120));
        ((DMAdSdk) DMAdSdk.getInstance()).initialized = false;
        MediationCustomHost host = load("dm_gm_interstitial");
        assertEquals("[load 120.0]", events.toString());
        assertEquals(true, DMAdSdk.getInstance().isInitSuccess());
        await(() -> paths().contains("/win?p=MTIw"));

        host.show(activity, null);
        await(() -> events.contains("show"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_ads_interaction_close).performClick();
        await(() -> events.contains("close"));
        assertEquals("[load 120.0, show, close]", events.toString());
        host.destroy();
        assertFalse(host.isReady());
    }

    @Test
    public void expressFeedRendersItsViewInTheHostsContainer() throws Exception {
        answer(ad(90));
        MediationCustomHost host = load("dm_gm_feed");
        assertEquals("[load 90.0]", events.toString());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        host.show(activity, container);
        await(() -> events.contains("renderSuccess") && events.contains("show"));
        assertEquals(1, container.getChildCount());
    }
}
