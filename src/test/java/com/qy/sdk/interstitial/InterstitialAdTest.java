package com.qy.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.qy.sdk.QyServer;
import com.qy.sdk.common.storage.PrefsHelper;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.talnobex.appsdkdex.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdTest {
    QyServer server;
    final List<AdEvent> events = new CopyOnWriteArrayList<>();
    Activity activity;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    boolean got(int type) {
        for (AdEvent e : events) if (e.getType() == type) return true;
        return false;
    }

    /** The slot's interstitial, with the server answering one ad and the events recorded. */
    InterstitialAd interstitial(AdSlot slot) throws Exception {
        server = new QyServer();
        server.on("/sdk/ads", server.ads(server.ad(200, 1, "Inter")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QYAdUtils.init(activity.getApplication());
        PrefsHelper.attach(activity);
        InterstitialAd ad = new InterstitialAd(activity, slot);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdEvent(AdEvent event) {
                events.add(event);
            }
        });
        return ad;
    }

    @Test
    public void loadsShowsClosesThenHitsTheRequestLimit() throws Exception {
        AdSlot slot = new AdSlot();
        slot.posId = "inter1";
        slot.requestLimit = 1;
        InterstitialAd ad = interstitial(slot);
        ad.loadAd();
        QyServer.await(() -> got(101));

        ad.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Inter", ((TextView) dialog.findViewById(R.id.qy_feed_title)).getText().toString());
        QyServer.await(() -> server.requested("/track/imp"));

        dialog.findViewById(R.id.qy_feed_close).performClick();
        assertTrue(got(106));
        assertTrue(!dialog.isShowing());

        // one request a day for this slot: the next load is refused
        events.clear();
        ad.loadAd();
        assertEquals(102, events.get(0).getType());
        assertEquals(50006, events.get(0).getError().getCode());
    }

    @Test
    public void theShowLimitCountsShowsNotRequests() throws Exception {
        AdSlot slot = new AdSlot();
        slot.posId = "inter2";
        slot.showLimit = 1;
        InterstitialAd ad = interstitial(slot);
        // two requests, nothing shown yet: both load
        ad.loadAd();
        QyServer.await(() -> got(101));
        events.clear();
        ad.loadAd();
        QyServer.await(() -> !events.isEmpty());
        assertEquals(101, events.get(0).getType());

        // one show a day for this slot: after it the next load is refused
        ad.bidController.onShow();
        events.clear();
        ad.loadAd();
        assertEquals(50011, events.get(0).getError().getCode());
    }
}
