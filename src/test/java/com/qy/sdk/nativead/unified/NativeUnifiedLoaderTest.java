package com.qy.sdk.nativead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qy.sdk.QyServer;
import com.qy.sdk.ad.AdData;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.data.cache.AdCache;
import com.qy.sdk.data.cache.CacheEntry;
import com.qy.sdk.nativead.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeUnifiedLoaderTest {
    QyServer server;
    final List<NativeAdItem> loaded = new ArrayList<>();
    final List<AdError> failed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new QyServer();
        QYAdUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    void load() throws Exception {
        new NativeUnifiedLoader(RuntimeEnvironment.getApplication(), "n1", new NativeUnifiedLoader.NativeAdListener() {
            @Override
            public void onLoaded(List<NativeAdItem> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onFailed(AdError error) {
                failed.add(error);
            }
        }).load(1);
        QyServer.await(() -> !loaded.isEmpty() || !failed.isEmpty());
    }

    @Test
    public void slotsAreTriedInTurn() throws Exception {
        server.on("/sdk/slots", "{\"slots\":[{\"slotId\":\"a\"},{\"slotId\":\"b\"}]}")
                .on("/sdk/ads|\"slot_id\":\"a\"", "500")
                .on("/sdk/ads|\"slot_id\":\"b\"", server.ads(server.ad(120, 1, "Native")));
        load();
        assertEquals(1, loaded.size());
        assertEquals("Native", ((AdData) loaded.get(0).ad).getTitle());
    }

    @Test
    public void aGroupTakesTheBestPriceAndNoSlotsFail() throws Exception {
        server.on("/sdk/slots", "{\"groups\":[[{\"slotId\":\"a\"},{\"slotId\":\"b\"}]]}")
                .on("/sdk/ads|\"slot_id\":\"a\"", server.ads(server.ad(100, 1, "A")))
                .on("/sdk/ads|\"slot_id\":\"b\"", server.ads(server.ad(300, 1, "B")));
        load();
        assertEquals(300, loaded.get(0).ad.getECPM());

        loaded.clear();
        server.on("/sdk/slots", "{}");
        load();
        assertEquals(50005, failed.get(0).getCode());
    }

    @Test
    public void aCachedSlotThatLoadsEndsTheLoad() throws Exception {
        AdSlot cached = new AdSlot();
        cached.slotId = "c";
        AdCache.cache.put("n1", new CacheEntry("c1", cached));
        server.on("/sdk/slots", "{\"slots\":[{\"slotId\":\"a\"}]}")
                .on("/sdk/ads|\"slot_id\":\"c\"", server.ads(server.ad(150, 1, "Cached")))
                .on("/sdk/ads|\"slot_id\":\"a\"", server.ads(server.ad(120, 1, "Native")));
        load();
        long end = System.currentTimeMillis() + 500;
        QyServer.await(() -> System.currentTimeMillis() > end);
        AdCache.remove("n1");
        assertEquals(1, loaded.size());
        assertEquals("Cached", ((AdData) loaded.get(0).ad).getTitle());
        assertTrue(failed.isEmpty());
    }
}
