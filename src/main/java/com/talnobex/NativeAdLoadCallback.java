/*
 * Adapts a raw load result to a native-ad listener. Errors pass straight through, and a success
 * body goes to NativeAdParser, which reports either a loaded ad or an error derived from the body
 * to the same listener.
 */
package com.talnobex;

import com.ixvovo.openadsdk.api.IAdLoader;

public final class NativeAdLoadCallback implements LoadCallback {

    public final IAdLoader.OnNativeAdLoadListener listener;
    public final NativeAdParser parser;
    public NativeAdLoadCallback(NativeAdParser parser, IAdLoader.OnNativeAdLoadListener listener) {
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String message) {
        if(this.listener != null) {
            this.listener.onAdLoadErr(code, message);
        }

    }

    @Override
    public final void onSuccess(String body) {
        // A null listener is tolerated here too, because parse checks it before reporting.
        NativeAdParser.parse(this.listener, body);
    }
}
