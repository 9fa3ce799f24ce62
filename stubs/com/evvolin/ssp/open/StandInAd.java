// Stand-in for the UBiX SSP SDK's ad engine, shared by its managers: a load answers a plain ad for
// the placement (price: system property "ubix.price", default 100), or an AdError for an empty
// placement id; show puts a TextView in the container, a click on it is a click, and it goes away
// after 3 s (close).
package com.evvolin.ssp.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class StandInAd {
    protected Context context;
    protected String posId;
    protected boolean valid;
    private TextView view;

    protected void request(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** The error of this load, or null when the ad loaded. */
    protected AdError fill() {
        valid = !TextUtils.isEmpty(posId);
        return valid ? null : new AdError(-1, "placement id is empty");
    }

    public double getPrice() {
        return Double.parseDouble(System.getProperty("ubix.price", "100"));
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        dismiss();
        valid = false;
    }

    protected TextView newView(Context context, View.OnClickListener onClick) {
        TextView v = new TextView(context);
        v.setText("UBiX ad " + posId);
        v.setOnClickListener(onClick);
        return v;
    }

    /** Shows the ad's view in the container; onClick runs on a click, onEnd after 3 s. */
    protected void show(ViewGroup container, View.OnClickListener onClick, Runnable onEnd) {
        valid = false;
        view = newView(container.getContext(), onClick);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView shown = view;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view == shown) {
                dismiss();
                onEnd.run();
            }
        }, 3000);
    }

    protected static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
