// Stand-in for the FL ADX SDK's native interaction setup.
package com.fl.saas.adx.api.mixNative;

import android.app.Activity;
import android.view.View;

public class NativePrepareInfo {
    View closeView;
    View[] clickViews = new View[0];

    public void setActivity(Activity activity) { }
    public void setCloseView(View closeView) { this.closeView = closeView; }
    public void setCtaView(View... views) { }
    public void setClickView(View... views) { clickViews = views; }
}
