/*
 * Receives the HTTP result of requestConfig. A network error becomes a failure text that goes to
 * the caller's callback and is reported with code 200006. A reply is passed to
 * handleConfigResponse, which decrypts, unzips and parses it. When the reply is delivered on the
 * UI thread, that work is moved to the thread pool through ConfigSuccessRunnable.
 */
package com.talnobex;

import android.content.Context;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.callback.ByteCallback;
import com.talnobex.okhttp.model.Response;

public class ConfigRequestCallback extends ByteCallback {
    /**
     * Public final so ConfigSuccessRunnable can read the manager, context and callback from its
     * parent.
     */
    public final AppConfigManager manager;
    public final Context context;
    public final AppConfigManager.ConfigCallback callback;

    public ConfigRequestCallback(final AppConfigManager manager, final Context context, final AppConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(Response<byte[]> response) {
        super.onError(response);
        String error = "";
        // The error part stays empty when there is no exception, so only the fixed prefix is
        // logged.
        if (response != null && response.getException() != null) {
            error = response.code() + StringDecoder.decode("-") + response.getException();
        }
        final String msg = StringDecoder.decode("gfudi!bqq!dpogjh!poFssps-") + error;
        DebugLog.common_e(msg);
        if (callback != null) {
            callback.onFailed(msg);
        }
        ReportUtils.exReport(context, 200006, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6972\u9d66"), msg);
    }

    @Override
    public void onSuccess(final Response<byte[]> response) {
        if (ThreadUtils.isUIThread(StringDecoder.decode("gfudiBqqDpogjh.poTvddftt"))) {
            ThreadUtils.runOnThreadPool(new ConfigSuccessRunnable(this, response));
        } else {
            // Already off the UI thread, so the response is handled directly on the delivering
            // thread.
            manager.handleConfigResponse(context, response, callback);
        }
    }
}
