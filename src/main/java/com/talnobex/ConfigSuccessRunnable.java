/*
 * Carries a config reply from the UI thread to the thread pool, where it calls
 * handleConfigResponse with the manager, context and callback held by the parent
 * ConfigRequestCallback.
 */
package com.talnobex;

import com.talnobex.okhttp.model.Response;

public class ConfigSuccessRunnable implements Runnable {
    public final ConfigRequestCallback parent;
    public final Response response;

    public ConfigSuccessRunnable(final ConfigRequestCallback parent, final Response response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.manager.handleConfigResponse(parent.context, response, parent.callback);
    }
}
