package com.evlavio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Runs TurboAd's TopOn adapters through the TopOn stand-in with the placements of
 *  anythink-test.json (and windmill-test.json behind the WindMill ones), and records the app's
 *  listener calls ("onXxx", errors as "onXxx:description"). */
public final class TopOnRun {
    public final List<String> events = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);

    public TopOnRun() {
        activity.setContentView(container);
        ATSDK.init(activity, "turbo");
        System.setProperty("anythink.placements", getClass().getClassLoader().getResource("anythink-test.json").getPath());
        System.setProperty("windmill.config", "windmill-test.json");
    }

    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : 0;
            events.add(args != null && args[0] instanceof AdError ? m.getName() + ":" + ((AdError) args[0]).getDesc() : m.getName());
            return null;
        });
    }

    /** Runs the main looper until n calls came (some adapters work on a worker thread). */
    public List<String> await(int n) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return events;
    }

    /** Loads an interstitial placement and waits for its answer. */
    public ATInterstitial interstitial(String placement) throws InterruptedException {
        ATInterstitial ad = new ATInterstitial(activity, placement);
        ad.setAdListener(listener(ATInterstitialListener.class));
        ad.load();
        await(events.size() + 1);
        return ad;
    }

    /** Loads a reward placement and waits for its answer. */
    public ATRewardVideoAd reward(String placement) throws InterruptedException {
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, placement);
        ad.setAdListener(listener(ATRewardVideoListener.class));
        ad.load();
        await(events.size() + 1);
        return ad;
    }

    /** Clicks the ad's View, then lets the ad run to its end. */
    public List<String> clickAndEnd() {
        shadowOf(Looper.getMainLooper()).idle();
        adView(activity.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return events;
    }

    public static View adView(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(" ad ")) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = adView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
