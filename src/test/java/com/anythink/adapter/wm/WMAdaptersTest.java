package com.anythink.adapter.wm;

import static com.talnobex.WMTestKit.recorder;
import static com.talnobex.WMTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TopOn host (stand-in) loads its placements through the WM adapters. The adapters read the slot id under a
 * key whose name is hidden (WMTKAdapterConstant.AD_SLOT_ID is a fogged ""), so every load ends in their error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void placements() {
        System.setProperty(ATHost.CONFIG_FILE_PROPERTY, getClass().getResource("/wm-placements.json").getPath());
        ATSDK.init(app, "at-app");
    }

    @After
    public void noPlacements() {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
    }

    private void load(String placement, Class<? extends ATBaseAdAdapter> format) throws Exception {
        ATHost.load(app, placement, format, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter adapter, CustomNativeAd[] nativeAds, ATAdInfo adInfo) {
                results.add("loaded");
            }

            @Override
            public void onFailed(AdError error) {
                results.add(error.getPlatformCode() + " " + error.getPlatformMSG());
            }
        });
        waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
    }

    @Test
    public void splashPlacementFailsOnTheHiddenSlotKey() throws Exception {
        load("WM_SPLASH", CustomSplashAdapter.class);
        assertEquals(":1111 tqmbtiBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm", results.get(0));
    }

    @Test
    public void interstitialBiddingPlacementFailsOnTheHiddenSlotKey() throws Exception {
        load("WM_INTERSTITIAL", CustomInterstitialAdapter.class);
        assertEquals(" joufstujujbmBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm", results.get(0));
    }

    @Test
    public void rewardPlacementFailsOnTheHiddenSlotKey() throws Exception {
        load("WM_REWARD", CustomRewardVideoAdapter.class);
        assertEquals(":1111 sfxbseBe!mpbeBe!gbjm-beTmpuJe!dbo(u!cf!ovmm", results.get(0));
    }

    @Test
    public void sdkInitFailsOnTheHiddenAppKeyName() throws Exception {
        Map<String, Object> server = new HashMap<>();
        server.put("appKey", "k");
        server.put("appToken", "t");
        WMSdkInitManager.getInstance().initAsync(app, server, new HashMap<>(), recorder(WMSdkInitManager.InitCallback.class, results));
        waitFor(() -> !results.isEmpty());
        assertTrue(results.toString(), results.size() == 1 && results.get(0).startsWith("onFail:") && results.get(0).contains("bqqLfz"));
        assertTrue(!WMSdkInitManager.isInitialized());
    }
}
