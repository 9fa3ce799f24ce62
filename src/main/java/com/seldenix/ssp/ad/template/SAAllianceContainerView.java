package com.seldenix.ssp.ad.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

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
}
