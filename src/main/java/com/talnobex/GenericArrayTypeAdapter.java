/*
 * Deserializes generic array types such as T[] or List<String>[] by parsing the JSON array into a
 * list and then converting the list to an array. Any other type falls back to the deserializer's
 * plain parse of the default value.
 */
package com.talnobex;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

public final class GenericArrayTypeAdapter implements ValueDeserializer {
    /**
     * Shared instance; the adapter keeps no state.
     */
    public static final GenericArrayTypeAdapter INSTANCE = new GenericArrayTypeAdapter();

    @Override
    public final <T> T deserialize(JsonDeserializer deserializer, Type type, Object defaultValue) {
        if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;
            Type componentType = arrayType.getGenericComponentType();
            if (componentType instanceof TypeVariable) {
                TypeVariable typeVar = (TypeVariable) componentType;
                // A type variable is replaced by its first bound. For T extends Number, elements
                // are parsed as Number and a Number[] is created.
                componentType = typeVar.getBounds()[0];
            }

            List list = new ArrayList();
            deserializer.parseArray(componentType, list);
            // A typed array can only be built for a concrete class. A parameterized component such
            // as List<String> yields a plain Object[].
            if (componentType instanceof Class) {
                Object[] array = (Object[]) Array.newInstance((Class) componentType, list.size());
                list.toArray(array);
                return (T) array;
            }

            return (T) list.toArray();
        }

        return (T) deserializer.parse(defaultValue);
    }

}
