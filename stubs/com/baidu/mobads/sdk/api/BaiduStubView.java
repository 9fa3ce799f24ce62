// Stand-in for the Baidu Mobads SDK's views (no such class in its API): the plain View its ads show (a TextView
// naming the slot); a click on it is the ad click, and a full-screen one is dismissed after DURATION ms (the video
// "ends"). Loads answer on the main thread; eCPM from the system property "baidu.ecpm", default "100" (cents).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class BaiduStubView {
    static final long DURATION = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BaiduStubView() {
    }

    static String loadError(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId) ? "adPlaceId is empty" : null;
    }

    static String ecpm() {
        return System.getProperty("baidu.ecpm", "100");
    }

    static TextView create(Context context, String kind, String adPlaceId, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Baidu " + kind + " ad " + adPlaceId);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** shows the view over the activity; after DURATION ms removes it and runs onDismiss */
    static void showFullScreen(Activity activity, View view, Runnable onDismiss) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            content.removeView(view);
            onDismiss.run();
        }, DURATION);
    }
}
