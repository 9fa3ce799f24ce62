package com.seldenix.ssp.ad.callback;

public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
