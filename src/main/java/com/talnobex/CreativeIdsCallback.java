/*
 * Receives the result of the creative ID download started by fetchCreativeIds. On a network error
 * it logs and falls back to the saved list through loadLocalCreativeListOf. On a reply it calls
 * handleCreativeIdsResponse, moving to the thread pool through CreativeIdsRunnable when called on
 * the UI thread.
 */
package com.talnobex;

import android.content.Context;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.callback.StringCallback;
import com.talnobex.okhttp.model.Response;

public class CreativeIdsCallback extends StringCallback {
    public final AppConfigManager manager;
    public final Context context;
    public final String url;

    public CreativeIdsCallback(final AppConfigManager manager, final Context context, final String url) {
        this.manager = manager;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Stays null when there is no exception, so the log then shows the word null after the
        // prefix.
        String error = null;
        if (response != null && response.getException() != null) {
            error = response.code() + StringDecoder.decode("-") + response.message() + StringDecoder.decode("-") + response.getException();
        }
        DebugLog.common_w(StringDecoder.decode("g.s.cm.m.g.?") + error);
        AppConfigManager.loadLocalCreativeListOf(manager, context);
    }

    @Override
    public void onSuccess(final Response<String> response) {
        if (ThreadUtils.isUIThread(StringDecoder.decode("gfudiBeCmbdlMjtuDpogjh.poTvddftt"))) {
            ThreadUtils.runOnThreadPool(new CreativeIdsRunnable(this, response));
        } else {
            // The URL is passed on so it is stored only after the list has been saved.
            manager.handleCreativeIdsResponse(context, response, url);
        }
    }
}
