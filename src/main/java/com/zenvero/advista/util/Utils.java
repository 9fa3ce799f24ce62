package com.zenvero.advista.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
