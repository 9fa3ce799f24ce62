// Stand-in for Tencent GDT's ad SDK: the plain View its ads show (a TextView naming the slot); a
// click on it is the ad click, and it is dismissed after DURATION ms (the video "ends"). Loads
// answer on the main thread; eCPM from the system property "gdt.ecpm", default 100 cents.
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StubAdView {
    public static final long DURATION = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The load error for this slot, or null. */
    public static String loadError(String posId) {
        return TextUtils.isEmpty(posId) ? "posId is empty" : null;
    }

    public static int ecpm() {
        return Integer.getInteger("gdt.ecpm", 100);
    }

    public static TextView create(Context context, String kind, String posId, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("GDT " + kind + " ad " + posId);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the view over the activity; after DURATION ms runs onEnd, removes it, runs onDismiss. */
    public static void showFullScreen(Activity activity, View view, Runnable onEnd, Runnable onDismiss) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            onEnd.run();
            content.removeView(view);
            onDismiss.run();
        }, DURATION);
    }
}
