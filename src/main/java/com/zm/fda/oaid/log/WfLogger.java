/*
 * Gates Android logging behind a system log property. `debuggable` is read once, when the class
 * loads, from `Log.isLoggable` on `TEST_ENV_TAG`, and every log call checks it through
 * `isEnabled`. The level methods route through `log`, which picks the `Log` call by comparing the
 * requested level with `logLevel`.
 */
package com.zm.fda.oaid.log;

import android.util.Log;

public class WfLogger {
  public static final String TEST_ENV_TAG = "WfTestEnv";

  // Settings
  static public Boolean verbose = false;

  // e: Error, w: Warning, i: Info, d: Debug, v: verbose
  static public char logLevel = 'v';

  /**
   * Computed once at class load, so changing the property later has no effect in a running
   * process.
   */
  public static final boolean debuggable = isLoggable(TEST_ENV_TAG);

  static public void debug(String tag, Object object) {
    // The object must be non-null, because `toString` runs before the enabled check.
    log(tag, object.toString(), 'd');
  }

  static public void error(String tag, Object object) {
    log(tag, object.toString(), 'e');
  }

  static public void info(String tag, Object object) {
    log(tag, object.toString(), 'i');
  }

  static public void debug(String tag, String msg) {
    log(tag, msg, 'd');
  }

  static public void error(String tag, String msg) {
    log(tag, msg, 'e');
  }

  static public void info(String tag, String msg) {
    log(tag, msg, 'i');
  }

  /**
   * With `logLevel` 'v', each level goes to its own call. With `logLevel` 'e', a 'd' message
   * reaches the else branch and is written through `Log.v`.
   */
  static public void log(String tag, String msg, char level) {
    if (isEnabled()) {
      if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {

        Log.e(tag, msg);

      } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {

        Log.w(tag, msg);

      } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {

        Log.d(tag, msg);

      } else if ('i' == level && ('i' == logLevel || 'v' == logLevel)) {

        Log.i(tag, msg);

      } else {

        Log.v(tag, msg);

      }
    }

  }

  /**
   * Null entries are skipped and each kept object gets a trailing space, so (a, null, b) logs "a b
   * ". Ignores `logLevel`.
   */
  static public void debugAll(String tag, Object... objects) {
    if (isEnabled()) {
      StringBuilder sbStr = new StringBuilder();
      if (objects != null && objects.length > 0) {
        for (Object object : objects) {
          if (object != null) {
            sbStr.append(object).append(" ");
          }
        }
      }
      Log.d(tag, sbStr.toString());
    }
  }

  public static boolean isLoggable(String tag) {
    // Any throwable, such as a rejected tag, yields false and so turns off all logging.
    try {
      return Log.isLoggable(tag, Log.VERBOSE);
    } catch (Throwable e) {
      return false;
    }
  }

  public static boolean isEnabled() {
    return debuggable;
  }
}
