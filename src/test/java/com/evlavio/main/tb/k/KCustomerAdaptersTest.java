package com.evlavio.main.tb.k;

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

/** TurboAd's Kuaishou custom adapters under the WindMill host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KCustomerAdaptersTest {

    @Test
    public void splashShowsInTheContainerAndCloses() throws Exception {
        WindMillRun run = new WindMillRun("k_splash").load();
        assertEquals(Arrays.asList("load", "show", "click", "close"), run.showClickAndEnd());
    }

    @Test
    public void interstitialShowsOverTheActivityAndClosesOnce() throws Exception {
        WindMillRun run = new WindMillRun("k_interstitial").load();
        assertEquals(Arrays.asList("load", "show", "click", "complete", "close"), run.showClickAndEnd());
    }

    @Test
    public void biddingRewardReportsItsOwnPriceAndRewards() throws Exception {
        WindMillRun run = new WindMillRun("k_reward_bid").load();
        assertEquals("100.0", run.host.getAdInfo().geteCPM());
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward", "close"), run.showClickAndEnd());
    }

    @Test
    public void emptySlotOrAppIdFailsTheLoad() throws Exception {
        WindMillRun noSlot = new WindMillRun("k_no_slot").load();
        assertEquals(Collections.singletonList("loadError:appId or placementId is empty"), noSlot.events);
        assertFalse(noSlot.host.isReady());
        assertEquals(Collections.singletonList("loadError:appId is empty"), new WindMillRun("k_no_app").load().events);
    }
}
