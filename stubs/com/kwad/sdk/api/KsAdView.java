// Stand-in for the Kuaishou ad SDK: the plain View an ad shows (a TextView naming the slot); a
// click on it is the ad click, and it is dismissed after DURATION ms (the video "ends").
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class KsAdView {
    static final long DURATION = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static TextView create(Context context, String kind, long posId, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Kuaishou " + kind + " ad " + posId);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the view over the activity; after DURATION ms runs onEnd, removes it, runs onDismiss. */
    static void showFullScreen(Activity activity, View view, Runnable onEnd, Runnable onDismiss) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            onEnd.run();
            content.removeView(view);
            onDismiss.run();
        }, DURATION);
    }
}
