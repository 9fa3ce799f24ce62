package com.velmevan.passw.h5app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private SharedPreferences file named after BuildConfig.APPLICATION_ID. The
 * runtime type of the value or default selects the String, Integer, Boolean or Long accessor. init
 * must run first: until then get returns type fallbacks and put does nothing.
 */
public class CacheUtil {

    /**
     * Stays null until init is called, and both methods check for that.
     */
    private static SharedPreferences spf;

    public static void init(Application context) {
        spf = context.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    /**
     * 获取对应的值，如果找不到就会使用的的默认值
     *
     * @param <T>           可取值为Long,Integer,Boolean,String
     * @param key           需要获取的值的键
     * @param defaultObject 找不到时需要使用的默认
     * @return 返回获取到的值，类型不支持时返回空字符串
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Object defaultObject) {
        // Returned as is when the default is none of the four types, for example a Float or null.
        // A caller expecting a non-String T then gets a ClassCastException where the result is
        // assigned.
        T t = (T) "";
        if (defaultObject instanceof String) {
            // Before init this returns "", not the caller's default. The numeric and Boolean
            // branches likewise return 0, 0L and false.
            t = (T) (spf != null ? spf.getString(key, (String) defaultObject) : "");
        } else if (defaultObject instanceof Integer) {
            t = (T) (Integer) (spf != null ? spf.getInt(key, (Integer) defaultObject) : 0);
        } else if (defaultObject instanceof Boolean) {
            t = (T) (Boolean) (spf != null ? spf.getBoolean(key, (Boolean) defaultObject) : false);
        } else if (defaultObject instanceof Long)
            t = (T) (Long) (spf != null ? spf.getLong(key, (Long) defaultObject) : 0l);
        return t;
    }

    /**
     * @param key   传入需要存入的键
     * @param value 传入需要存入的键并只支持保存Long,Integer,Boolean,String
     */
    public static void put(String key, Object value) {
        // Before init the write is silently dropped.
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            if (value instanceof String)
                editor.putString(key, (String) value);
            else if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else editor.putString(key, value.toString());
            // apply updates the in-memory map at once and writes to disk in the background. Any
            // other type was saved as toString text, so a Float 1.5f becomes "1.5" and can only be
            // read back with a String default.
            editor.apply();
        }
    }

}
