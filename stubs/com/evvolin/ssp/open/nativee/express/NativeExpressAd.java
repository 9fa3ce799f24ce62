// Stand-in for the UBiX SSP SDK's template-rendered native ad (see com.evvolin.ssp.open.StandInAd):
// its view reports the exposure when attached to a window; a click on it is a click.
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;
import android.view.View;

import com.evvolin.ssp.open.StandInAd;

public class NativeExpressAd extends StandInAd {
    private View expressView;

    NativeExpressAd(Context context, String posId) {
        request(context, posId);
    }

    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        expressView = newView(context, listener::onAdClicked);
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdRenderSucceed(expressView);
    }

    public View getNativeExpressView() {
        return expressView;
    }
}
