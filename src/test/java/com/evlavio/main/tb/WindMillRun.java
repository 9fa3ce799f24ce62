package com.evlavio.main.tb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evlavio.main.TopOnRun;
import com.windmill.sdk.custom.WMCustomAdapterHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives one placement of windmill-test.json through the WindMill host stand-in and records what
 *  it tells the app ("load", "show", "click", "close", ..., errors as "loadError:message"). */
public final class WindMillRun {
    public final List<String> events = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);
    public WMCustomAdapterHost host;

    public WindMillRun(String placement) {
        System.setProperty("windmill.config", "windmill-test.json");
        activity.setContentView(container);
        host = new WMCustomAdapterHost(placement, null,
                (event, error) -> events.add(error != null ? event + ":" + error.getMessage()
                        : event.equals("load") && !host.isReady() ? "load but not ready" : event));
    }

    /** Loads and waits for the answer (some adapters load on a worker thread). */
    public WindMillRun load() throws InterruptedException {
        host.load(activity, container);
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }

    /** Shows, clicks the ad's View, then lets the ad run to its end. */
    public List<String> showClickAndEnd() {
        host.show(activity, container, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        TopOnRun.adView(activity.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return events;
    }
}
