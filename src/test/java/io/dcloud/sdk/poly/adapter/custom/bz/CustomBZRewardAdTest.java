package io.dcloud.sdk.poly.adapter.custom.bz;

import static com.talnobex.WMTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.dcloud.api.custom.UniAdCustomHost;
import io.dcloud.api.custom.base.UniAdCustomBaseLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomBZRewardAdTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private UniAdCustomBaseLoader load(String adpid) throws Exception {
        UniAdCustomBaseLoader loader = UniAdCustomHost.load(activity, adpid, (e, code, msg) -> events.add(e + ":" + code));
        waitFor(() -> !events.isEmpty());
        return loader;
    }

    @After
    public void defaultPrice() {
        System.clearProperty("dalrilor.ecpm");
    }

    @Test
    public void hostLoadsBidsAndShowsTheRewardAd() throws Exception {
        UniAdCustomBaseLoader loader = load("bz_reward");
        assertEquals("[loadSuccess:0, bidSuccess:100]", events.toString());
        UniAdCustomHost.show(loader, activity, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[loadSuccess:0, bidSuccess:100, show:0, click:0, playEnd:0, reward:0, close:0]", events.toString());
    }

    @Test
    public void bidUnderTheFloorLoses() throws Exception {
        System.setProperty("dalrilor.ecpm", "5");
        load("bz_reward");
        assertEquals("[loadSuccess:0, bidFail:10]", events.toString());
    }

    @Test
    public void emptySlotFailsTheLoadAndShowWithoutAdFails() throws Exception {
        UniAdCustomBaseLoader loader = UniAdCustomHost.load(activity, "bz_reward_no_slot", (e, code, msg) -> events.add(e + ":" + code));
        UniAdCustomHost.show(loader, activity, null);
        assertEquals("[loadFail:200002, loadFail:200004]", events.toString());
    }
}
