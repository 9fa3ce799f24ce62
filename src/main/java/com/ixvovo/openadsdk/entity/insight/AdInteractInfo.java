/*
 * Holds three interaction settings, sensitivity, shake and twoWayShake, all as strings;
 * AdLayoutInfo carries it under the interact key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdInteractInfo implements BaseInfo {
    /**
     * sensitivity is text, not a number, so any numeric use needs parsing by the reader, which
     * must cope with null or non-numeric values.
     */
    @JsonField(name = "sensitivity")
    public String sensitivity;
    @JsonField(name = "shake")
    public String shake;
    /**
     * The field is mTwoWayShake, but its key and accessors use twoWayShake without the m.
     */
    @JsonField(name = "twoWayShake")
    public String mTwoWayShake;

    @JsonField(name = "sensitivity")
    public String getSensitivity() {
        return this.sensitivity;
    }

    @JsonField(name = "shake")
    public String getShake() {
        return this.shake;
    }

    @JsonField(name = "twoWayShake")
    public String getTwoWayShake() {
        return this.mTwoWayShake;
    }

    @JsonField(name = "sensitivity")
    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    @JsonField(name = "shake")
    public void setShake(String shake) {
        this.shake = shake;
    }

    @JsonField(name = "twoWayShake")
    public void setTwoWayShake(String twoWayShake) {
        this.mTwoWayShake = twoWayShake;
    }
}
