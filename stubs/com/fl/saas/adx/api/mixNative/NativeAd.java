// Stand-in for the FL ADX SDK's native ad: renderAdContainer wraps the app's view in the
// NativeAdView (a template ad gets a TextView), prepare reports the impression and makes the click
// views click and the close view close.
package com.fl.saas.adx.api.mixNative;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.adx.api.MediaExtraInfo;

public class NativeAd extends MediaExtraInfo {
    private final String posId;
    private final boolean express;
    private final NativeAdMaterial material;
    private NativeEventListener listener;
    private NativeAdView adView;

    public NativeAd(Context context, String posId, boolean express) {
        this.posId = posId;
        this.express = express;
        material = new NativeAdMaterial(context, posId);
    }

    public boolean isNativeExpress() { return express; }
    public NativeAdMaterial getAdMaterial() { return material; }
    public void setNativeEventListener(NativeEventListener listener) { this.listener = listener; }

    public void renderAdContainer(NativeAdView adView, View view) {
        this.adView = adView;
        if (view == null) {
            TextView template = new TextView(adView.getContext());
            template.setText(material.getTitle());
            adView.addView(template);
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(adView, index, lp);
        }
        adView.addView(view);
    }

    public void prepare(NativePrepareInfo info) {
        for (View v : info.clickViews) {
            v.setOnClickListener(c -> listener.onAdClicked(adView));
        }
        if (info.closeView != null) {
            info.closeView.setOnClickListener(c -> listener.onAdClose(adView));
        }
        listener.onAdImpressed(adView);
    }

    public void biddingResultUpload(boolean isWin, int expectPrice, int winPrice) {
        Log.d("FLSDK", "bidding " + posId + " win=" + isWin + " price=" + winPrice);
    }
}
