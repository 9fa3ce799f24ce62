// Stand-in for the WindMill (Sigmob ToBid) SDK: the container the app gives a self-rendered ad.
package com.windmill.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
