// Stand-in for Tencent GDT's ad SDK: one express (template) feed ad, a plain View naming the slot; render answers
// onRenderSuccess, its attaching to a window is the exposure, a click on it the click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.StubAdView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StubAdView.create(context, "feed", posId, () -> listener.onADClicked(this)));
    }

    public void render() {
        StubAdView.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    public int getECPM() {
        return StubAdView.ecpm();
    }

    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
