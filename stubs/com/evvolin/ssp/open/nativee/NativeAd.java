// Stand-in for the UBiX SSP SDK's self-rendered native ad (see com.evvolin.ssp.open.StandInAd):
// registerViews reports the exposure; a click on a click view is a click, on the close view a close.
package com.evvolin.ssp.open.nativee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolin.ssp.open.StandInAd;

import java.util.List;

public class NativeAd extends StandInAd {

    NativeAd(Context context, String posId) {
        request(context, posId);
    }

    public String getTitle() { return "UBiX ad " + posId; }
    public String getDesc() { return "UBiX stand-in ad"; }
    public String getImageUrl() { return ""; }
    public String getAppIcon() { return ""; }
    public String getActionButtonText() { return "Open"; }
    public Drawable getAdLogo() { return null; }
    public String getAdSource() { return "UBiX"; }

    public View getMediaView() {
        TextView media = new TextView(context);
        media.setText(getTitle());
        return media;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, View closeView, UBiXNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(listener::onAdClicked);
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> listener.onAdClosed());
        }
        listener.onAdExposed();
    }
}
