// Stand-in for the FL ADX SDK's native ad container.
package com.fl.saas.adx.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
