package com.talnobex.okhttp.callback;

import com.talnobex.okhttp.model.Response;

import java.io.IOException;

/** Called on OkHttp's thread: onSuccess for a 2xx answer, onError for any other answer or a failure. */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.ResponseBody body) throws IOException;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
