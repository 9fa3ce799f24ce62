/*
 * Loads an FL mixed native ad for the common mix-native pipeline. `init` sets up the FL SDK
 * through `FlAdManagerHolder`. The method marked `@MixNativeLoad` builds request parameters from
 * the position id, the requested express width and height, and the request id, then calls
 * `FLSDK.loadMixNative`. A loaded ad is wrapped in `FlNative` through `handleAd`. An SDK failure,
 * or a missing context when the ad arrives, is reported through the handler's `onAdFailed`.
 */
package com.fl.saas.fl.mixNative;

import com.fl.saas.adx.api.AdParams;
import com.fl.saas.adx.api.FLSDK;
import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.api.mixNative.NativeLoadListener;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.base.adapter.MixNativeHandler;
import com.fl.saas.base.annotation.Advertiser;
import com.fl.saas.base.annotation.MixNativeLoad;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.fl.config.FlAdManagerHolder;

@Advertiser(keyClass = {NativeAd.class}, value = 22)
public class FlMixNativeHandler extends MixNativeHandler {
    private final static String TAG = CommConstant.getClassTag("FL", FlMixNativeHandler.class);

    @MixNativeLoad
    protected void handle() {
        LogcatUtil.d(TAG, "handle");

        AdParams adParam = new AdParams.Builder(getPosId())
            .setExpressHeight(getAdParams().getExpressHeight())
            .setExpressWidth(getAdParams().getExpressWidth())
            .setLinkId(getAdSource().req_id)
            .build();
        FLSDK.loadMixNative(getContext(), adParam, new NativeLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The context is read again at callback time because `FlNative` is built from it.
                if (getContext() != null){
                    handleAd(nativeAd, ad -> new FlNative(getContext(), ad));
                } else {
                    // Reported as code 20412 instead of building `FlNative` without a context.
                    FlMixNativeHandler.this.onAdFailed(new YdError(20412, "context is null"));
                }
            }

            @Override
            public void onAdFailed(FLError error) {
                // Qualified with the outer instance because the listener's own `onAdFailed` hides
                // the handler's method of the same name.
                FlMixNativeHandler.this.onAdFailed(new YdError(error.getCode(), error.getMsg()));
            }
        });
    }

    @Override
    public void init() {
        LogcatUtil.d(TAG, "init");
        FlAdManagerHolder.init(getContext(), getAppId());
    }
}
