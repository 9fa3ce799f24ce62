/*
 * Holds string constants that are computed once in a static initializer, mostly by passing fixed
 * literals through Base64Decoder.decode. It also gathers a set of fixed values in DEFAULT_VALUES.
 * Every field is filled when the class is first initialized. If any decode call throws,
 * initialization fails and later uses of the class raise NoClassDefFoundError.
 */
package com.zm.adxsdk.tools;

import java.util.HashSet;

public abstract class SdkConstants {

    /**
     * Holds the result of decoding the first literal in the static block; the same reference is
     * also added to DEFAULT_VALUES.
     */
    public static final String DECODED_DEFAULT_1;

    public static final String DECODED_DEFAULT_2;

    /** Placeholder and test values. */
    public static final HashSet DEFAULT_VALUES = new HashSet();

    /**
     * Because it is assigned in the static block rather than inline, it is not a compile-time
     * constant, and reading it triggers class initialization.
     */
    public static final String AMP;

    public static final String DASH_J;

    /**
     * DECODED_STRING_01 through DECODED_STRING_15 each hold the decoded form of one literal,
     * assigned in the order listed in the static block.
     */
    public static final String DECODED_STRING_01;

    public static final String DECODED_STRING_02;

    public static final String DECODED_STRING_03;

    public static final String DECODED_STRING_04;

    public static final String DECODED_STRING_05;

    public static final String DECODED_STRING_06;

    public static final String DECODED_STRING_07;

    public static final String DECODED_STRING_08;

    public static final String DECODED_STRING_09;

    public static final String DECODED_STRING_10;

    public static final String DECODED_STRING_11;

    public static final String DECODED_STRING_12;

    public static final String DECODED_STRING_13;

    public static final String DECODED_STRING_14;

    public static final String DECODED_STRING_15;

    static {
        // Kept in a local so the same value can be both assigned to the field and added to
        // DEFAULT_VALUES below.
        String decode = Base64Decoder.decode("VEVTVA==");
        DECODED_DEFAULT_1 = decode;
        String decode2 = Base64Decoder.decode("MXloMHJ5dDgzaTBjem1jc3Vnc2s5OHE2NGtyN2cyNHU=");
        DECODED_DEFAULT_2 = decode2;
        AMP = "amp";
        DASH_J = "-j";
        DECODED_STRING_01 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLklOVEVSTkVU");
        DECODED_STRING_02 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLlJFUVVFU1RfSU5TVEFMTF9QQUNLQUdFUw==");
        DECODED_STRING_03 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLlFVRVJZX0FMTF9QQUNLQUdFUw==");
        DECODED_STRING_04 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19ORVRXT1JLX1NUQVRF");
        DECODED_STRING_05 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19OT1RJRklDQVRJT05fUE9MSUNZ");
        DECODED_STRING_06 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX0VYVEVSTkFMX1NUT1JBR0U=");
        DECODED_STRING_07 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfRVhURVJOQUxfU1RPUkFHRQ==");
        DECODED_STRING_08 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19DT0FSU0VfTE9DQVRJT04=");
        DECODED_STRING_09 = Base64Decoder.decode("YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19GSU5FX0xPQ0FUSU9O");
        DECODED_STRING_10 = Base64Decoder.decode("Y29tLnptLmZpc3Npb25zZGsuYXBpLkZpc3Npb25TZGs=");
        DECODED_STRING_11 = Base64Decoder.decode("YW5kcm9pZHguYXBwY29tcGF0LmFwcC5BcHBDb21wYXRBY3Rpdml0eQ==");
        DECODED_STRING_12 = Base64Decoder.decode("YW5kcm9pZHguZnJhZ21lbnQuYXBwLkZyYWdtZW50");
        DECODED_STRING_13 = Base64Decoder.decode("Y29tLmdvb2dsZS5wcm90b2J1Zi5HZW5lcmF0ZWRNZXNzYWdlTGl0ZQ==");
        DECODED_STRING_14 = Base64Decoder.decode("Y29tLmdvb2dsZS5wcm90b2J1Zi5HZW5lcmF0ZWRNZXNzYWdl");
        DECODED_STRING_15 = Base64Decoder.decode("Y29tLmdvb2dsZS5jb21tb24uYmFzZS5EZWZhdWx0cw==");
        // Added after decoding so the set holds the same values as DECODED_DEFAULT_1 and
        // DECODED_DEFAULT_2. HashSet ignores any later entry equal to one already present, so a
        // membership check sees each value only once.
        DEFAULT_VALUES.add(decode);
        DEFAULT_VALUES.add(decode2);
        DEFAULT_VALUES.add("3f706b1852fa1f76");
        DEFAULT_VALUES.add("3f706b1852fa1f77");
        DEFAULT_VALUES.add("3f706b1852fa1f78");
        DEFAULT_VALUES.add("123456");
        DEFAULT_VALUES.add("4324.435243");
        DEFAULT_VALUES.add("3413.435255");
        DEFAULT_VALUES.add("fission");
        DEFAULT_VALUES.add("11111111");
        DEFAULT_VALUES.add("222222222");
        DEFAULT_VALUES.add("Mozilla/5.0 (Linux; Android 10; Redmi Note 7 Build/QKQ1.190910.002; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.101 Mobile Safari/537.36");
    }
}
