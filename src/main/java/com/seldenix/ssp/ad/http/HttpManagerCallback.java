package com.seldenix.ssp.ad.http;

import com.google.gson.Gson;
import com.seldenix.ssp.ad.callback.RequestCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// answers a request of HttpManager: the JSON body as the callback's type, or the failure
public class HttpManagerCallback<T> implements Callback {
    public final HttpManager manager;
    public final RequestCallback<T> callback;

    public HttpManagerCallback(HttpManager manager, RequestCallback<T> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e instanceof SocketTimeoutException ? 408 : 0, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        T result;
        try (Response r = response) {
            if (!r.isSuccessful()) {
                callback.onFailure(r.code(), r.message());
                return;
            }
            result = new Gson().fromJson(r.body().string(), resultType());
        } catch (Exception e) {
            callback.onFailure(0, e.getMessage());
            return;
        }
        callback.onSuccess(result);
    }

    private Type resultType() {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
