package com.zm.fda.oaid.log;

/**
 * Shared log tag and all-zero OAID placeholder for this package.
 */
public class FdaConstants {
  /** SDK TAG */
  public static final String SDK_TAG = "FDA_OAID";
  /** All-zero OAID used as the empty value */
  public static final String EMPTY_OAID = "00000000-0000-0000-0000-000000000000";
}
