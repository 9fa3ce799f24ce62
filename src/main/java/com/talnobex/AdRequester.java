package com.talnobex;

/**
 * Sends a request through the runtime's transport and hands the answer's body on.
 */
public final class AdRequester {
    public void execute(NetRequest request, final LoadCallback callback) {
        AppRuntime.getInstance().adConfig.performHttpRequest(request, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                callback.onSuccess(result.data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
