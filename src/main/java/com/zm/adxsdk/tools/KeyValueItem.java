/*
 * Immutable title/value pair that SimpleListAdapter shows as one row.
 */
package com.zm.adxsdk.tools;

public final class KeyValueItem {
    public final String title;
    public final String value;

    public KeyValueItem(String key, String value) {
        this.title = key;
        this.value = value;
    }
}
