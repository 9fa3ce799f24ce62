package com.wm.wmadapteruniad;

import static com.talnobex.WMTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.dcloud.api.custom.UniAdCustomHost;
import io.dcloud.api.custom.base.UniAdCustomBaseLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMSplashAdapterTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void hostLoadsTheWmSplashWhichReportsNoAdWithoutTheWmPlugin() throws Exception {
        UniAdCustomBaseLoader loader = UniAdCustomHost.load(activity, "wm_splash", (e, code, msg) -> events.add(e + ":" + code + ":" + msg));
        waitFor(() -> !events.isEmpty());
        assertEquals(1, events.size());
        // WM SDK not initialized (its message is hidden): the load fails back to the host
        assertTrue(events.get(0), events.get(0).startsWith("loadFail:90000:tel!opu!jojujbmj{fe)"));
        FrameLayout container = new FrameLayout(activity);
        UniAdCustomHost.show(loader, activity, container);
        assertFalse(loader.isReady());
        assertEquals(0, container.getChildCount());
        loader.destroy();
    }

    @Test
    public void hostLoadWithoutSlotIdFails() throws Exception {
        UniAdCustomHost.load(activity, "wm_splash_no_slot", (e, code, msg) -> events.add(e + ":" + code));
        assertEquals("[loadFail:90000]", events.toString());
    }
}
