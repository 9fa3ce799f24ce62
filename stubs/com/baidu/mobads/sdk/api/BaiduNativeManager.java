// Stand-in for the Baidu Mobads SDK's BaiduNativeManager (com.baidu.mobads.sdk.api): loads express (template) feed
// ads; the answer is one ExpressResponse for the slot (or onNoAd).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface FeedExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(FeedExpressAdListener listener) {
        BaiduStubView.MAIN.post(() -> {
            String error = BaiduStubView.loadError(adPlaceId);
            if (error != null) {
                listener.onNoAd(-1, error);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId)));
        });
    }
}
