// Stand-in for TopOn/AnyThink's ATNative (com.anythink.nativead.api): the app's native ad loader. Loads the
// placement's native adapter through the host (ATHost) and keeps the ads it loaded.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Deque<NativeAd> ads = new ArrayDeque<>();
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        if (loading) {
            return;
        }
        loading = true;
        ATHost.load(context, placementId, CustomNativeAdapter.class, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter adapter, CustomNativeAd[] nativeAds, ATAdInfo info) {
                loading = false;
                for (CustomNativeAd ad : nativeAds) {
                    if (ad != null) {
                        ads.add(new NativeAd(context, ad, info));
                    }
                }
                if (ads.isEmpty()) {
                    onFailed(ErrorCode.getErrorCode(ErrorCode.networkError, "", "no native ad loaded"));
                } else if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(!ads.isEmpty());
    }

    /** the next loaded ad (taken from the cache), or null */
    public NativeAd getNativeAd() {
        return ads.poll();
    }
}
