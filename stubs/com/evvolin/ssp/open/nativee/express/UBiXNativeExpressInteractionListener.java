// Stand-in for the UBiX SSP SDK's native express callbacks.
package com.evvolin.ssp.open.nativee.express;

import android.view.View;

import com.evvolin.ssp.open.AdError;

public interface UBiXNativeExpressInteractionListener {
    void onAdRenderSucceed(View view);
    void onAdRenderFailed(AdError error);
    void onAdExposed();
    void onAdClicked(View view);
    void onAdClosed();
    void onAdExposeFailed(AdError error);
}
