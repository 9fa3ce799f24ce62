/*
 * Lets callers ask whether a load was cancelled and whether it is ready.
 */
package com.talnobex;

public interface LoadState<T, R> {
    boolean isCancelled();

    boolean isReady();
}
