package com.qy.sdk.touch;

import android.view.View;

/** a child view of an ad whose touches are checked on their own */
public class TouchRegion {
    public View view;

    public TouchRegion(View view) {
        this.view = view;
    }
}
