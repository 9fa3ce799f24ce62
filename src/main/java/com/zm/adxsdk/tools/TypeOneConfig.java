/*
 * A DiagnosticItem subtype whose getType always returns 1, carrying one public string, label2.
 */
package com.zm.adxsdk.tools;

public final class TypeOneConfig extends DiagnosticItem {

    public String label2;

    @Override
    public final int getType() {
        return 1;
    }
}
