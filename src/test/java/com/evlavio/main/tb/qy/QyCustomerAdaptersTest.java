package com.evlavio.main.tb.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evlavio.main.tb.WindMillRun;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TurboAd's JL custom adapters (QyCommon's network) under the WindMill host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QyCustomerAdaptersTest {

    @Test
    public void splashShowsInTheContainerAndCloses() throws Exception {
        WindMillRun run = new WindMillRun("qy_splash").load();
        assertEquals(Arrays.asList("load", "show", "click", "close"), run.showClickAndEnd());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        WindMillRun run = new WindMillRun("qy_interstitial").load();
        assertEquals(Arrays.asList("load", "show", "click", "close"), run.showClickAndEnd());
    }

    @Test
    public void waterfallRewardKeepsThePlacementPriceAndRewards() throws Exception {
        WindMillRun run = new WindMillRun("qy_reward").load();
        assertEquals("5", run.host.getAdInfo().geteCPM());
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward", "close"), run.showClickAndEnd());
    }

    @Test
    public void nativeExpressAdRendersIntoTheContainerAndClosesByDislike() throws Exception {
        WindMillRun run = new WindMillRun("qy_native").load();
        assertEquals(Arrays.asList("load", "show", "click", "close"), run.showClickAndEnd());
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void loadErrorOfTheNetworkReachesTheApp() throws Exception {
        WindMillRun run = new WindMillRun("qy_no_slot").load();
        assertEquals(Collections.singletonList("loadError:codeId is empty"), run.events);
        assertFalse(run.host.isReady());
    }
}
