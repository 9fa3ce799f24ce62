package com.evlavio.main.tb.jj;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evlavio.main.tb.WindMillRun;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TurboAd's JJ reward adapter under the WindMill host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomAdRewardAdapterTest {

    @Test
    public void rewardLoadsOnAWorkerShowsAndRewards() throws Exception {
        WindMillRun run = new WindMillRun("jj_reward").load();
        assertEquals(Arrays.asList("load", "show", "click", "complete", "reward", "close"), run.showClickAndEnd());
    }

    @Test
    public void emptyAppIdFailsTheInitOnce() throws Exception {
        assertEquals(Collections.singletonList("loadError:appId is empty"), new WindMillRun("jj_no_app").load().events);
    }
}
