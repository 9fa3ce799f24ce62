package com.talnobex;

import java.lang.reflect.Type;
import java.util.Collection;

/** The JSON parser a ValueDeserializer reads from. */
public interface JsonDeserializer {
    void parseArray(Type type, Collection collection);

    Object parse(Object fieldName);
}
