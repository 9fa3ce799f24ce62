package com.talnobex;

import com.ixvovo.openadsdk.fastjson.JSONObject;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into beans whose fields carry @JsonField; null for text that is no JSON object.
 */
public final class JsonUtils {
    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(new org.json.JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String text, Class<T> cls) {
        try {
            return toBean(new org.json.JSONObject(text), cls);
        } catch (Exception e) {
            SdkLog.w("JsonUtils", "parseObject: " + e);
            return null;
        }
    }

    public static <T> T toBean(org.json.JSONObject json, Class<T> cls) throws Exception {
        T bean = cls.getDeclaredConstructor().newInstance();
        for (Field field : cls.getFields()) {
            JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField == null || !json.has(jsonField.name()) || json.isNull(jsonField.name())) {
                continue;
            }
            field.set(bean, convert(json.get(jsonField.name()), field.getGenericType()));
        }
        return bean;
    }

    public static Object convert(Object value, Type type) throws Exception {
        Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (cls == String.class) {
            return String.valueOf(value);
        } else if (cls == int.class || cls == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (cls == long.class || cls == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (cls == double.class || cls == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        } else if (cls == boolean.class || cls == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        } else if (List.class.isAssignableFrom(cls)) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), element));
            }
            return list;
        } else if (Map.class.isAssignableFrom(cls)) {
            org.json.JSONObject object = (org.json.JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
            return map;
        }
        return toBean((org.json.JSONObject) value, cls);
    }
}
