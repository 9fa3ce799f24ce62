package com.qy.sdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qy.sdk.QyServer;
import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.widget.QYWebActivity;
import com.talnobex.appsdkdex.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdTest {
    QyServer server;
    Activity activity;
    FrameLayout container;
    final List<AdEvent> events = new CopyOnWriteArrayList<>();
    final AdListener listener = new AdListener() {
        @Override
        public void onAdEvent(AdEvent event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new QyServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QYAdUtils.init(activity.getApplication());
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    boolean got(int type) {
        for (AdEvent e : events) if (e.getType() == type) return true;
        return false;
    }

    AdEvent last() {
        return events.get(events.size() - 1);
    }

    AdSlot slot(int bidType, int floor) {
        AdSlot slot = new AdSlot();
        slot.posId = "splash1";
        slot.bidType = bidType;
        slot.floorPrice = floor;
        return slot;
    }

    @Test
    public void loadsShowsReportsExposureClickAndSkip() throws Exception {
        server.on("/sdk/ads", server.ads(server.ad(300, 1, "Splash")));
        SplashAd ad = new SplashAd(activity, slot(3, 100), container, null, false, listener);
        QyServer.await(() -> got(101));
        assertTrue(server.requested("\"pos_id\":\"splash1\""));
        assertEquals(300, ad.getECPM());

        ad.onVisible();
        QyServer.await(() -> got(103) && server.requested("/track/imp"));
        assertTrue(server.requested("/sdk/report"));

        activity.findViewById(R.id.poster).performClick();
        QyServer.await(() -> server.requested("/track/click"));
        assertEquals(QYWebActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        QyServer.await(() -> got(112));
        assertTrue(((TextView) activity.findViewById(R.id.skip_text)).getText().toString().startsWith("跳过"));
        activity.findViewById(R.id.skip).performClick();
        assertEquals(114, last().getType());
    }

    @Test
    public void tickCarriesTheRemainingTime() throws Exception {
        server.on("/sdk/ads", server.ads(server.ad(300, 1, "Splash")));
        SplashAd ad = new SplashAd(activity, slot(3, 100), container, null, false, listener);
        QyServer.await(() -> got(101));
        ad.onVisible();
        QyServer.await(() -> got(112));
        assertEquals(4000L, last().getExtra());
    }

    @Test
    public void touchLayerStaysOverTheShownAd() throws Exception {
        server.on("/sdk/ads", server.ads(server.ad(300, 1, "Splash")));
        SplashAd ad = new SplashAd(activity, slot(3, 100), container, null, false, listener);
        QyServer.await(() -> got(101));
        ad.onVisible();
        QyServer.await(() -> got(103) && server.requested("\\\"v\\\":1"));
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdContainerView);
    }

    @Test
    public void gdtSlotLoadsAndShowsThroughGdt() throws Exception {
        AdSlot slot = slot(0, 0);
        slot.platform = "gdt";
        slot.appId = "gdtapp";
        slot.posId = "gdt1";
        SplashAd ad = new SplashAd(activity, slot, container, null, false, listener);
        QyServer.await(() -> got(101));
        ad.onVisible();
        assertTrue(got(103));
        QyServer.await(() -> got(114));
    }

    @Test
    public void floorPriceAboveTheBidAndServerErrorsFail() throws Exception {
        server.on("/sdk/ads", server.ads(server.ad(50, 1, "Cheap")));
        new SplashAd(activity, slot(3, 100), container, null, false, listener);
        QyServer.await(() -> got(102));
        assertEquals(20011, last().getError().getCode());

        events.clear();
        server.on("/sdk/ads", "500");
        new SplashAd(activity, slot(0, 0), container, null, false, listener);
        QyServer.await(() -> got(102));
        assertEquals(500, last().getError().getCode());
    }
}
