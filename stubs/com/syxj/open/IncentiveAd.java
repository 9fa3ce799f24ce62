// Stand-in for the JJ ad SDK: an incentive (reward) ad. showAd puts a plain View (a TextView naming
// the unit) over the activity; a click on it is the ad click; after DURATION ms the video "ends"
// (complete, verified reward) and the View is dismissed (close).
package com.syxj.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class IncentiveAd {
    static final long DURATION = 3000;

    private final String unitId;
    private InteractionListener listener;
    private boolean enabled = true;

    public IncentiveAd(String unitId) {
        this.unitId = unitId;
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdComplete();

        void onAdError();

        void onAdVerify();

        void onAdSkipped();
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        enabled = false;
        TextView view = new TextView(activity);
        view.setText("JJ incentive ad " + unitId);
        view.setOnClickListener(v -> listener.onAdClick());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdComplete();
            listener.onAdVerify();
            content.removeView(view);
            listener.onAdClose();
        }, DURATION);
    }

    public void destroy() {
        enabled = false;
    }
}
