/*
 * A DiagnosticItem subtype whose getType always returns 2, carrying one public string, value.
 */
package com.zm.adxsdk.tools;

public final class TypeTwoConfig extends DiagnosticItem {

    public String value;

    @Override
    public final int getType() {
        return 2;
    }
}
