package com.bririvan.sdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.tracking.AdStateProvider;

import org.junit.Test;

public class AdConfigHelperTest extends DmServer {

    @Test
    public void slotOptionWithoutDspIdsSetsShakeAndEvokeOptimization() {
        AdConfig.newTargetOptions.add(Config.NewTargetOption.newBuilder().setOpen(true).setAdSlotId("s")
                .setGyroscopeSensitivity("50").setRatio(10000).setAppEvokeOptimization(1).build());
        AdStateProvider state = AdConfigHelper.getTargetConfig(20005, 0, "s", "");
        assertEquals(50, state.getSensitivity());
        assertTrue(state.isAppEvokeOptimization());
        // other slots and other templates keep the defaults (splash shakes at 80)
        assertEquals(0, AdConfigHelper.getTargetConfig(20005, 0, "other", "").getSensitivity());
        assertEquals(80, AdConfigHelper.getTargetConfig(60002, 0, "other", "").getSensitivity());
    }

    @Test
    public void clickReduceBlocksClicksOnlyWhileTheOptionIsInForce() {
        assertTrue(AdConfigHelper.checkClickConfig("s", 0, 20005, ""));
        AdConfig.newTargetOptions.add(Config.NewTargetOption.newBuilder().setOpen(true).setAdSlotId("s")
                .setClickReduceValue(10000).build());
        assertFalse(AdConfigHelper.checkClickConfig("s", 0, 20005, ""));

        AdConfig.newTargetOptions.set(0, AdConfig.newTargetOptions.get(0).toBuilder().setEndTime("2000-01-01 00:00:00").build());
        assertTrue(AdConfigHelper.checkClickConfig("s", 0, 20005, ""));
    }
}
