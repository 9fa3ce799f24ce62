// Stand-in for the Baidu Mobads SDK's ExpressResponse (com.baidu.mobads.sdk.api): one express feed ad; render makes
// its View (a TextView naming the slot), which reports the exposure once attached to a window.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class ExpressResponse {
    private final Context context;
    private final String adPlaceId;
    private ExpressInteractionListener listener;

    public interface ExpressInteractionListener {
        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdExposed();

        void onAdClick();
    }

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public String getECPMLevel() {
        return BaiduStubView.ecpm();
    }

    public void render() {
        View view = BaiduStubView.create(context, "feed", adPlaceId, () -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        BaiduStubView.MAIN.post(() -> listener.onAdRenderSuccess(view, -1, -2));
    }
}
