package com.fl.saas.fl;

import static org.junit.Assert.*;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.base.adapter.AdViewVideoAdapter;
import com.fl.saas.base.adapter.SaasHost;
import com.fl.saas.base.innterNative.BaseNativeAd;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();
    private final SaasHost.Listener listener = (name, d) -> { events.add(name); data.add(d); };

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("FLSDK").stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void rewardVideoLoadsBidsShowsAndRewards() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaasHost.init(activity);
        AdViewVideoAdapter ad = SaasHost.loadVideo(activity, "reward", listener);
        assertEquals(List.of("loaded"), events);
        assertTrue(logged("init fl-app"));
        assertTrue(logged("bidding fl-reward win=true price=100"));

        SaasHost.showVideo(ad);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView adView = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("FL reward ad fl-reward", adView.getText().toString());
        adView.performClick();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "click", "videoEnd", "reward", "close"), events);
    }

    @Test
    public void loadErrorsReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(SaasHost.loadVideo(activity, "not_an_adapter", listener));
        SaasHost.loadVideo(activity, "reward_no_pos", listener);
        assertEquals(List.of("failed", "failed"), events);
        assertTrue(String.valueOf(data.get(1)).startsWith("-1 key is empty"));
    }

    @Test
    public void mixNativeLoadsAndReportsImpressionClickAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaasHost.loadNative(activity, "native", listener);
        assertEquals(List.of("loaded"), events);
        BaseNativeAd<?> ad = (BaseNativeAd<?>) data.get(0);
        assertEquals("FL ad fl-native", ad.getNativeMaterial().getTitle());
        assertTrue(logged("bidding fl-native win=true price=100"));

        LinearLayout page = new LinearLayout(activity);
        TextView adView = new TextView(activity), close = new TextView(activity);
        page.addView(adView);
        activity.setContentView(page);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        info.setClickViewList(Collections.singletonList(adView));
        info.setCloseView(close);
        ad.prepare(adView, info);
        adView.performClick();
        close.performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), events);
        assertEquals(adView.getParent(), page.getChildAt(0)); // wrapped in the SDK's NativeAdView
    }
}
