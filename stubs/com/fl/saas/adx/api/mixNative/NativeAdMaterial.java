// Stand-in for the FL ADX SDK's native ad material (a plain text ad).
package com.fl.saas.adx.api.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class NativeAdMaterial {
    private final Context context;
    private final String posId;

    NativeAdMaterial(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public int getAdType() { return 1; }
    public boolean isNativeAppAd() { return false; }
    public List<String> getImageUrlList() { return Collections.emptyList(); }
    public String getTitle() { return "FL ad " + posId; }
    public String getDescription() { return "FL stand-in ad"; }
    public String getIconUrl() { return ""; }
    public String getVideoUrl() { return ""; }
    public Bitmap getAdLogo() { return null; }
    public String getAdLogoUrl() { return ""; }
    public String getCallToAction() { return "Open"; }
    public double getVideoDuration() { return 0; }
    public NativeAdAppInfo getAdAppInfo() { return null; }

    public View getAdMediaView() {
        TextView media = new TextView(context);
        media.setText(getTitle());
        return media;
    }
}
