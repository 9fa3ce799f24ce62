/*
 * Base class for a typed network request. Subclasses turn a response body into T with parse and
 * receive the outcome through onSuccess or onError, while execute wraps the action in a NetTask
 * and submits its future to the shared thread pool.
 */
package com.seldenix.ssp.ad.request;

import com.seldenix.ssp.ad.http.HttpException;
import com.seldenix.ssp.ad.net.RequestParser;
import com.seldenix.ssp.ad.thread.ThreadPool;

public abstract class NetAction<T> {
    public RequestParser<T> parser;

    public NetAction(RequestParser<T> parser) {
        this.parser = parser;
    }

    public abstract T parse(String body);

    public abstract void onError(HttpException exception);

    public abstract void onSuccess(T result);

    public final void execute() {
        NetTask task = new NetTask(this);
        ThreadPool.executor.submit(task.future);
    }
}
