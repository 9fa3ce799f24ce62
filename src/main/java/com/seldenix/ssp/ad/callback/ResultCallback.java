package com.seldenix.ssp.ad.callback;

public interface ResultCallback<T> {
    void accept(T result);
}
