package com.seldenix.ssp.ad.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.util.TouchTracker;

// the root view of an ad: records where the user touches it into the ad's AdInfo
public class SAAllianceContainerView extends FrameLayout {
    private GestureDetector detector;

    public SAAllianceContainerView(Context context) {
        super(context);
    }

    public SAAllianceContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImpl(SAAllianceAd impl) {
        detector = impl == null ? null : new GestureDetector(getContext(), new TouchTracker(impl.adInfo));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (detector != null) {
            detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // the ad's close button "X" at the top right
    public void addCloseButton(View.OnClickListener onClick) {
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setOnClickListener(onClick);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    // runs shown once, the first time this view is attached to a window (the ad is on screen)
    public void onFirstAttach(Runnable shown) {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
