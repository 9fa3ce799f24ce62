// Stand-in for the FL ADX SDK's native loader: answers a plain native ad for the position (a
// template ad when an express width is asked), or onAdFailed for an empty position id.
package com.fl.saas.adx.api;

import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.api.mixNative.NativeLoadListener;
import com.fl.saas.adx.base.exception.FLError;

public class FLSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        if (TextUtils.isEmpty(params.posId)) {
            listener.onAdFailed(new FLError(-1, "position id is empty"));
            return;
        }
        listener.onNativeAdLoaded(new NativeAd(context, params.posId, params.expressWidth > 0));
    }
}
