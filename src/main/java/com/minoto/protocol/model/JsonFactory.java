/*
 * Builds an object of type T from a JSON source string.
 */
package com.minoto.protocol.model;

public interface JsonFactory<T> {
    T fromJson(String source);
}
