// Stand-in for the UBiX SSP SDK's native interaction callbacks.
package com.evvolin.ssp.open.nativee;

import android.view.View;

import com.evvolin.ssp.open.AdError;

public interface UBiXNativeInteractionListener {
    void onAdExposeFailed(AdError error);
    void onAdClicked(View view);
    void onAdExposed();
    void onAdClosed();
}
