package com.seldenix.ssp.ad.interstitial;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// rounds a video's corners: type 2 the top ones, type 3 the left ones, else all
public class RoundCornerOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int cornerType;

    public RoundCornerOutlineProvider(float radius, int cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        int r = (int) radius;
        if (cornerType == 2) {
            outline.setRoundRect(0, 0, w, h + r, radius);
        } else if (cornerType == 3) {
            outline.setRoundRect(0, 0, w + r, h, radius);
        } else {
            outline.setRoundRect(0, 0, w, h, radius);
        }
    }
}
