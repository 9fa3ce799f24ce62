// Stand-in for Tencent GDT's ad SDK: express (template) feed ads; loadAD answers onADLoaded with one
// NativeExpressADView for the slot (or onNoAD).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.StubAdView;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        StubAdView.MAIN.post(() -> {
            String error = StubAdView.loadError(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
                return;
            }
            listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, posId, listener)));
        });
    }
}
