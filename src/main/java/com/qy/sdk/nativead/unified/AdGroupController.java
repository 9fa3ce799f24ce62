package com.qy.sdk.nativead.unified;

import android.content.Context;

import com.qy.sdk.common.api.AdController;
import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a group of slots at once; when all have answered, the ads of the best-priced slot win
 * (a demo group takes the first slot that fills).
 */
public class AdGroupController implements AdController {
    public Context context;
    public List<AdSlot> slots;
    public AdListener listener;
    public boolean demo;
    public List<AdController> controllers = new ArrayList<>();
    public List<AdItem> best;
    public AdError lastError;
    public int pending;
    public boolean done;

    public AdGroupController(Context context, List<AdSlot> slots, AdListener listener, boolean demo) {
        this.context = context;
        this.slots = new ArrayList<>(slots);
        this.listener = listener;
        this.demo = demo;
    }

    @Override
    public void load() {
        pending = slots.size();
        for (AdSlot slot : slots) {
            AdSingleController c = new AdSingleController(context, slot, new AdListener() {
                @Override
                public void onEvent(AdEvent event) {
                    onAnswer(event);
                }
            });
            controllers.add(c);
            c.load();
        }
    }

    private void onAnswer(AdEvent event) {
        if (done) return;
        pending--;
        if (event.getType() == 101 && event.getAds() != null && !event.getAds().isEmpty()) {
            if (best == null || event.getAds().get(0).getECPM() > best.get(0).getECPM()) {
                best = event.getAds();
            }
        } else {
            lastError = event.getError();
        }
        if (pending > 0 && !(demo && best != null)) return;
        done = true;
        if (listener == null) return;
        if (best != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(101).setAds(best).build());
        } else {
            listener.onEvent(new AdEvent.AdEventBuilder(102)
                    .setError(lastError != null ? lastError : new AdError(50004, "广告返回为空！")).build());
        }
    }

    @Override
    public void destroy() {
        done = true;
        for (AdController c : controllers) c.destroy();
    }
}
