package com.talnobex;

import java.lang.reflect.Type;

public interface ValueDeserializer {
    <T> T deserialize(ValueSource value, Type targetClass, Object fieldName);
}
