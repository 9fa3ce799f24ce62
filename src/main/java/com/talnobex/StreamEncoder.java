package com.talnobex;

import java.io.OutputStream;

/**
 * Writes data of type T to a stream, returns whether that succeeded, and gives an id for the
 * encoder.
 */
public interface StreamEncoder<T> {

    boolean encode(T data, OutputStream os);

    String getId();
}
