/*
 * Wraps android.util.Log so that output appears only when both debug and enabled are true, with
 * tags and messages turned into trimmed text. debugException and debugLong use the same check.
 * debugException routes a flattened stack trace through error with the shared tag, and debugLong
 * splits long text into chunks.
 */
package com.sylelix.innosdk.utils.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    public static boolean debug = false;

    public static String tag = "";

    /**
     * debug message with the shared tag
     */
    public static void debug(Object message) {
        debugTagged(tag, message);
    }

    /**
     * error message with the shared tag
     */
    public static void error(Object message) {
        if (debug && enabled) {
            errorTagged(tag, message);
        }
    }

    /**
     * trimmed text of the value, "[null]" for null
     */
    public static String format(Object message) {
        // Null gives "[null]", whitespace-only text gives an empty string, and anything else gives
        // its trimmed toString; for example "  ad  " becomes "ad".
        return String.valueOf((message == null) ? "[null]" : (message.toString().trim().length() == 0) ? "" : message.toString().trim());
    }

    /**
     * debug tag message
     */
    public static void debugTagged(Object tag, Object message) {
        if (debug && enabled) {
            Log.d(format(tag), format(message));
        }
    }

    /**
     * debug tag error
     */
    public static void errorTagged(Object tag, Object message) {
        if (debug && enabled) {
            Log.e(format(tag), format(message));
        }
    }

    /**
     * exception class, message and stack trace as an error
     */
    public static void debugException(Throwable e) {
        if (debug && enabled) {
            StringBuilder sb = new StringBuilder();

            // Class, message and every stack frame are joined with commas into a single line.
            sb.append("Exception:").append(e.getClass()).append(",")
                    .append("Message:").append(e.getMessage()).append(",")
                    .append("Trace:");

            StackTraceElement[] trace = e.getStackTrace();
            for (StackTraceElement element : trace) {
                sb.append(element.toString()).append(",");
            }

            error(sb.toString());
        }
    }

    /**
     * debug long message in chunks of 3072 characters
     */
    public static void debugLong(String message) {
        if (!debug || !enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A message of 3072 characters or fewer is logged as it is. Longer ones are cut into
        // 3072-character pieces, each prefixed ">> ", so a 7000-character message logs as 3072,
        // 3072 and 856. The shared tag is used untrimmed here.
        if (message.length() <= 3072) {
            Log.d(tag, message);
        } else {
            String log = message;
            while (log.length() > 3072) {
                String temp = log.substring(0, 3072);
                log = log.substring(temp.length());
                Log.d(tag, ">> " + temp);
            }
            Log.d(tag, ">> " + log);
        }
    }
}
