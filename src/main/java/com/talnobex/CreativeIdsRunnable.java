/*
 * Moves a creative ID reply off the UI thread and calls handleCreativeIdsResponse with the
 * manager, context and URL of the parent CreativeIdsCallback.
 */
package com.talnobex;

import com.talnobex.okhttp.model.Response;

public class CreativeIdsRunnable implements Runnable {
    public final CreativeIdsCallback parent;
    public final Response response;

    public CreativeIdsRunnable(final CreativeIdsCallback parent, final Response response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.manager.handleCreativeIdsResponse(parent.context, response, parent.url);
    }
}
