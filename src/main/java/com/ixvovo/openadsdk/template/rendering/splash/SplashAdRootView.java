package com.ixvovo.openadsdk.template.rendering.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the splash ad's layout.
 */
public class SplashAdRootView extends FrameLayout {
    public SplashAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
