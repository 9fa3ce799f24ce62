// Stand-in for the JL ad SDK: what its ads share: the slot, the price, validity, and the plain View
// they show (a TextView naming the slot; a click on it is the ad click; dismissed after DURATION
// ms, when the video "ends").
package cn.jl.ad.sdk.jlapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class JlAd {
    static final long DURATION = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String codeId;
    boolean valid = true;

    JlAd(String codeId) {
        this.codeId = codeId;
    }

    public double getEcpm() {
        return Double.parseDouble(System.getProperty("jl.ecpm", "100"));
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
    }

    TextView view(Context context, String kind, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("JL " + kind + " ad " + codeId);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the view in the container; after DURATION ms runs onEnd, removes it, runs onDismiss. */
    void show(ViewGroup container, View view, Runnable onEnd, Runnable onDismiss) {
        valid = false;
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            onEnd.run();
            container.removeView(view);
            onDismiss.run();
        }, DURATION);
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
