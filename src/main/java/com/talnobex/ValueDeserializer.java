/*
 * Converts a JsonDeserializer value into an instance of the requested type.
 */
package com.talnobex;

import java.lang.reflect.Type;

public interface ValueDeserializer {
    <T> T deserialize(JsonDeserializer value, Type targetClass, Object fieldName);
}
