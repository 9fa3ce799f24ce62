package com.talnobex.common.runnable;

public interface HasTypeRunnable<T> {
    void run(T value);
}
