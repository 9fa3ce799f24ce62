package com.seldenix.ssp.ad.common;

public class ExceptionFormatter {
    public static String format(Exception e, StringBuilder builder) {
        return builder.append(e == null ? null : e.getMessage()).toString();
    }

    public static String appendMessage(Exception e, StringBuilder builder) {
        return format(e, builder);
    }
}
