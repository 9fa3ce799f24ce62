// Stand-in for the JD ad SDK's ad views (no such class in its API): loads answer on the main thread (an error for
// an empty slot id) with a plain View (a TextView naming the slot); a click on it is the ad click, its attaching to
// a window the exposure, and a splash closes DURATION ms after that.
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class JADStubView {
    public static final long DURATION = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JADStubView() {
    }

    public static boolean emptySlot(JADSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.getSlotID());
    }

    public static View create(Context context, String kind, JADSlot slot, Runnable onExposure, Runnable onClick, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText("JD " + kind + " ad " + slot.getSlotID());
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onExposure.run();
                if (onClose != null) MAIN.postDelayed(onClose, DURATION);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
